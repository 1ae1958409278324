/*
 * Shows the main dashboard. It has a dial with the battery temperature and the temperature mode,
 * quick switches for Wi-Fi, mobile data, brightness, ringer, screen timeout, GPS, vibration and
 * Bluetooth, and links to the chart, white list, mode and settings screens. onCreate adds a
 * launcher shortcut once, points every clickable view at onClick, starts loader 1 and the
 * services, and registers for SystemToggles ticks. onResume redraws every switch from
 * SystemToggles and reloads the mode name. Each tick redraws one switch, chosen by item number.
 * Both the loader and a local broadcast write the current mode name into curModeText, and
 * onDestroy undoes each registration and drops the view references.
 */
package com.tormedor.coolphone.activity;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.AppContext;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.fragment.TemperatureSettingDialogFragment;
import com.tormedor.coolphone.fragment.TemperatureUnitListener;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.settings.ApplicationHolder;
import com.tormedor.coolphone.settings.BrightnessLevel;
import com.tormedor.coolphone.settings.LockScreenLimits;
import com.tormedor.coolphone.settings.SettingToggles;
import com.tormedor.coolphone.settings.SettingType;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.TemperatureSetting;
import com.tormedor.coolphone.settings.TickListener;
import com.tormedor.coolphone.widget.Sundial;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.common.GuideManager;
import com.evvovia.swipe.service.CoolSwipeService;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseThemeActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener, TickListener, TemperatureUnitListener {

/**
 * Set when the GPS switch opens location settings and cleared in onResume once the state is seen
 * to differ, so the toast appears only for a change made after tapping that switch.
 */
private boolean gpsToggling;
/**
 * GPS state captured just before location settings were opened; onResume compares the live state
 * against it.
 */
private boolean previousGpsEnabled;

private TextView temperatureText;
private Sundial sundial;
private ImageView wifiSwitch;
private ImageView dataSwitch;
private ImageView lightnessSwitch;
private ImageView ringerSwitch;
private ImageView timeoutSwitch;
private ImageView gpsSwitch;
private ImageView vibrateSwitch;
private ImageView bluetoothSwitch;

private TextView curModeText;
/**
 * True only on the run where the activity's private flag was still unset; onResume uses it to show
 * the temperature dialog once and to skip restarting the loader that onCreate has just started.
 */
private boolean isFirstLaunch;
/**
 * Writes the mode name carried by a local mode-switch broadcast into curModeText; unregistered in
 * onDestroy.
 */
private BroadcastReceiver modeReceiver;
private IntentFilter modeReceiverFilter;

@SuppressLint("InflateParams") 
@Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    ApplicationHolder applicationHolder = new ApplicationHolder(getApplicationContext());
    String shortcut_name = applicationHolder.application.getString(R.string.app_name);
    boolean createShortCut = false; 
    
    // The flag in default preferences, keyed by the app name, makes the shortcut step run once per
    // install. It is read and then set to true at once, so later launches skip the step even if
    // the broadcast below has no effect.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationHolder.application);
    createShortCut = prefs.getBoolean(shortcut_name, false);
    if (!createShortCut) {
        prefs.edit().putBoolean(shortcut_name, true).apply();
    }
    
    if (!createShortCut) {
        //防止重复添加快捷方式
        Context context = applicationHolder.application;
        // Looks in the launcher's favorites table for a row with the same title. A null cursor and
        // an empty cursor both lead to sending the install broadcast.
        String uri = "content://com.android.launcher2.settings/favorites?notify=true";
        Cursor c = context.getContentResolver().query(Uri.parse(uri), null, "title=?",
                new String[]{shortcut_name}, null);
        if (!(c != null && c.getCount() > 0)) {
        // 不存在快捷方式，进行插入
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 不允许重复添加
        shortcutIntent.putExtra("duplicate", false);
        // 快捷方式名称
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcut_name);
        // 快捷方式图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
                applicationHolder.application, R.drawable.ic_launcher);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // 快捷方式目标类
        Intent intent1 = new Intent(Intent.ACTION_MAIN);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shortcut opens LauncherActivity in a new task and resets an existing task if needed.
        intent1.setComponent(new ComponentName(applicationHolder.application.getPackageName(),
                LauncherActivity.class.getName()));
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // 快捷方式的点击的意图
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
        // 创建快捷方式的广播
        applicationHolder.application.sendBroadcast(shortcutIntent);
        }
        // The cursor is closed after the check, whether or not a shortcut was sent.
        if (c != null) {
            c.close();
        }
    }
    
    
    setTitle(getResources().getString(R.string.app_name));
    setContentView(R.layout.activity_main);

    // A broadcast without the extra passes null, which leaves the text view empty.
    modeReceiver = new BroadcastReceiver() {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String key = intent.getStringExtra("key_cur_mode_name");
    		curModeText.setText(key);
    	}
    };
    modeReceiverFilter = new IntentFilter();
    // Only this action is received, so the sender must use the same action string and put the name
    // under key_cur_mode_name.
    modeReceiverFilter.addAction("android.tormedor.broadcast.modetask.switchmode");
    LocalBroadcastManager.getInstance(this.getApplication()).registerReceiver(modeReceiver,
    		modeReceiverFilter);
    
    temperatureText = (TextView) findViewById(R.id.temperature_value);
    curModeText = (TextView) findViewById(R.id.cur_mode);
    wifiSwitch = (ImageView) findViewById(R.id.wifi_switch);
    dataSwitch = (ImageView) findViewById(R.id.data_switch);
    lightnessSwitch = (ImageView) findViewById(R.id.lightness_switch);
    ringerSwitch = (ImageView) findViewById(R.id.ringer_switch);
    timeoutSwitch = (ImageView) findViewById(R.id.timeout_switch);
    gpsSwitch = (ImageView) findViewById(R.id.gps_switch);
    vibrateSwitch = (ImageView) findViewById(R.id.viberate_switch);
    bluetoothSwitch = (ImageView) findViewById(R.id.bluetooth_switch);
    sundial = (Sundial) findViewById(R.id.cooler);
    // The dial starts at the current battery temperature. Two sets of mark labels are registered
    // under keys 1 and 2, and the stored temperature setting is passed as the mode; updateMode
    // passes it again later so the dial follows a changed setting.
    sundial.setValue(SystemToggles.getInstance().getBatteryInfo().temperature);
    Resources resources = getResources();
    sundial.setMarks(1, resources.getStringArray(R.array.cool_button_marks_c));
    sundial.setMarks(2, resources.getStringArray(R.array.cool_button_marks_f));
    sundial.setMode(TemperatureSetting.getTemperature(getApplicationContext()));
    // All clickable views share this activity as their listener, and onClick tells them apart by
    // view id.
    sundial.setOnClickListener(this);
    
    temperatureText.setOnClickListener(this);
    
    wifiSwitch.setOnClickListener(this);
    dataSwitch.setOnClickListener(this);
    lightnessSwitch.setOnClickListener(this);
    ringerSwitch.setOnClickListener(this);
    timeoutSwitch.setOnClickListener(this);
    gpsSwitch.setOnClickListener(this);
    vibrateSwitch.setOnClickListener(this);
    bluetoothSwitch.setOnClickListener(this);
    
    findViewById(R.id.white_list).setOnClickListener(this);
    findViewById(R.id.temperature_icon).setOnClickListener(this);
    findViewById(R.id.whitelist_icon).setOnClickListener(this);
    findViewById(R.id.switch_mode).setOnClickListener(this);
    
    // getPreferences is private to this activity, unlike the default preferences used for the
    // shortcut flag. The flag is written false at once, so only the very first launch reads true.
    SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
	isFirstLaunch = preferences.getBoolean("is_frist_launch", true);
	if (isFirstLaunch) {
	  preferences.edit().putBoolean("is_frist_launch", false).apply();

	}
	
    // Loader 1 reads the current mode name off the main thread, and onLoadFinished puts it into
    // curModeText.
    getLoaderManager().initLoader(1, null, this);

  
    ExecutorService.startNotification(getApplicationContext());
    startService(new Intent(getApplicationContext(), CoolSwipeService.class));

    // getInstance is called before the static methods here and throughout, so the singleton exists
    // first. From this point onTick receives item numbers until onDestroy removes the listener.
    SystemToggles.getInstance();
    SystemToggles.addListener(this);
}

