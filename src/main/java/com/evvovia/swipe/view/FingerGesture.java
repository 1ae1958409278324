/*
 * Record pairing one touch region with a type constant and the last swipe direction detected from
 * it, so SwipeTouchListener can hand the whole thing to the FingerActionListener.
 */
package com.evvovia.swipe.view;

import android.graphics.Region;

public final class FingerGesture {

	// Swipe directions stored in {@link #direction}
	static final int DIRECTION_NONE = 0;
	static final int DIRECTION_UP_RIGHT = 1;
	static final int DIRECTION_UP_LEFT = 2;
	static final int DIRECTION_DOWN_LEFT = 3;
	static final int DIRECTION_DOWN_RIGHT = 4;
	static final int DIRECTION_UP = 5;
	static final int DIRECTION_LEFT = 6;
	static final int DIRECTION_DOWN = 7;
	static final int DIRECTION_RIGHT = 8;

	final SwipeGuideView view;
	public Region region;
	/**
	 * Overwritten on each touch-up that starts inside region; stays DIRECTION_NONE until the first
	 * such touch.
	 */
	public int direction;
	public int type;

	public FingerGesture(SwipeGuideView view, Region region, int type) {
		this.view = view;
		this.region = region;
		this.direction = DIRECTION_NONE;
		this.type = type;
	}
}
