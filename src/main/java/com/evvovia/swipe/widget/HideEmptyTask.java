package com.evvovia.swipe.widget;

import android.view.View;

/**
 * Hides the empty message. It is posted from RunningView's resetPage.
 */
final class HideEmptyTask implements Runnable {
    final RunningContainer owner;

    HideEmptyTask(RunningContainer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.emptyText.setVisibility(View.INVISIBLE);
    }
}
