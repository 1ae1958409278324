/*
 * Turns touches on the guide's mask into swipe callbacks. ACTION_DOWN stores the start point.
 * ACTION_UP finds the first region containing that start point and classifies the movement into
 * one of eight directions from the signs of dx and dy. It stores that direction on the region's
 * FingerGesture and, if a listener is set and the direction is one that region accepts, passes the
 * gesture to SwipeGuideView's listener.
 */
package com.evvovia.swipe.view;

import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public final class SwipeTouchListener implements View.OnTouchListener {

	final SwipeGuideView guideView;

	private float downX;
	private float downY;
	private float upX;
	private float upY;

	private ArrayList gestures;

	public SwipeTouchListener(SwipeGuideView guideView, Region[] regions) {
		this.guideView = guideView;
		this.gestures = new ArrayList();
		// Index order must match the regions array built in SwipeGuideView: left, middle, right.
		this.gestures.add(new FingerGesture(guideView, regions[0], Gesture.LEFT));
		this.gestures.add(new FingerGesture(guideView, regions[1], Gesture.MIDDLE));
		this.gestures.add(new FingerGesture(guideView, regions[2], Gesture.RIGHT));
	}

	// Classifies the swipe from the down point to the up point by the signs of dx and dy
	private static int detectDirection(float downX, float downY, float upX, float upY) {
		// Any nonzero movement counts, even a one-pixel drift. Example: down (100, 1800), up (300,
		// 1500) gives dx 200 and dy -300, so the result is DIRECTION_UP_RIGHT, since screen y
		// grows downward.
		float dx = upX - downX;
		float dy = upY - downY;
		if (dx < 0f) {
			if (dy > 0f) {
				return FingerGesture.DIRECTION_DOWN_LEFT;
			} else if (dy < 0f) {
				return FingerGesture.DIRECTION_UP_LEFT;
			} else {
				return FingerGesture.DIRECTION_LEFT;
			}
		} else if (dx > 0f) {
			if (dy > 0f) {
				return FingerGesture.DIRECTION_DOWN_RIGHT;
			} else if (dy < 0f) {
				return FingerGesture.DIRECTION_UP_RIGHT;
			} else {
				return FingerGesture.DIRECTION_RIGHT;
			}
		} else if (dx == 0f) {
			if (dy > 0f) {
				return FingerGesture.DIRECTION_DOWN;
			} else if (dy < 0f) {
				return FingerGesture.DIRECTION_UP;
			} else {
				return FingerGesture.DIRECTION_NONE;
			}
		} else if (dy == 0f) {
			if (dx < 0f) {
				return FingerGesture.DIRECTION_LEFT;
			} else if (dx > 0f) {
				return FingerGesture.DIRECTION_RIGHT;
			} else {
				return FingerGesture.DIRECTION_NONE;
			}
		} else {
			return FingerGesture.DIRECTION_NONE;
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent e) {
		// Move events are ignored; only the down and up points decide the direction.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			break;
		case MotionEvent.ACTION_UP:
			upX = e.getX();
			upY = e.getY();

			for (Object g : gestures) {
				FingerGesture gesture = (FingerGesture) g;
				// Float coordinates are truncated to ints for the Region hit test.
				if (gesture.region.contains((int) downX, (int) downY)) {
					gesture.direction = detectDirection(downX, downY, upX, upY);
					if (guideView.listener != null) {
						// Each region accepts only strokes heading up or toward the screen center:
						// the left region accepts up, up-right and right, and the right region
						// mirrors that.
						switch (gesture.type) {
						case Gesture.LEFT:
							if (FingerGesture.DIRECTION_UP == gesture.direction
									|| FingerGesture.DIRECTION_UP_RIGHT == gesture.direction
									|| FingerGesture.DIRECTION_RIGHT == gesture.direction) {
								guideView.listener.onFingerAction(gesture);
							}
							break;
						case Gesture.MIDDLE:
							if (FingerGesture.DIRECTION_UP_LEFT == gesture.direction
									|| FingerGesture.DIRECTION_UP == gesture.direction
									|| FingerGesture.DIRECTION_UP_RIGHT == gesture.direction) {
								guideView.listener.onFingerAction(gesture);
							}
							break;
						case Gesture.RIGHT:
							if (FingerGesture.DIRECTION_LEFT == gesture.direction
									|| FingerGesture.DIRECTION_UP_LEFT == gesture.direction
									|| FingerGesture.DIRECTION_UP == gesture.direction) {
								guideView.listener.onFingerAction(gesture);
							}
							break;
						}
					}
					// Stops at the first matching region, even when no callback fires.
					break;
				}
			}
			break;
		}
		// Consuming every event, ACTION_DOWN included, is what makes the view go on to receive the
		// matching ACTION_UP.
		return true;
	}
}
