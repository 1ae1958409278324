/*
 * Callback SwipeTouchListener fires when a swipe matches its starting region's accepted
 * directions.
 */
package com.evvovia.swipe.view;

public interface FingerActionListener {

	void onFingerAction(FingerGesture gesture);
}
