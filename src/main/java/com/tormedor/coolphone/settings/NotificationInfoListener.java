/*
 * Receives the theme-resolved primary and shortcut beans when show runs without a callback.
 */
package com.tormedor.coolphone.settings;

import com.tormedor.coolphone.bean.NotifiPrimaryResInfo;
import com.tormedor.coolphone.bean.NotifiShortcutResInfo;

public interface NotificationInfoListener {
	void onPrimaryInfo(NotifiPrimaryResInfo primaryInfo);
	void onShortcutInfo(NotifiShortcutResInfo shortcutInfo);
}
