/*
 * Plain result object: SettingsStateLoader fills its public fields on a background thread, and the
 * settings screen reads them once loading finishes.
 */
package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.bean.LabelInfo;

/**
 * What the settings screen loads: the three notification switches and the recommended apps.
 * Unset fields are false or null.
 */
final class SettingsState {
    public boolean temperatureNotificationShown;
    public boolean mainNotificationShown;
    public boolean switcherNotificationShown;
    public LabelInfo[] apps;
}
