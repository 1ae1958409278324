/*
 * A timer task that calls notifyChange(5) on its owner; setMobileData schedules it 4000 ms after
 * opening the roaming settings screen.
 */
package com.tormedor.coolphone.settings;

import java.util.TimerTask;

final class RoamingRefreshTask extends TimerTask {

	final SystemToggles owner;


	RoamingRefreshTask(SystemToggles owner) {
		this.owner = owner;
	}



	@Override
	public final void run() {
		owner.notifyChange(5);
	}
}
