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
        if (callback.owner2.adapter != null) {
            callback.owner2.adapter.clearItems();
            callback.owner2.adapter.notifyDataSetChanged();
            ((RunningContainer)callback.owner2.getParent()).showEmptyText();
        }
    }
}
