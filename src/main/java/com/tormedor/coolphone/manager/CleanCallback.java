package com.tormedor.coolphone.manager;

public interface CleanCallback {

	/**
	 * Called once cleanApps has stopped the apps, before the analytics event is logged.
	 */
	public void onComplete();
}
