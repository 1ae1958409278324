/*
 * Binds the settings screen's views to SettingActivity fields and wires its clickable rows, then
 * clears those fields again in reset. inject looks up each view by resource id in the given
 * source, casts it to the field's declared type and stores it on the target. For six rows it also
 * installs a click listener built from this injector and the target. reset undoes only the field
 * assignments inject made and leaves the views themselves untouched, so it is meant to run after
 * inject.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.tormedor.coolphone.R;

/**
 * Typed to SettingActivity, so inject and reset write the activity's protected fields directly;
 * that access works only because this class sits in the same package.
 */
public class SettingActivity$$ViewInjector implements Injector<SettingActivity> {

	/**
	 * Each required lookup throws if the id is absent from source, and the quoted description
	 * names the field or method that needed it, so a layout missing any of these ids fails here
	 * rather than later as a null field. Lookups run top to bottom, so the first missing id stops
	 * injection and leaves every later field unset.
	 */
	@Override
	public void inject(final Finder finder, final SettingActivity target, final Object source) {
		// The description names both a field and a click method because this one view serves both:
		// it is stored as temperature and also gets a click listener two lines down.
		final View field_temperature = finder.findRequiredView(source, R.id.setting_temperature, "field 'temperature' and method 'onTemperatureClicked'");
		// castView checks the found view against the field's type, here IndicatorView; a layout
		// that puts another widget under this id fails with the field description instead of a
		// bare ClassCastException.
		target.temperature = finder.castView(field_temperature, R.id.setting_temperature, "field 'temperature'");
		// The view is already stored on the target by this point; the listener receives this
		// injector and the target activity.
		field_temperature.setOnClickListener(new SettingTemperatureClickListener(this, target));
		// Same three steps as the temperature row: look up, cast and store, then attach the row's
		// own listener type.
		final View field_theme = finder.findRequiredView(source, R.id.setting_theme, "field 'theme' and method 'onThemeClicked'");
		target.theme = finder.castView(field_theme, R.id.setting_theme, "field 'theme'");
		field_theme.setOnClickListener(new SettingThemeClickListener(this, target));
		// The swipe row follows the same pattern, with the description naming onSwipeClicked.
		final View field_swipe = finder.findRequiredView(source, R.id.setting_swipe, "field 'swipe' and method 'onSwipeClicked'");
		target.swipe = finder.castView(field_swipe, R.id.setting_swipe, "field 'swipe'");
		field_swipe.setOnClickListener(new SettingSwipeClickListener(this, target));
		// The three switches get no click listener here; SettingActivity.onCreate registers the
		// activity itself as their checked-change listener once injection is done.
		final View field_notification_primary_switch = finder.findRequiredView(source, R.id.setting_notifi_primary_switch, "field 'notifiPrimarySwitch'");
		target.notifiPrimarySwitch = finder.castView(field_notification_primary_switch, R.id.setting_notifi_primary_switch, "field 'notifiPrimarySwitch'");
		// notifiPrimary is the row whose divider the activity shows or hides as the primary
		// preview below the switch disappears or reappears.
		final View field_primary = finder.findRequiredView(source, R.id.setting_notifi_primary, "field 'notifiPrimary'");
		target.notifiPrimary = finder.castView(field_primary, R.id.setting_notifi_primary, "field 'notifiPrimary'");
		final View field_notification_shortcut_switch = finder.findRequiredView(source, R.id.setting_notifi_shortcut_switch, "field 'notifiShortcutSwitch'");
		target.notifiShortcutSwitch = finder.castView(field_notification_shortcut_switch, R.id.setting_notifi_shortcut_switch, "field 'notifiShortcutSwitch'");
		final View field_notification_shortcut = finder.findRequiredView(source, R.id.setting_notifi_shortcut, "field 'notifiShortcut'");
		target.notifiShortcut = finder.castView(field_notification_shortcut, R.id.setting_notifi_shortcut, "field 'notifiShortcut'");
		final View field_notification_temperature_switch = finder.findRequiredView(source, R.id.setting_notifi_temperature_switch, "field 'notifiTemperatureSwitch'");
		target.notifiTemperatureSwitch = finder.castView(field_notification_temperature_switch, R.id.setting_notifi_temperature_switch, "field 'notifiTemperatureSwitch'");
		// Only cast and stored; the activity attaches the horizontal layout manager, the divider
		// decoration and later the adapter.
		final View field_recycler_project = finder.findRequiredView(source, R.id.setting_recommend, "field 'recommend'");
		target.recommend = finder.castView(field_recycler_project, R.id.setting_recommend, "field 'recommend'");

		// The preview container's field is a plain View, so no cast is needed and the found view
		// is stored as is.
		final View field_notification_primary = finder.findRequiredView(source, R.id.setting_notifi_primary_preview, "field 'notifiPrimaryPriview'");
		target.notifiPrimaryPriview = field_notification_primary;
		// The five lookups from here are the battery, temperature and action views that the
		// activity's onPrimaryInfo fills.
		final View field_notification_battery_imgv = finder.findRequiredView(source, R.id.notifi_app_battery_imgv, "field 'notifiBaseBatteryImg'");
		target.notifiBaseBatteryImg = finder.castView(field_notification_battery_imgv, R.id.notifi_app_battery_imgv, "field 'notifiBaseBatteryImg'");
		final View field_notification_battery_txtv = finder.findRequiredView(source, R.id.notifi_app_battery_txtv, "field 'notifiBaseBatteryText'");
		target.notifiBaseBatteryText = finder.castView(field_notification_battery_txtv, R.id.notifi_app_battery_txtv, "field 'notifiBaseBatteryText'");
		final View field_notification_temperature_imgv = finder.findRequiredView(source, R.id.notifi_app_temperature_imgv, "field 'notifiBaseTemeratureImg'");
		target.notifiBaseTemeratureImg = finder.castView(field_notification_temperature_imgv, R.id.notifi_app_temperature_imgv, "field 'notifiBaseTemeratureImg'");
		final View field_notification_temperature_txtv = finder.findRequiredView(source, R.id.notifi_app_temperature_txtv, "field 'notifiBaseTemeratureText'");
		target.notifiBaseTemeratureText = finder.castView(field_notification_temperature_txtv, R.id.notifi_app_temperature_txtv, "field 'notifiBaseTemeratureText'");
		final View field_notification_action_txtv = finder.findRequiredView(source, R.id.notifi_app_action_txtv, "field 'notifiBaseActionText'");
		target.notifiBaseActionText = finder.castView(field_notification_action_txtv, R.id.notifi_app_action_txtv, "field 'notifiBaseActionText'");

		// Like the primary preview, this container is stored without a cast.
		final View field_notification_shortcut_preview = finder.findRequiredView(source, R.id.setting_notifi_shortcut_preview, "field 'notifiShortcutPriview'");
		target.notifiShortcutPriview = field_notification_shortcut_preview;
		// Screenlock, brightness, wifi, mobile data, bluetooth and flashlight each get an
		// ImageView lookup followed by a TextView lookup, twelve in all, filled later by
		// onShortcutInfo.
		final View field_notification_settings_screenlock_imgv = finder.findRequiredView(source, R.id.notification_app_settings_screenlock_imgv, "field 'notifiShortcutScreenlockImg'");
		target.notifiShortcutScreenlockImg = finder.castView(field_notification_settings_screenlock_imgv, R.id.notification_app_settings_screenlock_imgv, "field 'notifiShortcutScreenlockImg'");
		final View field_notification_settings_screenlock_txtv = finder.findRequiredView(source, R.id.notification_app_settings_screenlock_txtv, "field 'notifiShortcutScreenlockText'");
		target.notifiShortcutScreenlockText = finder.castView(field_notification_settings_screenlock_txtv, R.id.notification_app_settings_screenlock_txtv, "field 'notifiShortcutScreenlockText'");
		final View field_notification_settings_brightness_imgv = finder.findRequiredView(source, R.id.notification_app_settings_brightness_imgv, "field 'notifiShortcutBrightnessImg'");
		target.notifiShortcutBrightnessImg = finder.castView(field_notification_settings_brightness_imgv, R.id.notification_app_settings_brightness_imgv, "field 'notifiShortcutBrightnessImg'");
		final View field_notification_settings_brightness_txtv = finder.findRequiredView(source, R.id.notification_app_settings_brightness_txtv, "field 'notifiShortcutBrightnessText'");
		target.notifiShortcutBrightnessText = finder.castView(field_notification_settings_brightness_txtv, R.id.notification_app_settings_brightness_txtv, "field 'notifiShortcutBrightnessText'");
		final View field_notification_settings_wifi_imgv = finder.findRequiredView(source, R.id.notification_app_settings_wifi_imgv, "field 'notifiShortcutWifiImg'");
		target.notifiShortcutWifiImg = finder.castView(field_notification_settings_wifi_imgv, R.id.notification_app_settings_wifi_imgv, "field 'notifiShortcutWifiImg'");
		final View field_notification_settings_wifi_txtv = finder.findRequiredView(source, R.id.notification_app_settings_wifi_txtv, "field 'notifiShortcutWifiText'");
		target.notifiShortcutWifiText = finder.castView(field_notification_settings_wifi_txtv, R.id.notification_app_settings_wifi_txtv, "field 'notifiShortcutWifiText'");
		final View field_notification_settings_mobiledata_imgv = finder.findRequiredView(source, R.id.notification_app_settings_mobiledata_imgv, "field 'notifiShortcutMobileDataImg'");
		target.notifiShortcutMobileDataImg = finder.castView(field_notification_settings_mobiledata_imgv, R.id.notification_app_settings_mobiledata_imgv, "field 'notifiShortcutMobileDataImg'");
		final View field_notification_settings_mobiledata_txtv = finder.findRequiredView(source, R.id.notification_app_settings_mobiledata_txtv, "field 'notifiShortcutMobileDataText'");
		target.notifiShortcutMobileDataText = finder.castView(field_notification_settings_mobiledata_txtv, R.id.notification_app_settings_mobiledata_txtv, "field 'notifiShortcutMobileDataText'");
		final View field_notification_settings_bluetooth_imgv = finder.findRequiredView(source, R.id.notification_app_settings_bluetooth_imgv, "field 'notifiShortcutBluetoothImg'");
		target.notifiShortcutBluetoothImg = finder.castView(field_notification_settings_bluetooth_imgv, R.id.notification_app_settings_bluetooth_imgv, "field 'notifiShortcutBluetoothImg'");
		final View field_notification_settings_bluetooth_txtv = finder.findRequiredView(source, R.id.notification_app_settings_bluetooth_txtv, "field 'notifiShortcutBluetoothText'");
		target.notifiShortcutBluetoothText = finder.castView(field_notification_settings_bluetooth_txtv, R.id.notification_app_settings_bluetooth_txtv, "field 'notifiShortcutBluetoothText'");
		final View field_notification_settings_flashlight_imgv = finder.findRequiredView(source, R.id.notification_app_settings_flashlight_imgv, "field 'notifiShortcutFlashlightImg'");
		target.notifiShortcutFlashlightImg = finder.castView(field_notification_settings_flashlight_imgv, R.id.notification_app_settings_flashlight_imgv, "field 'notifiShortcutFlashlightImg'");
		final View field_notification_settings_flashlight_txtv = finder.findRequiredView(source, R.id.notification_app_settings_flashlight_txtv, "field 'notifiShortcutFlashlightText'");
		target.notifiShortcutFlashlightText = finder.castView(field_notification_settings_flashlight_txtv, R.id.notification_app_settings_flashlight_txtv, "field 'notifiShortcutFlashlightText'");

		// These three rows are looked up only to receive click listeners; no field keeps them,
		// which is why reset has nothing to clear for them.
		final View field_feedback = finder.findRequiredView(source, R.id.setting_feed_back, "method 'onFeedbackClicked'");
        field_feedback.setOnClickListener(new SettingFeedbackClickListener(this, target));
		final View field_rate = finder.findRequiredView(source, R.id.setting_rate, "method 'onRateClicked'");
        field_rate.setOnClickListener(new SettingRateClickListener(this, target));
		final View field_about = finder.findRequiredView(source, R.id.setting_about, "method 'onAboutClicked'");
        field_about.setOnClickListener(new SettingAboutClickListener(this, target));
	}

