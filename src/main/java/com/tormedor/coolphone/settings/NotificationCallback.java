/*
 * Receives the finished Notification that NotificationHelper.show builds in the background.
 */
package com.tormedor.coolphone.settings;

import android.app.Notification;

public interface NotificationCallback {
	void onNotificationReady(Notification notification);
}
