/*
 * Integer constants choosing how SwipeController.show presents the swipe window: as a floating
 * overlay or as a transparent mask.
 */
package com.evvovia.swipe.common;

public final class SwipeMode {
	/**
	 * 以叠加浮窗方式展示
	 */
	public static final int TYPE_OVERLAY = 1;

	/**
	 * 以透明遮罩层方式展示
	 */
	public static final int TYPE_TRANSPARENT = 2;

	/**
	 * 滑屏窗口的两种展示方式
	 */
	private static final int[] VALUES = { TYPE_OVERLAY, TYPE_TRANSPARENT };

	protected SwipeMode() {
	}
}
