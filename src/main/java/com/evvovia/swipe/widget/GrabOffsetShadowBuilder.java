/*
 * A drag shadow that keeps the view's size but moves the touch point to the place that was first
 * pressed. The ACTION_DOWN event is kept and read only when the platform asks for metrics.
 */
package com.evvovia.swipe.widget;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

final class GrabOffsetShadowBuilder extends android.view.View.DragShadowBuilder {

    final DragStartTouchListener listener;
    final MotionEvent event;


    GrabOffsetShadowBuilder(DragStartTouchListener owner, View view, MotionEvent motionevent) {
        super(view);
        listener = owner;
        event = motionevent;
    }

    @Override
    public final void onProvideShadowMetrics(Point point, Point point1) {
        // The platform default sets the shadow size to the view's size and the touch point to its
        // centre. Only the touch point is replaced next; for example, a press at (12, 40) keeps
        // (12, 40) of the shadow under the finger.
        super.onProvideShadowMetrics(point, point1);
        // The touch point is the finger position relative to the touched handle, so the shadow
        // keeps the grab offset rather than centering under the finger.
        point1.set((int)event.getX(), (int)event.getY());
    }
}
