/*
 * Posted at scan start: if the captured adapter holds no items, it adds the adapter's clean item.
 */
package com.evvovia.swipe.widget;

final class CheckEmptyTask implements Runnable {
    final RunningCallback callback;
    final RunningItemAdapter adapter;

    CheckEmptyTask(RunningCallback callback, RunningItemAdapter adapter) {
        super();
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (adapter.countItems() == 0) {
            adapter.addCleanItem();
        }
    }
}
