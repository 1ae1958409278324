/*
 * A timer task that calls notifyChange(5) on its owning SystemToggles; setMobileData schedules it
 * 500 ms after changing mobile data.
 */
package com.tormedor.coolphone.settings;

import java.util.TimerTask;

final class MobileDataRefreshTask extends TimerTask {

	final SystemToggles owner;



	MobileDataRefreshTask(SystemToggles owner) {
		this.owner = owner;
	}



	@Override
	public final void run() {
		owner.notifyChange(5);
	}
}
