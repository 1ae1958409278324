/*
 * Enumerates twelve device settings, from GPS to screen timeout.
 */
package com.tormedor.coolphone.settings;

public enum SettingType {
    GPS,
    WIFI,
    BLUETOOTH,
    AIRPLANE_MODE,
    SYNC,
    MOBILE_DATA,
    SCREEN_ROTATION,
    TOUCH_FEEDBACK,
    VIBERATE,
    RINGER,
    BRIGHTNESS,
    TIMEOUT,
}
