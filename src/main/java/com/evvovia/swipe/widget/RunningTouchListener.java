/*
 * Consumes every touch on the list while the view's touchLocked flag is set, and lets touches
 * through otherwise.
 */
package com.evvovia.swipe.widget;

import android.view.MotionEvent;
import android.view.View;

final class RunningTouchListener implements View.OnTouchListener {
    final RunningView owner;

    RunningTouchListener(RunningView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as consumed.
        return owner.touchLocked;
    }
}
