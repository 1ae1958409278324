package com.tormedor.coolphone.manager;

public interface CleanCallback {

	/**
	 * Called once cleanApps has updated the whitelist, before the analytics event is logged.
	 */
	public void onComplete();
}
