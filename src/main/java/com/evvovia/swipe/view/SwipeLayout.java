/*
 * RelativeLayout base for swipe pages. It calls the SwipeStateListener hook onOpen when attached
 * to a window and onDismiss when detached, each after the superclass has run; subclasses supply
 * those hooks.
 */
package com.evvovia.swipe.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evvovia.swipe.widget.SwipeStateListener;

public abstract class SwipeLayout extends RelativeLayout implements SwipeStateListener {
	
	public SwipeLayout(final Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onOpen();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onDismiss();
	}
}
