/*
 * Reads the stored temperature setting from its own preferences file, giving 1 when nothing has
 * been saved.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

public final class TemperatureSetting {

	public static int getTemperature(Context context) {
		return context.getSharedPreferences("Temperature_Setting", Context.MODE_PRIVATE).getInt("Temperature_Setting", 1);
	}
}
