package com.evvovia.swipe.widget;

/**
 * Announces one entry removal to the adapter, posted so it runs on the UI thread.
 */
final class RunningItemAdapter$CleanFunViewHolder$1$1 implements Runnable {
    final RunningItemAdapter$CleanFunViewHolder$1 outer;

    RunningItemAdapter$CleanFunViewHolder$1$1(RunningItemAdapter$CleanFunViewHolder$1 callback, int removedPosition) {
        outer = callback;
        position = removedPosition;
    }

    @Override
    public final void run() {
        outer.holder.adapter.notifyItemRemoved(position);
    }

    final int position;
}
