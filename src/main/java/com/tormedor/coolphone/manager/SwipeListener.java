package com.tormedor.coolphone.manager;

import com.evvovia.swipe.bean.WhiteListEntry;

public interface SwipeListener {

	/**
	 * Called for each entry whose app was stopped; the listener must be non-null.
	 */
	public void onSwipeItem(WhiteListEntry item);
}
