/*
 * Runs the settings screen: it shows recommended apps, the temperature unit and the current theme,
 * and lets the user switch three notifications on or off while previewing how two of them look. At
 * creation it binds views with ButterKnife, registers itself on the three switches and starts
 * loader 0. The loader's SettingsState result then sets the switches, the recommend adapter and
 * which previews show. Toggling a switch saves a boolean in the app_notification preferences,
 * calls ExecutorService.startNotification and NotificationHelper.show with this activity, and
 * preview contents arrive through onPrimaryInfo and onShortcutInfo. The loader and preview
 * callbacks check isDestroyed first, because onDestroy nulls the view fields they use.
 */
package com.tormedor.coolphone.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.NotifiPrimaryResInfo;
import com.tormedor.coolphone.bean.NotifiShortcutResInfo;
import com.tormedor.coolphone.fragment.TemperatureSettingDialogFragment;
import com.tormedor.coolphone.fragment.TemperatureUnitListener;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.settings.NotificationHelper;
import com.tormedor.coolphone.settings.NotificationInfoListener;
import com.tormedor.coolphone.settings.TemperatureSetting;
import com.tormedor.coolphone.settings.ThemeManager;
import com.tormedor.coolphone.widget.DividerItemDecoration;
import com.tormedor.coolphone.widget.IndicatorView;
import com.tormedor.coolphone.widget.OnAppSelectedListener;
import com.tormedor.coolphone.widget.RecommendAppAdapter;
import com.evvovia.swipe.activity.CoolSwipeSettingActivity;

/**
 * Implements the raw LoaderCallbacks type, so the loader result arrives as Object and is cast in
 * onLoadFinished.
 */