@Override protected void onResume() {
    super.onResume();
    // Every switch is redrawn because settings may have changed while the activity was hidden, for
    // example in the location settings opened by the GPS switch.
    updateTemperature();
    updateMode();
    updateWifiSwitch();
    updateDataSwitch();
    updateBrightnessSwitch();
    updateRingerSwitch();
    updateTimeoutSwitch();
    updateGpsSwitch();
    // The vibrate icon is set here from the VIBERATE toggle and then set again by
    // updateVibrateSwitch below, which reads isVibrateWhenRinging, so the later call decides what
    // is shown.
    TypedArray vibrate = getTheme().obtainStyledAttributes(new int[] {R.attr.viberate_on, R.attr.viberate_off});
    int viberate_on = vibrate.getResourceId(0, R.drawable.switch_viberate_on);
    int viberate_off = vibrate.getResourceId(1, R.drawable.switch_viberate_off);
    vibrate.recycle();
    SystemToggles.getInstance();
    if (SystemToggles.isToggleEnabled(SettingType.VIBERATE)) {
    	vibrateSwitch.setImageResource(viberate_on);
    } else {
    	vibrateSwitch.setImageResource(viberate_off);
    }
    updateBluetoothSwitch();
    updateVibrateSwitch();
    // The switch value is the constant GPS, so the GPS case always runs.
    switch (SettingType.GPS) {
	case GPS:
		SystemToggles.getInstance();
		// the GPS state changed while the location settings were open
		if (previousGpsEnabled != SystemToggles
				.isToggleEnabled(SettingType.GPS) && gpsToggling) {
			AppContext.getInstance(getApplicationContext());
			// Example: GPS was off, so previousGpsEnabled is false, and the user turns it on in
			// settings. On return the live state is true, which differs, and gpsToggling is true,
			// so the toast gets 1 and true. The flag is then cleared so a later resume shows
			// nothing.
			AppContext.showSwitchToast(1, !previousGpsEnabled);
			gpsToggling = false;
		}
		break;
	default:
		break;
	}
    // On the first-launch run, onCreate's initLoader has just loaded the name, so the restart is
    // skipped. On every other resume the loader reloads, since the mode may have changed.
    if (!isFirstLaunch) {
    	getLoaderManager().restartLoader(1, null, this);
	}
    
    // The field is cleared before showing the dialog, so it opens only once for this activity even
    // though onResume runs again.
    if (isFirstLaunch) {
    	isFirstLaunch = false;
    	TemperatureSettingDialogFragment.show(this);
	}
    
    // The guide is posted to appear two seconds after each resume, on a Handler bound to this
    // thread's looper.
    new Handler().postDelayed(new Runnable() {

		@Override
		public void run() {
			GuideManager.getInstance().showGuide(MainActivity.this, 1, false);
		}
	}, 2000);
    
}

