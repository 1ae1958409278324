/*
 * Builds one SettingsState per load. onStartLoading always forces a background run,
 * loadInBackground delegates to loadSettingsState, and the loader framework hands the result back.
 * The recommended apps are parsed first, then the temperature switch is read, then the main and
 * switcher switches from the app_notification preferences.
 */
package com.tormedor.coolphone.activity;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.SharedPreferences;

import com.tormedor.coolphone.settings.AppWallParser;
import com.tormedor.coolphone.settings.NotificationHelper;

/**
 * Reads the recommended apps and notification switches off the main thread. The activity is held,
 * but only the application context given to the constructor is used.
 */
final class SettingsStateLoader extends AsyncTaskLoader<SettingsState> {
	final SettingActivity activity;

	SettingsStateLoader(final SettingActivity activity, final Context applicationContext) {
		// The base keeps this context, so getContext in loadSettingsState returns it.
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public final SettingsState loadInBackground() {
		return this.loadSettingsState();
	}

	@Override
	protected final void onStartLoading() {
		// Nothing is cached, so every start reloads the preferences and parses the app list again.
		this.forceLoad();
	}

	private SettingsState loadSettingsState() {
		final Context context = this.getContext();
		final SettingsState state = new SettingsState();
		// Any parse failure leaves apps null, which onLoadFinished treats as no recommendations.
		try {
			state.apps = AppWallParser.parseAppWalls(context);
		} catch (final Throwable e) {
			// ignored
		}
		// This call sits outside the try, so a failure here ends the load instead of being
		// ignored.
		final boolean isShown = NotificationHelper.isTemperatureNotificationShown(context);
		state.temperatureNotificationShown = isShown;
		final SharedPreferences showPrimarySharedPreferences = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
		// Migration runs before each read. Both keys default to true when absent.
		NotificationHelper.migrateNotificationVersion(showPrimarySharedPreferences);
		final boolean showPrimary = showPrimarySharedPreferences.getBoolean("isShowNotificationMain", true);
		state.mainNotificationShown = showPrimary;
		// Same file as the main switch, and migration runs on it a second time before this key is
		// read.
		final SharedPreferences showSwitcherSharedPreferences = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
        NotificationHelper.migrateNotificationVersion(showSwitcherSharedPreferences);
        final boolean showSwitcher = showSwitcherSharedPreferences.getBoolean("isShowNotificationSwitcher", true);
        state.switcherNotificationShown = showSwitcher;
        return state;
	}
}
