/*
 * Removes the loading spinner from the container when it is marked shown, then clears the flag.
 */
package com.evvovia.swipe.widget;

final class HideLoadingTask implements Runnable {
    final RunningContainer owner;

    HideLoadingTask(RunningContainer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        boolean shown = (owner.getChildCount() >= 2 && owner.loadingShown);
        if (shown) {
            owner.removeView(owner.loadingView);
        }
        // The flag is reset even when nothing was removed, so the next loadPage adds a fresh
        // spinner.
        owner.loadingShown = false;
    }
}
