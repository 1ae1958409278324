/*
 * Gives the guide its own name for an existing swipe mode code, so callers pass GUIDE to the show
 * call; the private constructor keeps the class from being instantiated.
 */
package com.evvovia.swipe.common;

/**
 * Integer codes for the swipeMode argument of SwipeController.show used by the swipe guide.
 */
public final class ShowMode {
	/**
	 * Guide demo: the panel opens on a transparent overlay that reports its hiding to the listener
	 * (same handling as {@link SwipeMode#TYPE_TRANSPARENT}).
	 */
	public static final int GUIDE = SwipeMode.TYPE_TRANSPARENT;

	private ShowMode() {
	}
}
