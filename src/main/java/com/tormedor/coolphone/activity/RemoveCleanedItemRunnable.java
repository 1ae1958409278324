/*
 * Pairs a clean task with one scanned entry, captured now and removed from the list when the
 * runnable runs.
 */
package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.WhiteListInfo;

/**
 * Removes one cleaned item from the adapter, run on the UI thread.
 */
final class RemoveCleanedItemRunnable implements Runnable {
    RemoveCleanedItemRunnable(CleanSelectedAppsTask cleanTask, WhiteListInfo scanInfo) {
        outer = cleanTask;
        info = scanInfo;
    }

    @Override
    public final void run() {
        // The adapter is reached through the task's activity field, and that activity builds the
        // adapter in onCreate.
        outer.activity.listAdapter.removeItem(info);
    }

    private final CleanSelectedAppsTask outer;
    private final WhiteListInfo info;
}
