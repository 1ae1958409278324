/*
 * Keeps all swipe options in one int bit mask stored in private preferences and cached in a
 * volatile static, and turns mask bits into display text for settings rows.
 */
package com.evvovia.swipe.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.tormedor.coolphone.R;

public final class SwipeSettings {
	public static final int TRIGGER_AREA_LEFT = 0x00000001;
	public static final int TRIGGER_AREA_MIDDLE = 0x00000002;
	public static final int TRIGGER_AREA_RIGHT = 0x00000004;
	public static final int TRIGGERS_AREA_ALL = TRIGGER_AREA_LEFT | TRIGGER_AREA_MIDDLE | TRIGGER_AREA_RIGHT;
	
	public static final int SETTING_AUTO_START = 0x00000200;
    public static final int SETTING_HIDE_INPUT_METHOD = 0x0000100;
	public static final int SETTING_SHOW_DIRECT_WINDOW = 0x00010000;

    private static final String EXTRA_SWIPE_SETTINGS = "extra_triggers";
    private static final String SHARED_NAME = "shared_swipe_settings";

    /**
     * Zero means not yet loaded, so a saved mask of 0 is read again from preferences on every
     * call.
     */
    private static volatile int cachedSettings;

    public static int getSettings(final Context context) {
        int settings = cachedSettings;
        if (settings == 0) {
            final SharedPreferences prefs = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
            // Default when nothing is saved: 0x200 | 0x7 | 0x100 | 0x10000 = 0x10307, which is
            // SETTING_AUTO_START, every area, SETTING_HIDE_INPUT_METHOD and
            // SETTING_SHOW_DIRECT_WINDOW.
            settings = prefs.getInt(EXTRA_SWIPE_SETTINGS, SETTING_AUTO_START | TRIGGERS_AREA_ALL | SETTING_HIDE_INPUT_METHOD | SETTING_SHOW_DIRECT_WINDOW);
            cachedSettings = settings;
        }
		return settings;
	}
	
    public static void saveSettings(final Context context, final int settings) {
        // The cache is set before the asynchronous apply, so getSettings sees the new mask at
        // once.
        cachedSettings = settings;
		final SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
		editor.putInt(EXTRA_SWIPE_SETTINGS, settings).apply();
	}
    
    public static String buildAreaText(final Context context, final String[] names, final int triggerArea) {
        final Resources resources = context.getResources();

        // Selected names are packed in left, middle, right order; e.g. triggerArea 5 gives
        // names[0], names[2], then the marker [@] in the unused third place.
        String[] names2 = new String[3];
        int count = 0;
        if ((triggerArea & TRIGGER_AREA_LEFT) != 0)
            names2[count++] = names[0];
        if ((triggerArea & TRIGGER_AREA_MIDDLE) != 0)
            names2[count++] = names[1];
        if ((triggerArea & TRIGGER_AREA_RIGHT) != 0)
            names2[count++] = names[2];

        final String lastName = count > 0? names2[count -1] : "";
        final String name3 = "[@]";

        if (count < 3)
            names2[count] = name3;

        final String area = resources.getString(R.string.setting_trigger_area_secondary_default, (Object[]) names2);
        final int nameLen = lastName.length();
        // The formatted text is cut right after the first occurrence of the last selected name,
        // dropping the marker and anything after it; with no area selected the result is empty.
        final int posInArea = area.indexOf(lastName);

        return count > 0? area.substring(0, posInArea + nameLen) : count == 0? "" : area;
    }

	public static String selectLabel(final String[] labelAll, final int settings) {
		final boolean auto = (settings & SETTING_AUTO_START) != 0;
		final boolean hide = (settings & SETTING_HIDE_INPUT_METHOD) != 0;
		// Needs three labels: both bits pick labelAll[0], only auto start picks labelAll[1], only
		// hide picks labelAll[2], and neither gives an empty string.
		return auto && hide ? labelAll[0] : auto ? labelAll[1] : hide ? labelAll[2] : "";
	}
}