	/**
	 * Nulls each of the twenty-eight fields that inject assigned, so the activity stops
	 * referencing those views; the three rows wired only for clicks were never stored.
	 */
	@Override
	public void reset(final SettingActivity target) {
		target.temperature = null;
		target.theme = null;
		target.swipe = null;
		target.notifiPrimarySwitch = null;
		target.notifiPrimary = null;
		target.notifiShortcutSwitch = null;
		target.notifiShortcut = null;
		target.notifiTemperatureSwitch = null;
		target.recommend = null;
		target.notifiPrimaryPriview = null;
		target.notifiBaseBatteryImg = null;
		target.notifiBaseBatteryText = null;
		target.notifiBaseTemeratureImg = null;
		target.notifiBaseTemeratureText = null;
		target.notifiBaseActionText = null;
		target.notifiShortcutPriview = null;
		target.notifiShortcutScreenlockImg = null;
		target.notifiShortcutScreenlockText = null;
		target.notifiShortcutBrightnessImg = null;
		target.notifiShortcutBrightnessText = null;
		target.notifiShortcutWifiImg = null;
		target.notifiShortcutWifiText = null;
		target.notifiShortcutMobileDataImg = null;
		target.notifiShortcutMobileDataText = null;
		target.notifiShortcutBluetoothImg = null;
		target.notifiShortcutBluetoothText = null;
		target.notifiShortcutFlashlightImg = null;
		target.notifiShortcutFlashlightText = null;
	}

}
