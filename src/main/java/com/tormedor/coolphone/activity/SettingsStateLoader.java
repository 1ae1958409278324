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
final class SettingsStateLoader extends AsyncTaskLoader<ScanOptions> {
	final SettingActivity activity;

	SettingsStateLoader(final SettingActivity activity, final Context applicationContext) {
		super(applicationContext);
		this.activity = activity;
	}

	@Override
	public final ScanOptions loadInBackground() {
		final ScanOptions loadSettingsState = this.loadSettingsState();
		return loadSettingsState;
	}

	@Override
	protected final void onStartLoading() {
		this.forceLoad();
	}

	private ScanOptions loadSettingsState() {
		final Context context = this.getContext();
		final ScanOptions scanOptions = new ScanOptions();
		// Any parse failure leaves apps null, which onLoadFinished treats as no recommendations.
		try {
			scanOptions.apps = AppWallParser.parseAppWalls(context);
		} catch (final Throwable e) {
			// ignored
		}
		final boolean isShown = NotificationHelper.isTemperatureNotificationShown(context);
		scanOptions.autoClean = isShown;
		final SharedPreferences showPrimarySharedPreferences = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
		// Migration runs before each read. Both keys default to true when absent.
		NotificationHelper.migrateNotificationVersion(showPrimarySharedPreferences);
		final boolean showPrimary = showPrimarySharedPreferences.getBoolean("isShowNotificationMain", true);
		scanOptions.showResult = showPrimary;
		final SharedPreferences showSwitcherSharedPreferences = context.getSharedPreferences("app_notification", Context.MODE_PRIVATE);
        NotificationHelper.migrateNotificationVersion(showSwitcherSharedPreferences);
        final boolean showSwitcher = showSwitcherSharedPreferences.getBoolean("isShowNotificationSwitcher", true);
        scanOptions.confirmed = showSwitcher;
        return scanOptions;
	}
}
