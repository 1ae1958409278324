/*
 * Integer constants for the guide's touch areas; values() returns a clone of VALUES, so a caller
 * that edits the array leaves the class's own list unchanged.
 */
package com.evvovia.swipe.view;

/**
 * The three touch areas of the swipe guide (1-based codes, in the order left, middle, right).
 */
public final class Gesture {
	public static final int LEFT = 1;
	public static final int MIDDLE = 2;
	public static final int RIGHT = 3;

	private static final int[] VALUES = { LEFT, MIDDLE, RIGHT };

	private Gesture() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}
