/*
 * Tracks whether the overlay window is showing and, on hide, clears SwipeController.swipeView so
 * the next show builds a new window.
 */
package com.evvovia.swipe.common;

import com.evvovia.swipe.widget.ShowHideListener;

final class SwipeListener implements ShowHideListener {
	/** 是否正在显示 */
	private boolean running = false;

	SwipeListener() {
		super();
	}
	
	@Override
	public final void onShow() {
		this.running = true;
	}

	@Override
	public final void onHide() {
		this.running = false;
		SwipeController.swipeView = null;
	}
}
