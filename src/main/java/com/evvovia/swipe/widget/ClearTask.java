package com.evvovia.swipe.widget;

final class ClearTask implements Runnable {
    final RunningCallback callback;

    ClearTask(RunningCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        // resetPage may have nulled the adapter before this posted task ran.
        if (callback.runningView.adapter != null) {
            callback.runningView.adapter.clearItems();
            callback.runningView.adapter.notifyDataSetChanged();
            ((RunningContainer)callback.runningView.getParent()).showEmptyText();
        }
    }
}
