/*
 * A TaskCallback for the long-press white-list toggle. It sends its result to a GridRefreshTask
 * posted on the RunningView.
 */
package com.evvovia.swipe.widget;

/**
 * Long-press task callback. consume posts a full refresh to the UI thread unless the adapter or
 * view is gone.
 */
final class WhiteListToggleCallback extends TaskCallback {
    final RunningItemAdapter$RunningAppsViewHolder holder;
    final RunningView recyclerView;

    WhiteListToggleCallback(RunningItemAdapter$RunningAppsViewHolder holder, RunningView runningView) {
        this.holder = holder;
        recyclerView = runningView;
    }

    @Override public final void consume(Object arg) {
        if (holder.adapter == null || recyclerView == null) {
            return;
        }
        // The position is read when consume runs and carried in the task. GridRefreshTask checks
        // the adapter again when it executes, because the adapter may be detached in between.
        recyclerView.post(new GridRefreshTask(this, holder.getAdapterPosition()));
    }
}
