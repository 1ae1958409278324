/*
 * Carries a row position from CleanAllCallback into a Runnable; when run, it tells the holder's
 * adapter that the row was removed. The position is fixed at construction, not read when the task
 * runs.
 */
package com.evvovia.swipe.widget;

/**
 * Announces one entry removal to the adapter, posted so it runs on the UI thread.
 */
final class CleanedItemRemovedTask implements Runnable {
    final CleanAllCallback outer;

    CleanedItemRemovedTask(CleanAllCallback callback, int removedPosition) {
        outer = callback;
        position = removedPosition;
    }

    @Override
    public final void run() {
        outer.holder.adapter.notifyItemRemoved(position);
    }

    final int position;
}