@Override
protected void onPause() {
	super.onPause();
}

@Override protected void onDestroy() {
	// Reverses onCreate in order: view listeners, the mode receiver, the tick listener and loader
	// 1, then each view's image, listener and field.
	findViewById(R.id.white_list).setOnClickListener(null);
	findViewById(R.id.temperature_icon).setOnClickListener(null);
	findViewById(R.id.whitelist_icon).setOnClickListener(null);
	findViewById(R.id.switch_mode).setOnClickListener(null);
	// Must run before modeReceiver is set to null, because unregistering needs the same instance
	// that was registered.
	LocalBroadcastManager.getInstance(this.getApplication())
			.unregisterReceiver(modeReceiver);
	modeReceiver = null;
	SystemToggles.getInstance();
	// After this no more ticks should arrive; onTick also returns early when the activity is
	// destroyed or finishing.
	SystemToggles.removeListener(this);
	getLoaderManager().destroyLoader(1);

	
	
	// Each view is detached from this activity as listener and its image dropped before the field
	// is cleared.
	if (null != temperatureText) {
		temperatureText.destroyDrawingCache();
		temperatureText.setOnClickListener(null);
	}
	temperatureText = null;
	
	if (null != wifiSwitch) {
		wifiSwitch.destroyDrawingCache();
		wifiSwitch.setImageDrawable(null);
		wifiSwitch.setOnClickListener(null);
	}
	wifiSwitch = null;
	
	if (null != dataSwitch) {
		dataSwitch.destroyDrawingCache();
		dataSwitch.setImageDrawable(null);
		dataSwitch.setOnClickListener(null);
	}
	dataSwitch = null;
	
	if (null != lightnessSwitch) {
		lightnessSwitch.destroyDrawingCache();
		lightnessSwitch.setImageDrawable(null);
		lightnessSwitch.setOnClickListener(null);
	}
	lightnessSwitch = null;
	
	if (null != ringerSwitch) {
		ringerSwitch.destroyDrawingCache();
		ringerSwitch.setImageDrawable(null);
		ringerSwitch.setOnClickListener(null);
	}
	ringerSwitch = null;
	
	if (null != timeoutSwitch) {
		timeoutSwitch.destroyDrawingCache();
		timeoutSwitch.setImageDrawable(null);
		timeoutSwitch.setOnClickListener(null);
	}
	timeoutSwitch = null;
	
	if (null != gpsSwitch) {
		gpsSwitch.destroyDrawingCache();
		gpsSwitch.setImageDrawable(null);
		gpsSwitch.setOnClickListener(null);
	}
	gpsSwitch = null;
	
	if (null != vibrateSwitch) {
		vibrateSwitch.destroyDrawingCache();
		vibrateSwitch.setImageDrawable(null);
		vibrateSwitch.setOnClickListener(null);
	}
	vibrateSwitch = null;
	
	if (null != bluetoothSwitch) {
		bluetoothSwitch.destroyDrawingCache();
		bluetoothSwitch.setImageDrawable(null);
		bluetoothSwitch.setOnClickListener(null);
	}
	bluetoothSwitch = null;
	
	if (null != curModeText) {
		curModeText.destroyDrawingCache();
	}
    curModeText = null;
    
    if (null != sundial) {
        sundial.setOnClickListener(null);
        sundial = null;
    }
    
    
    super.onDestroy();
}

