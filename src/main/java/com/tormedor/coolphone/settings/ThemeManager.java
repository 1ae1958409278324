/*
 * Lists four colour themes and reports the current one, using the index stored under
 * key_current_theme. Each constructor call rebuilds the static themes list, so every ThemeManager
 * shares the most recent list. getThemes marks the entry at the stored index as selected, clears
 * the rest and returns that shared list.
 */
package com.tormedor.coolphone.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.ThemeEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

	private static final String TAG = ThemeManager.class.getSimpleName();
	public static ArrayList themes;

	public SharedPreferences preferences;

	public ThemeManager() {
		preferences = PreferenceManager.getDefaultSharedPreferences(CypApplication.getInstance());
		// Each ThemeEntity holds a label, an icon and three style resources. The order of this
		// list defines the stored index: 0 is blue and 3 is black.
		themes = new ArrayList(4) {
			{
				add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_blue), R.mipmap.ic_theme_blue, R.style.AppTheme_Swipe_Blue, R.style.AppTheme_Swipe_NoActionBar_Transparent_Blue, R.style.AppTheme_Blue));
				add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_green), R.mipmap.ic_theme_green, R.style.AppTheme_Swipe_Green, R.style.AppTheme_Swipe_NoActionBar_Transparent_Green, R.style.AppTheme_Green));
				add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_purple), R.mipmap.ic_theme_purple, R.style.AppTheme_Swipe_Purple, R.style.AppTheme_Swipe_NoActionBar_Transparent_Purple, R.style.AppTheme_Purple));
				add(new ThemeEntity(CypApplication.getInstance().getResources().getString(R.string.theme_black), R.mipmap.ic_theme_black, R.style.AppTheme_Swipe_Black, R.style.AppTheme_Swipe_NoActionBar_Transparent_Black, R.style.AppTheme_Black));
			}
		};
	}

	public final List getThemes() {
		int currentTheme = preferences.getInt("key_current_theme", 0);
		int themesSize = themes.size();
		for (int i = 0; i < themesSize; i++) {
			ThemeEntity themeEntity = (ThemeEntity) themes.get(i);
			themeEntity.selected = i == currentTheme;
		}
		return themes;
	}

	public final ThemeEntity getCurrentTheme() {
		int currentTheme = preferences.getInt("key_current_theme", 0);
		// With nothing saved, index 0 (blue) is used; a stored index outside 0 to 3 throws
		// IndexOutOfBoundsException.
		return (ThemeEntity) themes.get(currentTheme);
	}
}
