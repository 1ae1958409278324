/*
 * Receives scan events for RunningView and turns each into work posted to the view's UI thread: an
 * empty check at start, one row per found item, and a clear when the final list is empty. The
 * view's loading flag stays true from start until the final list arrives.
 */
package com.evvovia.swipe.widget;

import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.List;

final class RunningCallback extends RunningListenerBase {
    final RunningView runningView;

    RunningCallback(RunningView owner) {
        super(owner);
        this.runningView = owner;
    }

    @Override
    final void onStart() {
        runningView.loading = true;

        // The adapter is read now and captured by the task, so the task works on the adapter that
        // was current at this event.
        final RunningItemAdapter adapter = runningView.getAdapter();
        runningView.post(new CheckEmptyTask(this, adapter));
    }

    @Override
    public final void onItemLoaded(WhiteListInfo info) {
        final RunningItemAdapter adapter = runningView.getAdapter();
        runningView.post(new AddItemTask(this, info, adapter));
    }

    @Override
    final void onListLoaded(List<WhiteListInfo> whiteInfo) {
        // A null list and a zero-size list both count as empty.
        boolean empty = (whiteInfo == null || whiteInfo.size() == 0);
        if (empty) {
            runningView.post(new ClearTask(this));
        }

        runningView.loading = false;
    }
}