@Override public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0 is what onOptionsItemSelected matches to open SettingActivity. Its word is always
    // shown in the action bar (an icon would hide the word on a narrow screen).
    MenuItem item = menu.add(0,0, 1, getResources().getString(
            R.string.dashboard_menu_settings));
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
}

/**
 * Item 0 is the settings entry added in onCreateOptionsMenu; any other id goes to the superclass,
 * whose answer is returned.
 */
@Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {

        case 0: {
            startActivity(new Intent(this, SettingActivity.class));

            handled = true;
        }
            break;
        default: {
            handled = super.onOptionsItemSelected(item);
            break;
        }
    }
    return handled;
}

/**
 * Item numbers map to redraws: 1 GPS, 2 and 11 brightness, 4 Wi-Fi, 5 data, 6 Bluetooth, 8
 * timeout, 9 temperature, 10 ringer and 14 vibration; other numbers are ignored. The early return
 * stops redraws on views that onDestroy has set to null.
 */
@Override public final void onTick(int item) {
	if (isDestroyed() || isFinishing()) {
		return;
	}
	switch (item) {
	case 1:
		updateGpsSwitch();
		break;
	case 2:
		updateBrightnessSwitch();
		break;
	case 4:
		updateWifiSwitch();
		break;
	case 5:
		updateDataSwitch();
		break;
	case 6:
		updateBluetoothSwitch();
		break;
	case 8:
		updateTimeoutSwitch();
		break;
	case 9:
		updateTemperature();
		break;
	case 10:
		updateRingerSwitch();
		break;
	case 11:
		updateBrightnessSwitch();
		break;
	case 14:
		updateVibrateSwitch();
		break;
	default:
		break;
	}
}

/**
 * Any fraction of the battery temperature is dropped by the int cast, so 36.8 becomes 36. The same
 * whole value goes to the dial and to the analytics event.
 */
private void updateTemperature() {
	int temperature = (int) SystemToggles.getInstance().getBatteryInfo().temperature;
    sundial.setValue(temperature);
    Map<String, String> params = new HashMap<String, String>();
    params.put("Temperature", String.valueOf(temperature));
    FlurryAgent.logEvent("Temperature Changed", params);
}

/**
 * Reads the stored temperature setting through the application instance and hands it to the dial;
 * called on resume and when the unit changes.
 */
private void updateMode() {
	
	int mode = TemperatureSetting.getTemperature(CypApplication.getInstance());
	sundial.setMode(mode);
}

private void updateWifiSwitch() {
	// Icons come from theme attributes by index, falling back to the built-in drawables when the
	// theme lacks one. The resource ids stay usable after the array is recycled.
	TypedArray wifi = getTheme().obtainStyledAttributes(new int[] {R.attr.wifi_on, R.attr.wifi_off});
	int wifi_on = wifi.getResourceId(0, R.drawable.switch_wifi_on);
	int wifi_off = wifi.getResourceId(1, R.drawable.switch_wifi_off);
	wifi.recycle();
	SystemToggles.getInstance();
	if (SystemToggles.isToggleEnabled(SettingType.WIFI)) {
		wifiSwitch.setImageResource(wifi_on);
	} else {
		wifiSwitch.setImageResource(wifi_off);
	}
}

