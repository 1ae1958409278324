/*
 * Wraps one scanned entry in a WhiteListEntry with flags 4096 and appends it to the adapter
 * captured when the task was posted.
 */
package com.evvovia.swipe.widget;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.evvovia.swipe.bean.WhiteListEntry;

final class AddItemTask implements Runnable {
    final RunningCallback callback;
    final WhiteListInfo info;
    final RunningItemAdapter adapter;

    AddItemTask(RunningCallback callback, WhiteListInfo info, RunningItemAdapter adapter) {
        super();
        this.callback = callback;
        this.info = info;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        WhiteListEntry entry = new WhiteListEntry();
        entry.flags = 4096;
        entry.whiteListInfo = info;
        // The adapter is the one captured at post time, not the view's current one, so a late task
        // still reaches the old adapter.
        adapter.addItem(entry);
    }
}
