/*
 * ScanProgressTask posts one of these per found app, so the adapter is changed on the UI thread
 * rather than on the scan's thread.
 */
package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.WhiteListInfo;

final class ScanProgressRunnable implements Runnable {
    ScanProgressRunnable(ScanProgressTask scanProgressTask, WhiteListInfo whiteListInfo) {
        outer = scanProgressTask;
        info = whiteListInfo;
    }

    @Override
    public final void run() {
        outer.activity.listAdapter.addItem(info);
    }

    private final ScanProgressTask outer;
    private final WhiteListInfo info;
}
