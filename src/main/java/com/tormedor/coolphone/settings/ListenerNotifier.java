/*
 * A Runnable that hands one change code to one TickListener. SystemToggles.notifyChange posts it
 * to the main looper, and a null listener is skipped.
 */
package com.tormedor.coolphone.settings;

final class ListenerNotifier implements Runnable {

	final SystemToggles owner;

	final TickListener listener;

	final int changeType;


	ListenerNotifier(SystemToggles owner, TickListener listener, int changeType) {
		this.owner = owner;
		this.listener = listener;
		this.changeType = changeType;
	}



	@Override
	public final void run() {
		if (listener != null) {
			listener.onTick(changeType);
		}
	}
}
