/*
 * Keeps one shared, lazily created notification state: getInstance creates it at STATE_ACTION,
 * while obtain overwrites its state with the given value. Both methods lock the class while
 * creating or updating the instance.
 */
package com.tormedor.coolphone.settings;

public class NotificationState {
	public static int STATE_ACTION = 0x00000101;
	public static int STATE_PROCESSING = 0x00000102;
	
	private static NotificationState instance;
	public int state;
	
	public static NotificationState getInstance() {
		synchronized (NotificationState.class) {
			if (null == instance) {
				instance = new NotificationState();
				instance.state = STATE_ACTION;
			}
			return instance;
		}
	}
	
	public static NotificationState obtain(int state) {
		synchronized (NotificationState.class) {
			if (null == instance) {
				instance = new NotificationState();
			}
			instance.state = state;
			return instance;
		}
	}
}
