package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.WhiteListInfo;

/**
 * Removes one cleaned item from the adapter, run on the UI thread.
 */
final class AppScanResultRunnable implements Runnable {
    AppScanResultRunnable(AppScanTask appScanTask, WhiteListInfo scanInfo) {
        outer = appScanTask;
        info = scanInfo;
    }

    @Override
    public final void run() {
        outer.activity.listAdapter.removeItem(info);
    }

    private final AppScanTask outer;
    private final WhiteListInfo info;
}