private void updateDataSwitch() {
	TypedArray data = getTheme().obtainStyledAttributes(new int[] {R.attr.data_on, R.attr.data_off});
	int data_on = data.getResourceId(0, R.drawable.switch_data_on);
	int data_off = data.getResourceId(1, R.drawable.switch_data_off);
	data.recycle();
	SystemToggles.getInstance();
	if (SystemToggles.isToggleEnabled(SettingType.MOBILE_DATA)) {
		dataSwitch.setImageResource(data_on);
	} else {
		dataSwitch.setImageResource(data_off);
	}
}

/**
 * Five icons are read in the order auto, 10, 20, 50 and 100, matching indexes 0 to 4. A level
 * outside these five cases leaves the current icon unchanged.
 */
private void updateBrightnessSwitch() {
	TypedArray brightness = getTheme().obtainStyledAttributes(new int[] {R.attr.appBrightnessAutoDrawable, 
			R.attr.appBrightness10Drawable, R.attr.appBrightness20Drawable, R.attr.appBrightness50Drawable,
			R.attr.appBrightness100Drawable});
	int brightness_auto = brightness.getResourceId(0, R.drawable.switch_brightness_auto);
	int brightness_low = brightness.getResourceId(1, R.drawable.switch_brightness_10);
	int brightness_mid = brightness.getResourceId(2, R.drawable.switch_brightness_20);
	int brightness_high = brightness.getResourceId(3, R.drawable.switch_brightness_50);
	int brightness_full = brightness.getResourceId(4, R.drawable.switch_brightness_100);
	brightness.recycle();
	SystemToggles.getInstance();
	switch (SystemToggles.getBrightnessLevel()) {
	case BrightnessLevel.AUTO:
		lightnessSwitch.setImageResource(brightness_auto);
		break;
	case BrightnessLevel.LEVEL_10:
		lightnessSwitch.setImageResource(brightness_low);
		break;
	case BrightnessLevel.LEVEL_20:
		lightnessSwitch.setImageResource(brightness_mid);
		break;
	case BrightnessLevel.LEVEL_50:
		lightnessSwitch.setImageResource(brightness_high);
		break;
	case BrightnessLevel.LEVEL_100:
		lightnessSwitch.setImageResource(brightness_full);
		break;

	default:
		break;
	}
}

/**
 * RING and SILENT use the theme icons, while RING_AND_VIBERATE uses the fixed off drawable; any
 * other mode leaves the icon unchanged.
 */
private void updateRingerSwitch() {
	TypedArray ringer = getTheme().obtainStyledAttributes(new int[] {R.attr.ringer_on, R.attr.ringer_off});
	int ringer_on = ringer.getResourceId(0, R.drawable.switch_ringer_on);
	int ringer_off = ringer.getResourceId(1, R.drawable.switch_ringer_off);
	ringer.recycle();
	SystemToggles.getInstance();
	switch (SystemToggles.getRingerMode()) {
	case RING:
		ringerSwitch.setImageResource(ringer_on);
		break;
	case SILENT:
		ringerSwitch.setImageResource(ringer_off);
		break;
	case RING_AND_VIBERATE:
		ringerSwitch.setImageResource(R.drawable.switch_ringer_off);
		break;

	default:
		break;
	}
}

/**
 * Guarded by isDestroyed because onTick can reach it. The icon follows whether the phone vibrates
 * when ringing, not the VIBERATE toggle.
 */
private void updateVibrateSwitch() {
	if(!isDestroyed()){
		TypedArray vibrate = getTheme().obtainStyledAttributes(new int[] {R.attr.viberate_on, R.attr.viberate_off});
		int viberate_on = vibrate.getResourceId(0, R.drawable.switch_viberate_on);
		int viberate_off = vibrate.getResourceId(1, R.drawable.switch_viberate_off);
		vibrate.recycle();
		SystemToggles.getInstance();
		if (SystemToggles.isVibrateWhenRinging()) {
			vibrateSwitch.setImageResource(viberate_on);
		} else {
			vibrateSwitch.setImageResource(viberate_off);
		}
	}
}

