/*
 * Holds two fixed tables from the settings constants: the five brightness levels LEVEL_1 to
 * LEVEL_5 and the seven lock-screen limits LIMIT_1 to LIMIT_7. ServiceLocator creates it as the
 * ToggleMarker instance.
 */
package com.tormedor.coolphone.manager.impl;

import com.tormedor.coolphone.manager.ToggleMarker;
import com.tormedor.coolphone.settings.BrightnessLevel;
import com.tormedor.coolphone.settings.LockScreenLimits;

public final class ToggleIds implements ToggleMarker {
	private static final int brightnessLevels[] = { BrightnessLevel.LEVEL_1,
			BrightnessLevel.LEVEL_2, BrightnessLevel.LEVEL_3,
			BrightnessLevel.LEVEL_4, BrightnessLevel.LEVEL_5 };
	private static final int lockScreenLimits[] = { LockScreenLimits.LIMIT_1,
			LockScreenLimits.LIMIT_2, LockScreenLimits.LIMIT_3,
			LockScreenLimits.LIMIT_4, LockScreenLimits.LIMIT_5,
			LockScreenLimits.LIMIT_6, LockScreenLimits.LIMIT_7 };
}
