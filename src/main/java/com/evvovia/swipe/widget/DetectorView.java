/*
 * A touch layout that passes each touch event it receives to a gesture detector and records the
 * time of that touch in SwipeableTiming. A fling reports this view's trigger type to its listener
 * as an area trigger. A single tap asks the listener to replace the view, passing the view's own
 * layout params. No other gesture is acted on, and with a null listener both fling and tap return
 * false.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evvovia.swipe.common.SwipeableTiming;

class DetectorView extends KeyInterceptLayout implements GestureDetector.OnGestureListener {
    private static final String TAG = DetectorView.class.getSimpleName();
    /**
     * Package-visible so the window classes can set it after construction; DetectorWindow.onDetach
     * sets it back to null.
     */
    SwipeAreaListener listener;
    private GestureDetectorCompat gestureDetector;
    /**
     * Passed unchanged to onAreaTriggered; the window subclasses pass 0, 1 or 2 here.
     */
    private int triggerType;

    public DetectorView(Context context, int triggerType) {
        super(context);
        this.triggerType = triggerType;
        this.gestureDetector = new GestureDetectorCompat(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The time is recorded before detection, so touches that form no gesture still update it.
        SwipeableTiming.setLastTriggerTime(SystemClock.uptimeMillis());
        return this.gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent ev) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        new StringBuilder("#onSingleTapUp ___ SingleTapUp triggerType:").append(this.triggerType).append(" ____");
        boolean ret = false;
        if (this.listener != null) {
            // The listener takes this view out of the window manager, so the current params are
            // handed over to add it back later.
            this.listener.onViewReplaced(this, getLayoutParams());
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
    }

    @Override
    public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY) {
        new StringBuilder("#onFling ___ Fling triggerType:").append(this.triggerType).append(" ____");
        boolean ret = false;
        if (this.listener != null) {
            ret = true;
            this.listener.onAreaTriggered(getContext(), this.triggerType);
        }
        return ret;
    }
}