/**
 * Seven icons are read, indexes 0 to 6, from 15 seconds to 30 minutes. A level outside
 * LockScreenLimits' seven cases leaves the icon as it is.
 */
private void updateTimeoutSwitch() {
	TypedArray timeout = getTheme().obtainStyledAttributes(new int[] {R.attr.appScreenTimeout15sDrawable,
			R.attr.appScreenTimeout30sDrawable, R.attr.appScreenTimeout1mDrawable,
			R.attr.appScreenTimeout2mDrawable, R.attr.appScreenTimeout5mDrawable,
			R.attr.appScreenTimeout10mDrawable, R.attr.appScreenTimeout30mDrawable});
	int timeout_15s = timeout.getResourceId(0, R.drawable.switch_timeout_15s);
	int timeout_30s = timeout.getResourceId(1, R.drawable.switch_timeout_30s);
	int timeout_1m = timeout.getResourceId(2, R.drawable.switch_timeout_1m);
	int timeout_2m = timeout.getResourceId(3, R.drawable.switch_timeout_2m);
	int timeout_5m = timeout.getResourceId(4, R.drawable.switch_timeout_5m);
	int timeout_10m = timeout.getResourceId(5, R.drawable.switch_timeout_10m);
	int timeout_30m = timeout.getResourceId(6, R.drawable.switch_timeout_30m);
	timeout.recycle();
	SystemToggles.getInstance();
	switch (SystemToggles.getScreenOffTimeoutLevel()) {
	case LockScreenLimits.TIMEOUT_15S:
		timeoutSwitch.setImageResource(timeout_15s);
		break;
	case LockScreenLimits.TIMEOUT_30S:
		timeoutSwitch.setImageResource(timeout_30s);
		break;
	case LockScreenLimits.TIMEOUT_1M:
		timeoutSwitch.setImageResource(timeout_1m);
		break;
	case LockScreenLimits.TIMEOUT_2M:
		timeoutSwitch.setImageResource(timeout_2m);
		break;
	case LockScreenLimits.TIMEOUT_5M:
		timeoutSwitch.setImageResource(timeout_5m);
		break;
	case LockScreenLimits.TIMEOUT_10M:
		timeoutSwitch.setImageResource(timeout_10m);
		break;
	case LockScreenLimits.TIMEOUT_30M:
		timeoutSwitch.setImageResource(timeout_30m);
		break;

	default:
		break;
	}
}

private void updateGpsSwitch() {
	TypedArray gps = getTheme().obtainStyledAttributes(new int[] {R.attr.gps_on, R.attr.gps_off});
	int gps_on = gps.getResourceId(0, R.drawable.switch_gps_on);
	int gps_off = gps.getResourceId(1, R.drawable.switch_gps_off);
	gps.recycle();
	SystemToggles.getInstance();
	if (SystemToggles.isToggleEnabled(SettingType.GPS)) {
		gpsSwitch.setImageResource(gps_on);
	} else {
		gpsSwitch.setImageResource(gps_off);
	}
}

private void updateBluetoothSwitch() {

	TypedArray bluetooth = getTheme().obtainStyledAttributes(new int[] {R.attr.bluetooth_on, R.attr.bluetooth_off});
	int bluetooth_on = bluetooth.getResourceId(0, R.drawable.switch_bluetooth_on);
	int bluetooth_off = bluetooth.getResourceId(1, R.drawable.switch_bluetooth_off);
	bluetooth.recycle();
	SystemToggles.getInstance();
	if (SystemToggles.isToggleEnabled(SettingType.BLUETOOTH)) {
		bluetoothSwitch.setImageResource(bluetooth_on);
	} else {
		bluetoothSwitch.setImageResource(bluetooth_off);
	}
}