public class SettingActivity extends BaseThemeActivity implements
        LoaderManager.LoaderCallbacks, CompoundButton.OnCheckedChangeListener, NotificationInfoListener,
        TemperatureUnitListener, OnAppSelectedListener {

    private static final String simpleClassName = SettingActivity.class.getSimpleName();
    /**
     * Evaluated once per instance: JELLY_BEAN is API 16, so on an API 15 device this is false and
     * onLoadFinished hides the whole shortcut row instead of applying the stored switch state.
     */
    private final boolean isJellyBeanOrLater = android.os.Build.VERSION_CODES.JELLY_BEAN <= android.os.Build.VERSION.SDK_INT;

    /**
     * Fields are protected rather than private so SettingActivity$$ViewInjector can assign them;
     * they are null until ButterKnife.inject runs in onCreate, and most are nulled again in
     * onDestroy.
     */
    protected @InjectView(R.id.setting_temperature)
    IndicatorView temperature;
    protected @InjectView(R.id.setting_theme)
    IndicatorView theme;
    protected @InjectView(R.id.setting_swipe)
    IndicatorView swipe;

    protected @InjectView(R.id.setting_notifi_primary_switch)
    SwitchCompat notifiPrimarySwitch;
    protected @InjectView(R.id.setting_notifi_primary)
    IndicatorView notifiPrimary;

    protected @InjectView(R.id.setting_notifi_shortcut_switch)
    SwitchCompat notifiShortcutSwitch;
    protected @InjectView(R.id.setting_notifi_shortcut)
    IndicatorView notifiShortcut;

    protected @InjectView(R.id.setting_notifi_temperature_switch)
    SwitchCompat notifiTemperatureSwitch;

    protected @InjectView(R.id.setting_recommend)
    RecyclerView recommend;

    /**
     * Container of the primary notification preview; its visibility follows the primary switch and
     * its background comes from onPrimaryInfo.
     */
    protected @InjectView(R.id.setting_notifi_primary_preview)
    View notifiPrimaryPriview;
    protected @InjectView(R.id.notifi_app_battery_imgv) ImageView notifiBaseBatteryImg;
    protected @InjectView(R.id.notifi_app_battery_txtv) TextView notifiBaseBatteryText;
    protected @InjectView(R.id.notifi_app_temperature_imgv) ImageView notifiBaseTemeratureImg;
    protected @InjectView(R.id.notifi_app_temperature_txtv) TextView notifiBaseTemeratureText;
    protected @InjectView(R.id.notifi_app_action_txtv) TextView notifiBaseActionText;

    /**
     * Container of the shortcut preview; its visibility follows the shortcut switch and its
     * background comes from onShortcutInfo.
     */
    protected @InjectView(R.id.setting_notifi_shortcut_preview)
    View notifiShortcutPriview;
    protected @InjectView(R.id.notification_app_settings_screenlock_imgv) ImageView notifiShortcutScreenlockImg;
    protected @InjectView(R.id.notification_app_settings_screenlock_txtv) TextView notifiShortcutScreenlockText;
    protected @InjectView(R.id.notification_app_settings_brightness_imgv) ImageView notifiShortcutBrightnessImg;
    protected @InjectView(R.id.notification_app_settings_brightness_txtv) TextView notifiShortcutBrightnessText;
    protected @InjectView(R.id.notification_app_settings_wifi_imgv) ImageView notifiShortcutWifiImg;
    protected @InjectView(R.id.notification_app_settings_wifi_txtv) TextView notifiShortcutWifiText;
    protected @InjectView(R.id.notification_app_settings_mobiledata_imgv) ImageView notifiShortcutMobileDataImg;
    protected @InjectView(R.id.notification_app_settings_mobiledata_txtv) TextView notifiShortcutMobileDataText;
    protected @InjectView(R.id.notification_app_settings_bluetooth_imgv) ImageView notifiShortcutBluetoothImg;
    protected @InjectView(R.id.notification_app_settings_bluetooth_txtv) TextView notifiShortcutBluetoothText;
    protected @InjectView(R.id.notification_app_settings_flashlight_imgv) ImageView notifiShortcutFlashlightImg;
    protected @InjectView(R.id.notification_app_settings_flashlight_txtv) TextView notifiShortcutFlashlightText;

    /**
     * Applies the loaded SettingsState to the screen; a null state or a destroyed activity leaves
     * the layout as it was. The switch listeners are already registered in onCreate, so each
     * setChecked here that changes a switch also runs onCheckedChanged, which rewrites that
     * preference and refreshes the notification; setChecked with an unchanged value fires nothing.
     */
    @Override
    public void onLoadFinished(final Loader loader, final Object object) {
        final SettingsState state = (SettingsState) object;
        if (isDestroyed()) {
            return;
        }
        if (state == null) {
        	return;
        }
        // A null app list leaves the RecyclerView without an adapter; otherwise this activity
        // becomes the adapter's listener, so taps reach onAppSelected.
        if (state.apps != null) {
            final RecommendAppAdapter adapter = new RecommendAppAdapter(state.apps);
            adapter.listener = this;
            recommend.setAdapter(adapter);
        }
        final boolean temperatureShown = state.temperatureNotificationShown;
        notifiTemperatureSwitch.setChecked(temperatureShown);

        final boolean mainShown = state.mainNotificationShown;
        notifiPrimarySwitch.setChecked(mainShown);
        // Only the unchecked case needs handling here: a checked switch keeps the preview as laid
        // out, or onCheckedChanged has just made it visible.
        if (!mainShown) {
            hidePrimaryPreview();
        }
        if (isJellyBeanOrLater) {
            final boolean switcherShown = state.switcherNotificationShown;
            notifiShortcutSwitch.setChecked(switcherShown);
            if (!switcherShown) {
                hideShortcutPreview();
            }
        } else if (!isDestroyed()) {
            // OS Ver < JellyBean
            hideShortcutPreview();
            // Below API 16 the row view notifiShortcut is hidden too, after its preview, so the
            // shortcut option does not appear at all.
            notifiShortcut.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: setContentView must come before ButterKnife.inject so the ids resolve, and
     * inject must come before the listener and RecyclerView setup that use the injected fields.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);

        notifiPrimarySwitch.setOnCheckedChangeListener(this);
        notifiShortcutSwitch.setOnCheckedChangeListener(this);
        notifiTemperatureSwitch.setOnCheckedChangeListener(this);

        final Context context = getApplicationContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Recommended apps scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend.setLayoutManager(layoutManager);
        final DividerItemDecoration dividerItemDec = new DividerItemDecoration(this.getResources());
        dividerItemDec.orientation = 0;
        recommend.addItemDecoration(dividerItemDec);
        // Loader id 0 is the one onDestroy destroys; if a loader with this id already exists,
        // initLoader reuses it and delivers its last result again rather than building a new one.
        getLoaderManager().initLoader(0, null, this);
        // Shows the stored unit at once; later changes come in through onTemperatureUnitChanged.
        final int temperatureUnit = TemperatureSetting.getTemperature(context);
        updateTemperatureUnit(temperatureUnit);
    }

    /**
     * Hides the shortcut preview and shows the row's divider in its place; the checked branch in
     * onCheckedChanged does the reverse.
     */
    private void hideShortcutPreview() {
        if (isDestroyed()) {
            return;
        }
        notifiShortcutPriview.setVisibility(View.GONE);
        notifiShortcut.showDivider();
    }

    /**
     * Same as hideShortcutPreview but for the primary preview and its row.
     */
    private void hidePrimaryPreview() {
        if (isDestroyed()) {
            return;
        }
        notifiPrimaryPriview.setVisibility(View.GONE);
        notifiPrimary.showDivider();
    }

    @Override
    public final void onTemperatureUnitChanged(final int unit) {
        updateTemperatureUnit(unit);
    }

	/**
	 * Any unit other than 2 falls through to centigrade, so 0, 1 or an unexpected value all show
	 * the centigrade string.
	 */
	private void updateTemperatureUnit(final int unit) {
		final int stringResId;
		// 2 stands for Fahrenheit
		if (2 == unit) {
			stringResId = R.string.temperature_fahrenheit_unit;
		}
		else {
			stringResId = R.string.temperature_centigrade_unit;
		}
		final Resources resources = this.getResources();
		final String string = resources.getString(stringResId);
		temperature.setIndicatorText(string);
	}

    /**
     * A tapped recommended app opens its store page, the same path the rate row uses with this
     * app's own package name.
     */
    @Override
    public final void onAppSelected(final String packageName) {
        openMarketListing(packageName);
    }

    protected @OnClick(R.id.setting_feed_back) void onFeedbackClicked() {
        startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
    }

    protected @OnClick(R.id.setting_rate) void onRateClicked() {
        openMarketListing(getPackageName());
    }

    /**
     * This activity implements TemperatureUnitListener, whose callback rewrites the temperature
     * indicator text.
     */
    protected @OnClick(R.id.setting_temperature) void onTemperatureClicked() {
		TemperatureSettingDialogFragment.show(SettingActivity.this);
    }

    protected @OnClick(R.id.setting_theme) void onThemeClicked() {
        ThemeActivity.launch(SettingActivity.this);
    }

    protected @OnClick(R.id.setting_swipe) void onSwipeClicked() {
        CoolSwipeSettingActivity.start(this);
    }

    private void openMarketListing(final String packageName) {
    	final Uri uri = Uri.parse("market://details?id=" + packageName);
    	(new StringBuilder("@onClick Review >> uri:")).append(uri.toString());
    	final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	try {
    		startActivity(intent);
    	} catch (final Throwable e) {
    		// ignored
    	}
    }

    protected @OnClick(R.id.setting_about) void onAboutClicked() {
        startActivity(new Intent(getApplicationContext(), AboutActivity.class));
    }

    /**
     * The three switches share this handler and are told apart by view id. The two preview
     * switches first show or hide their preview, behind an isDestroyed guard because setChecked
     * can fire this from onLoadFinished. All three then save the new value and refresh the
     * notification.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.setting_notifi_primary_switch:
                if(isChecked){
                    if (!isDestroyed()) {
                        notifiPrimaryPriview.setVisibility(View.VISIBLE);
                        notifiPrimary.hideDivider();
                    }
                }else{
                hidePrimaryPreview();
                }

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so any reader of this file in the same process sees the new value
                // before the disk write finishes.
                final Context contextPrimary = getApplicationContext();
                final SharedPreferences sharedPreferencesPriary = contextPrimary.getSharedPreferences(
                        "app_notification", Context.MODE_PRIVATE);
                sharedPreferencesPriary.edit()
                        .putBoolean("isShowNotificationMain", isChecked)
                        .apply();

                ExecutorService.startNotification(contextPrimary);
                // The activity is passed in as the listener argument; it implements
                // NotificationInfoListener, the interface behind onPrimaryInfo and onShortcutInfo.
                NotificationHelper.show(getApplicationContext(), null, null, 0, this, null);
                break;
            case R.id.setting_notifi_shortcut_switch:
                if (isChecked) {
                    if (!isDestroyed()) {
                        notifiShortcutPriview.setVisibility(View.VISIBLE);
                        notifiShortcut.hideDivider();
                    }
                } else {
                    hideShortcutPreview();
                }

                final Context contextShortcut = getApplicationContext();
                final SharedPreferences sharedPreferencesShortcut = contextShortcut.getSharedPreferences(
                                                                        "app_notification", Context.MODE_PRIVATE);
                sharedPreferencesShortcut.edit()
                        .putBoolean("isShowNotificationSwitcher", isChecked)
                        .apply();
                ExecutorService.startNotification(contextShortcut);
                NotificationHelper.show(getApplicationContext(), null, null, 0, this, null);
                break;

            // The temperature switch has no preview, so this branch differs from the two above
            // only in its preference key.
            case R.id.setting_notifi_temperature_switch:
                final Context context = getApplicationContext();
                final SharedPreferences sharedPreferences = context.getSharedPreferences(
                                                                        "app_notification", Context.MODE_PRIVATE);
                sharedPreferences.edit()
                        .putBoolean("isShowNotificationTemperature", isChecked)
                        .apply();
                ExecutorService.startNotification(context);
                NotificationHelper.show(getApplicationContext(), null, null, 0, this, null);
                break;
        }
    }

    /**
     * Hands both this activity and the application context to SettingsStateLoader; its result
     * lands in onLoadFinished.
     */
    @Override
    public Loader onCreateLoader(final int id, final Bundle args) {
        return new SettingsStateLoader(this, getApplicationContext());
    }

    /**
     * Nothing to release here: the adapter built from the last state stays on the list until
     * onDestroy detaches it.
     */
    @Override
    public void onLoaderReset(final Loader loader) {

    }

    /**
     * Runs on every start, not only at creation, so coming back from ThemeActivity shows the
     * current theme's name without a reload.
     */
    @Override
    protected void onStart() {
        super.onStart();
        theme.setIndicatorText(new ThemeManager().getCurrentTheme().name);
    }

    /**
     * Paints the primary preview from info: the two backgrounds as resource ids, the battery and
     * temperature icons as image resources, three label texts, and one text color for the action
     * label.
     */
    @Override
    public final void onPrimaryInfo(final NotifiPrimaryResInfo info) {
        if (isDestroyed()) {
            return;
        }
        new StringBuilder("# onNotifiPrimaryResCompleted  actionBackgroundResId:").append(info.actionBackground);
        notifiPrimaryPriview.setBackgroundResource(info.background);
        notifiBaseBatteryImg.setImageResource(info.batteryIcon);
        notifiBaseBatteryText.setText(info.batteryText);
        notifiBaseTemeratureImg.setImageResource(info.temperatureIcon);
        notifiBaseTemeratureText.setText(info.temperatureText);
        notifiBaseActionText.setText(info.actionText);
        notifiBaseActionText.setTextColor(info.actionColor);
        notifiBaseActionText.setBackgroundResource(info.actionBackground);

    }

    /**
     * One textSize is applied to all six labels; TextView.setTextSize(float) reads it as scaled
     * pixels, so a value of 12 gives every label 12sp.
     */
    @Override
    public final void onShortcutInfo(final NotifiShortcutResInfo info) {
        if (isDestroyed()) {
            return;
        }
        final float textSize = info.textSize;
        notifiShortcutPriview.setBackgroundResource(info.background);

        notifiShortcutBluetoothImg.setImageResource(info.bluetoothIcon);
        notifiShortcutBluetoothText.setTextColor(info.bluetoothColor);
        notifiShortcutBluetoothText.setTextSize(textSize);

        notifiShortcutBrightnessImg.setImageResource(info.brightnessIcon);
        notifiShortcutBrightnessText.setTextColor(info.brightnessColor);
        notifiShortcutBrightnessText.setTextSize(textSize);

        notifiShortcutFlashlightImg.setImageResource(info.flashlightIcon);
        notifiShortcutFlashlightText.setTextColor(info.flashlightColor);
        notifiShortcutFlashlightText.setTextSize(textSize);

        notifiShortcutMobileDataImg.setImageResource(info.mobileDataIcon);
        notifiShortcutMobileDataText.setTextColor(info.mobileDataColor);
        notifiShortcutMobileDataText.setTextSize(textSize);

        notifiShortcutScreenlockImg.setImageResource(info.screenLockIcon);
        notifiShortcutScreenlockText.setTextColor(info.screenLockColor);
        notifiShortcutScreenlockText.setTextSize(textSize);

        notifiShortcutWifiImg.setImageResource(info.wifiIcon);
        notifiShortcutWifiText.setTextColor(info.wifiColor);
        notifiShortcutWifiText.setTextSize(textSize);
    }

    /**
     * super.onDestroy runs first, then loader 0 is destroyed so no later result reaches
     * onLoadFinished, and the adapter is detached before the list reference is dropped. Every
     * other view is released only if its field is still non-null. From here on isDestroyed reports
     * true, which keeps the guarded callbacks above away from these nulled fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);
        recommend.setAdapter(null);
        recommend = null;
        if (temperature != null) {
            temperature.destroyDrawingCache();
            temperature = null;
        }
        if (theme != null) {
            theme.destroyDrawingCache();
            theme = null;
        }
        if (notifiPrimarySwitch != null) {
            // Removing the listener first keeps any state change during teardown from writing
            // preferences or refreshing the notification.
            notifiPrimarySwitch.setOnCheckedChangeListener(null);
            notifiPrimarySwitch.destroyDrawingCache();
            notifiPrimarySwitch.setButtonDrawable(null);
            notifiPrimarySwitch = null;
        }
        if (notifiPrimary != null) {
            notifiPrimary.destroyDrawingCache();
            notifiPrimary = null;
        }
        if (notifiShortcutSwitch != null) {
            notifiShortcutSwitch.setOnCheckedChangeListener(null);
            notifiShortcutSwitch.destroyDrawingCache();
            notifiShortcutSwitch.setButtonDrawable(null);
            notifiShortcutSwitch = null;
        }
        if (notifiShortcut != null) {
            notifiShortcut.destroyDrawingCache();
            notifiShortcut = null;
        }

        if (notifiPrimaryPriview != null) {
            // A background resource of 0 removes the background drawable, so the preview no longer
            // holds it.
            notifiPrimaryPriview.setBackgroundResource(0);
        	notifiPrimaryPriview.destroyDrawingCache();
        	notifiPrimaryPriview = null;
        }
        if (notifiBaseBatteryImg != null) {
        	notifiBaseBatteryImg.setImageDrawable(null);
        	notifiBaseBatteryImg.destroyDrawingCache();
        	notifiBaseBatteryImg = null;
        }
        if (notifiBaseBatteryText != null) {
        	notifiBaseBatteryText.destroyDrawingCache();
        	notifiBaseBatteryText = null;
        }
        if (notifiBaseTemeratureImg != null) {
        	notifiBaseTemeratureImg.setImageDrawable(null);
        	notifiBaseTemeratureImg.destroyDrawingCache();
        	notifiBaseTemeratureImg = null;
        }
        if (notifiBaseTemeratureText != null) {
        	notifiBaseTemeratureText.destroyDrawingCache();
        	notifiBaseTemeratureText = null;
        }
        if (notifiBaseActionText != null) {
        	notifiBaseActionText.setBackgroundResource(0);
        	notifiBaseActionText.destroyDrawingCache();
        	notifiBaseActionText = null;
        }

        if (notifiShortcutPriview != null) {
            notifiShortcutPriview.setBackgroundResource(0);
        	notifiShortcutPriview.destroyDrawingCache();
        	notifiShortcutPriview = null;
        }
        if (notifiShortcutBluetoothImg != null) {
        	notifiShortcutBluetoothImg.setImageDrawable(null);
        	notifiShortcutBluetoothImg.destroyDrawingCache();
        	notifiShortcutBluetoothImg = null;
        }
        if (notifiShortcutBluetoothText != null) {
        	notifiShortcutBluetoothText.destroyDrawingCache();
        	notifiShortcutBluetoothText = null;
        }
        if (notifiShortcutBrightnessImg != null) {
        	notifiShortcutBrightnessImg.setImageDrawable(null);
        	notifiShortcutBrightnessImg.destroyDrawingCache();
        	notifiShortcutBrightnessImg = null;
        }
        if (notifiShortcutBrightnessText != null) {
        	notifiShortcutBrightnessText.destroyDrawingCache();
        	notifiShortcutBrightnessText = null;
        }
        if (notifiShortcutFlashlightImg != null) {
        	notifiShortcutFlashlightImg.setImageDrawable(null);
        	notifiShortcutFlashlightImg.destroyDrawingCache();
        	notifiShortcutFlashlightImg = null;
        }
        if (notifiShortcutMobileDataImg != null) {
        	notifiShortcutMobileDataImg.setImageDrawable(null);
        	notifiShortcutMobileDataImg.destroyDrawingCache();
        	notifiShortcutMobileDataImg = null;
        }
        if (notifiShortcutScreenlockImg != null) {
        	notifiShortcutScreenlockImg.setImageDrawable(null);
        	notifiShortcutScreenlockImg.destroyDrawingCache();
        	notifiShortcutScreenlockImg = null;
        }
        if (notifiShortcutWifiImg != null) {
        	notifiShortcutWifiImg.setImageDrawable(null);
        	notifiShortcutWifiImg.destroyDrawingCache();
        	notifiShortcutWifiImg = null;
        }
    }
}
