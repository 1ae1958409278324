package com.tormedor.coolphone.manager;

import com.evvovia.swipe.bean.WhiteListEntry;

public interface SwipeListener {

	/**
	 * Called for each entry whose whitelist state was changed; the listener must be non-null.
	 */
	public void onSwipeItem(WhiteListEntry item);
}
