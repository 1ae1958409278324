/*
 * Posted by RunningContainer.showEmptyText to make the empty message visible on the UI thread.
 */
package com.evvovia.swipe.widget;

import android.view.View;

final class ShowEmptyTask implements Runnable {
    final RunningContainer owner;

    ShowEmptyTask(RunningContainer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.emptyText.setVisibility(View.VISIBLE);
    }
}