@Override public void onClick(View v) {
    // The Wi-Fi, data, GPS and Bluetooth switches show their disabled icon right after being
    // tapped. That icon stays until onTick or onResume redraws it from the live state.
    TypedArray wifi = getTheme().obtainStyledAttributes(new int[] {R.attr.wifi_disable, R.attr.data_disable,
		R.attr.bluetooth_disable, R.attr.gps_disable});
    int wifi_disable = wifi.getResourceId(0, R.drawable.wifi_disabled);
    int data_disable = wifi.getResourceId(1, R.drawable.data_disabled);
    int bluetooth_disable = wifi.getResourceId(2, R.drawable.bluetooth_disabled);
    int gps_disable = wifi.getResourceId(3, R.drawable.gps_disabled);
    wifi.recycle();
    // Each switch case puts one SwitchType into this map and logs one "Shortcut Switch" event;
    // navigation cases log nothing.
    Map<String, String> params = new HashMap<String, String>();
    switch (v.getId()) {
        // The icon and the text for the same feature share one case, so either opens the same
        // screen.
        case R.id.temperature_icon:
        case R.id.temperature_value: {
        	ChartActivity.start(this);
        	break;
        }
        
        case R.id.whitelist_icon:
        case R.id.white_list: {
            WhiteListActivity.launch(this);
            break;
        }
        
        case R.id.cooler: {
            startActivity(new Intent(this, ScanCompleteActivity.class));
            break;
        }
        case R.id.switch_mode: {
            ModeActivity.start(this);
            break;
        }
        
        case R.id.wifi_switch: 
        	SettingToggles.toggleWifi(getApplicationContext());
        	wifiSwitch.setImageResource(wifi_disable);
        	params.put("SwitchType", "Wifi");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        case R.id.data_switch: 
        	SettingToggles.toggleMobileData(getApplicationContext());
        	dataSwitch.setImageResource(data_disable);
        	params.put("SwitchType", "Data");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        // Brightness and timeout cycle levels inside SystemToggles and set no icon here; the icon
        // changes when onTick or onResume redraws it.
        case R.id.lightness_switch:
        	SystemToggles.getInstance();
        	SystemToggles.cycleBrightness();
        	params.put("SwitchType", "Brightness");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        case R.id.ringer_switch:
        	SettingToggles.toggleRingMode(getApplicationContext());
        	params.put("SwitchType", "Ringer");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        case R.id.timeout_switch:
        	SystemToggles.getInstance();
        	SystemToggles.cycleScreenOffTimeout();
        	params.put("SwitchType", "LockScreenTime");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        case R.id.gps_switch:
        	// remember the current state so onResume can tell whether it changed
        	SystemToggles.getInstance();
        	previousGpsEnabled = SystemToggles.isToggleEnabled(SettingType.GPS);
        	gpsToggling = true;
        	
        	SystemToggles.getInstance();
        	// GPS is not switched here. The user changes it in the system location settings, and
        	// onResume checks the result using the two fields set above.
        	SystemToggles.openLocationSettings();
        	gpsSwitch.setImageResource(gps_disable);
        	params.put("SwitchType", "Gps");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        case R.id.viberate_switch:
        	SettingToggles.toggleVibration(getApplicationContext());
        	params.put("SwitchType", "Vibration");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        case R.id.bluetooth_switch:
        	SettingToggles.toggleBluetooth(getApplicationContext());
        	bluetoothSwitch.setImageResource(bluetooth_disable);
        	params.put("SwitchType", "Bluetooth");
        	FlurryAgent.logEvent("Shortcut Switch", params);
        	break;
        default:
            break;
    }
}

/**
 * The returned loader reloads each time it starts, because onStartLoading always calls forceLoad
 * and keeps no cached result.
 */
@Override public Loader onCreateLoader(int id, Bundle args) {
	return new AsyncTaskLoader<String>(
			this.getApplicationContext()) {
		@Override
		public String loadInBackground() {
			Context c = MainActivity.this.getApplicationContext();
			// Runs off the main thread and keeps only the first name in the returned array; with no
			// current mode there is no name.
			ModeEntity currentMode = ServiceLocator.getModeStore(c).getCurrentMode();
			return null == currentMode ? null : currentMode.getLocalizedNameAndDesc(c)[0];
		}

		@Override
		protected void onStartLoading() {
			forceLoad();
		}
	};
}

/**
 * The result is dropped once the activity is destroyed, since curModeText is then null. A null
 * result, meaning no current mode, leaves the text empty.
 */
@Override public void onLoadFinished(Loader loader, Object data) {
    if (isDestroyed()) {
        return;
    }
	String result = (String) data;
	curModeText.setText(result);

}

/**
 * The activity keeps no reference to the loader's data, so nothing needs releasing here.
 */
@Override public void onLoaderReset(Loader loader) {
	
}

/**
 * Redraws the dial with the stored temperature setting through updateMode; the unit argument
 * itself is not used.
 */
@Override
public final void onTemperatureUnitChanged(int unit) {
	updateMode();
}
}
