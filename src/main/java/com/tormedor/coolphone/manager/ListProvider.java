/*
 * Supplies the apps to close and the setting and lock differences against the current mode.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import java.util.List;

public interface ListProvider {
	List getAppsToClose(Context context);

	List getSettingChanges(Context context);

	List getLockSettings(Context context);
}
