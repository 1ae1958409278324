package com.evvovia.swipe.widget;

/**
 * Long-press task callback. consume posts a full refresh to the UI thread unless the adapter or
 * view is gone.
 */
final class RunningItemAdapter$RunningAppsViewHolder$1 extends TaskCallback {
    final RunningItemAdapter$RunningAppsViewHolder holder;
    final RunningView recyclerView;

    RunningItemAdapter$RunningAppsViewHolder$1(RunningItemAdapter$RunningAppsViewHolder holder, RunningView runningView) {
        this.holder = holder;
        recyclerView = runningView;
    }

    @Override public final void consume(Object arg) {
        if (holder.adapter == null || recyclerView == null) {
            return;
        }
        recyclerView.post(new RunningItemAdapter$RunningAppsViewHolder$1$1(this, holder.getAdapterPosition()));
    }
}
