/*
 * Reads and writes the device settings behind the quick setting toggles, using Settings providers,
 * system managers and reflection. Covered settings are location, wifi, bluetooth, airplane mode,
 * sync, mobile data, rotation, haptics, vibration, ringer, brightness and screen timeout. The
 * public static managers, resolver, context and listeners list are assigned outside these methods,
 * and they must be set before any call that uses them. notifyChange reports changes: for some
 * change codes it starts notifications, then it posts a ListenerNotifier for each live, weakly
 * held TickListener to the main looper. A toggleWifi call keeps a pending flag and an expected
 * state on the singleton until notifyChange(4) sees that state. setMobileData schedules timer
 * tasks that call notifyChange(5) back.
 */
package com.tormedor.coolphone.settings;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.common.AppContext;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.ExecutorService;
import com.evvovia.swipe.bean.SettingInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Reads and changes the system settings offered as quick setting toggles.
 */
public final class SystemToggles {

    /**
     * Shared by the static Settings readers and writers. isVibrateWhenRinging and
     * setVibrateWhenRinging ask context for their own resolver instead.
     */
    public static ContentResolver resolver;
    /**
     * Used to start settings screens, send the airplane broadcast, open SharedPreferences files
     * and reach the main looper in notifyChange.
     */
    public static Context context;
    public static AudioManager audioManager;
    public static TelephonyManager telephonyManager;
    public static ConnectivityManager connectivityManager;
    public static WifiManager wifiManager;
    public static BluetoothAdapter bluetoothAdapter;
    /**
     * Holds WeakReference wrappers around TickListener objects, so an entry whose referent has
     * been cleared is dropped when removeListener or notifyChange walks the list. Every access
     * runs under the SystemToggles class lock.
     */
    public static ArrayList listeners;
    /**
     * Created lazily by getInstance. The wifi pending state lives on this object, so toggleWifi
     * and the notifyChange that clears the flag must run on the same instance.
     */
    private static SystemToggles instance;
    /**
     * Set while a wifi toggle started by {@link #toggleWifi()} has not been reported back yet
     */
    private boolean wifiToggleStarted;
    /**
     * Wifi state expected once the pending toggle has been applied
     */
    private boolean wifiExpectedState;

    /**
     * Cleared when notifyChange receives change code 6; setBluetooth does not touch it.
     */
    boolean bluetoothTogglePending;



    /**
     * Maps a callback event id to its localized label; ids with no case, such as 0, 9, 11 or 13,
     * return the empty string. notifyChange uses the same numbering: code 3 drives its airplane
     * branch, 4 its wifi branch, 5 the mobile data refresh and 6 the bluetooth branch.
     */
    public static final String getToggleLabel(Resources res, int eventId) {
        String name = "";
        switch (eventId) {
            case 1:
                name = res.getString(R.string.app_system_settings_location);
                break;

            case 2:
                name = res.getString(R.string.app_system_settings_brightness);
                break;

            case 3:
                name = res.getString(R.string.app_system_settings_airplane_mode);
                break;

            case 4:
                name = res.getString(R.string.app_system_settings_wifi);
                break;

            case 5:
                name = res.getString(R.string.app_system_settings_mobiledata);
                break;

            case 6:
                name = res.getString(R.string.app_system_settings_bluetooth);
                break;

            case 7:
                name = res.getString(R.string.app_system_settings_autosync);
                break;

            case 8:
                name = res.getString(R.string.app_system_settings_screen_lock_auto);
                break;

            case 10:
                name = res.getString(R.string.app_system_settings_ringtone);
                break;

            case 12:
                name = res.getString(R.string.app_system_settings_auto_rotate_screen);
                break;

            case 14:
                name = res.getString(R.string.app_system_settings_vibration);
                break;

            case 15:
                name = res.getString(R.string.app_system_settings_flashlight);
                break;
        }
        return name;
    }

    /**
     * Loads the stored quick setting list and fills in the label of each entry
     *
     * @param context android context
     * @return the list of quick setting switch
     */
    public static final List getSettingList(Context context) {
        // Each stored SettingInfo has its settingName rebuilt from callbackEventId with the
        // current resources, overwriting the saved name; an unmatched id leaves an empty name.
        List array = ServiceLocator.getKeyValueStore().loadAll(context, SettingInfo.class);

        // new up the title for each of the loaded quick setting
        for (SettingInfo i : (List<SettingInfo>) array) {
            i.settingName = SystemToggles.getToggleLabel(context.getResources(), i.callbackEventId);
        }

        return array;
    }


    private SystemToggles() {

    }

    public static SystemToggles getInstance() {
        // Created on the first call and reused after that; the constructor sets none of the static
        // fields.
        if (instance == null) {
            instance = new SystemToggles();
        }

        return instance;
    }

    /**
     * Whether a toggle of the given quick setting is still in progress
     *
     * @param type Quick setting type
     * @return whether the quick setting is toggled recently
     */
    private boolean isTogglePending(SettingType type) {
        // Only WIFI tracks a pending toggle; every other type reports false.
        boolean isOn = false;
        switch (type) {
            case WIFI:
                isOn = wifiToggleStarted;
                break;
        }
        return isOn;
    }

    /**
     * Turn on or off a quick setting
     *
     * @param type          Quick setting type
     * @param needToTurnOn  Whether we plan to turn on or turn off the quick setting
     */
    public final void setToggle(SettingType type, boolean needToTurnOn) {
        // A type with no case here changes nothing.
        switch (type) {
            // Location is not written here, so the location settings screen opens only when the
            // current state differs from the request. For example, asking to turn it on while gps
            // is already allowed does nothing.
            case GPS:
                if (needToTurnOn) {
                    if (!isGpsEnabled()) {
                        openLocationSettings();
                    }
                } else {
                    if (isGpsEnabled()) {
                        openLocationSettings();
                    }
                }
                break;
            case WIFI:
                // Goes straight to WifiManager without setting wifiToggleStarted, so
                // notifyChange(4) treats the result as an ordinary wifi change.
                setWifi(needToTurnOn);
                break;

            case BLUETOOTH:
                setBluetooth(needToTurnOn);
                break;

            case AIRPLANE_MODE:
                setAirplaneMode(needToTurnOn);
                break;

            case SYNC:
                // Only the master sync flag is written. getToggleState(SYNC) also requires the
                // background data setting, so it can still read OFF after this turns sync on.
                ContentResolver.setMasterSyncAutomatically(needToTurnOn);
                break;

            case MOBILE_DATA:
                // Passes the static context, which setMobileData uses if it has to open the
                // roaming settings screen.
                setMobileData(needToTurnOn, context);
                break;

            case SCREEN_ROTATION:
                setAutoRotate(needToTurnOn);
                break;

            case TOUCH_FEEDBACK:
                Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, needToTurnOn ? 1 : 0);
                break;

            case VIBERATE:
                setVibrateMode(needToTurnOn);
                break;

            case RINGER:
                // Off asks for SILENT, which setRingerMode turns into vibrate mode while
                // vibrate-when-ringing is on.
                if (needToTurnOn) {
                    setRingerMode(RingerMode.RING);
                } else {
                    setRingerMode(RingerMode.SILENT);
                }
                break;
        }

    }


    public static SwitchState getToggleState(SettingType type) {
        // Starts as null and stays null for any type without a case, so callers must handle a null
        // state.
        SwitchState isOn = null;
        switch (type) {
            case GPS:
                isOn = isGpsEnabled() ? SwitchState.ON : SwitchState.OFF;
                break;
            case WIFI:
                isOn = wifiManager.isWifiEnabled() ? SwitchState.ON : SwitchState.OFF;
                break;
            case BLUETOOTH:
                isOn = bluetoothAdapter.isEnabled() ? SwitchState.ON : SwitchState.OFF;
                break;
            case AIRPLANE_MODE:
                isOn = isAirplaneModeOn() ? SwitchState.ON : SwitchState.OFF;
                break;

            case SYNC:
                isOn = isSyncEnabled() ? SwitchState.ON : SwitchState.OFF;
                break;

            case MOBILE_DATA:
                isOn = isMobileDataEnabled() ? SwitchState.ON : SwitchState.OFF;
                break;

            case SCREEN_ROTATION:
                isOn = isAutoRotate() ? SwitchState.ON : SwitchState.OFF;
                break;

            case TOUCH_FEEDBACK:
                isOn =  isTouchFeedbackEnabled() ? SwitchState.ON : SwitchState.OFF;
                break;

            case VIBERATE:
                isOn = isVibrateWhenRinging() ? SwitchState.ON : SwitchState.OFF;
                break;

            case RINGER:
                // Only normal ringer mode counts as ON; vibrate and silent both read OFF.
                isOn = (getRingerMode() == RingerMode.RING) ? SwitchState.ON : SwitchState.OFF;
                break;
        }

        return isOn;
    }


    public static boolean isToggleEnabled(SettingType type) {
        // Runs the same checks as getToggleState but returns a boolean; a type with no case reads
        // false.
        boolean isOn = false;
        switch (type) {
            case GPS:
                isOn = isGpsEnabled();
                break;
            case WIFI:
                isOn = wifiManager.isWifiEnabled();
                break;
            case BLUETOOTH:
                isOn = bluetoothAdapter.isEnabled();
                break;
            case AIRPLANE_MODE:
                isOn = isAirplaneModeOn();
                break;

            case SYNC:
                isOn = isSyncEnabled();
                break;

            case MOBILE_DATA:
                isOn = isMobileDataEnabled();
                break;

            case SCREEN_ROTATION:
                isOn = isAutoRotate();
                break;

            case TOUCH_FEEDBACK:
                isOn =  isTouchFeedbackEnabled();
                break;

            case VIBERATE:
                isOn = isVibrateWhenRinging();
                break;

            case RINGER:
                isOn = (getRingerMode() == RingerMode.RING);
                break;
        }

        return isOn;
    }

    /**
     * Set the screen screen_off timeout
     */

    private static void setScreenOffTimeout(int timeout) {
        // The value is in milliseconds, e.g. 15000 is 15 seconds.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }

    /**
     * Set the screen screen_off timeout by a LockScreenLimits level, the inverse of
     * getScreenOffTimeoutLevel. A level outside SEC_15..MIN_30 changes nothing.
     */
    public static void setScreenOffTimeoutLevel(int level) {
        // Each level maps to one millisecond value, e.g. MIN_2 writes 120000;
        // getScreenOffTimeoutLevel matches the same pairs back.
        switch (level) {
            case LockScreenLimits.SEC_15:
                setScreenOffTimeout(15000);
                break;
            case LockScreenLimits.SEC_30:
                setScreenOffTimeout(30000);
                break;
            case LockScreenLimits.MIN_1:
                setScreenOffTimeout(60000);
                break;
            case LockScreenLimits.MIN_2:
                setScreenOffTimeout(120000);
                break;
            case LockScreenLimits.MIN_5:
                setScreenOffTimeout(300000);
                break;
            case LockScreenLimits.MIN_10:
                setScreenOffTimeout(600000);
                break;
            case LockScreenLimits.MIN_30:
                setScreenOffTimeout(1800000);
                break;
        }
    }

    /**
     * Get the screen screen_off timeout
     */
    private static int readScreenOffTimeout() {
        // Returns -1 when the setting does not exist; cycleScreenOffTimeout then handles it like
        // any unlisted value.
        int oldTime = -1;

        try {
            oldTime = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
        }

        return oldTime;
    }

    /**
     * Get a canonical LockScreenLimits level based on the current screen screen_off timeout value.
     */
    public static int getScreenOffTimeoutLevel() {
        int oldTime = -1;

        try {
            oldTime = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
        }

        int level = 0;

        // Only the seven exact millisecond values map to their own level. Anything else reports
        // MIN_5, including -1 for a missing setting or a custom value such as 45000.
        switch (oldTime) {
            case 15000:
                level = LockScreenLimits.SEC_15;
                break;
            case 30000:
                level = LockScreenLimits.SEC_30;
                break;
            case 60000:
                level = LockScreenLimits.MIN_1;
                break;
            case 120000:
                level = LockScreenLimits.MIN_2;
                break;
            case 300000:
                level = LockScreenLimits.MIN_5;
                break;
            case 600000:
                level = LockScreenLimits.MIN_10;
                break;
            case 1800000:
                level = LockScreenLimits.MIN_30;
                break;
            default:
                level = LockScreenLimits.MIN_5;
        }

        return level;
    }

    /**
     * Set screen brightness by values
     *
     * @param brightness brightness value to apply (0 - 255)
     */
    public static void setBrightness(int brightness) {
        // Clamp to the 0..255 range, e.g. 300 becomes 255 and -5 becomes 0.
        if (brightness > 255) {
            brightness = 255;
        } else if (brightness < 0) {
            brightness = 0;
        }

        int mode = 0;

        try {
            // If the mode setting is missing, getInt throws before anything is written, so neither
            // the mode nor the brightness changes.
            mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Automatic mode is switched to manual first, so that the value written below takes
            // effect and getBrightnessLevel reads it in its manual branch.
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Settings.SettingNotFoundException e) {
        }
    }

    /**
     * Set brightness value by brightness level
     *
     * @param level Brightness level
     */
    public static void setBrightnessLevel(int level) {
        // Level 0 is what cycleBrightness returns when it changed nothing, and this method ignores
        // it.
        if (level == 0) {
            return;
        }

        // AUTO only flips the mode and leaves the stored manual value in place. Other levels write
        // one of four fixed values, and an unknown level does nothing.
        if (level == BrightnessLevel.AUTO) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            switch (level) {
                case BrightnessLevel.LOW:
                    setBrightness(26);
                    break;
                case BrightnessLevel.MEDIUM:
                    setBrightness(51);
                    break;
                case BrightnessLevel.HIGH:
                    setBrightness(128);
                    break;
                case BrightnessLevel.MAX:
                    setBrightness(255);
                    break;
            }
        }
    }

    public static int getBrightnessMode() {
        // Stays -1 when the mode setting cannot be read; getBrightnessLevel then reports AUTO, and
        // cycleBrightness leaves brightness alone.
        int mode = -1;

        try {
            mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
        }

        return mode;
    }

    /**
     * Get brightness current level
     *
     * @return Brightness level
     */
    public static int getBrightnessLevel() {
        int brightness = 0;

        switch (getBrightnessMode()) {
            case Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL:
                // An exact preset value maps directly to its level; any other value goes to the
                // nearest preset by the midpoints below.
                switch (getBrightness()) {
                    case 26:
                        brightness = BrightnessLevel.LOW;
                        break;
                    case 51:
                        brightness = BrightnessLevel.MEDIUM;
                        break;
                    case 128:
                        brightness = BrightnessLevel.HIGH;
                        break;
                    case 255:
                        brightness = BrightnessLevel.MAX;
                        break;
                    default: {
                        int currBrightness = getBrightness();
                        // The integer midpoints between neighbouring presets are 38, 89 and 191. A
                        // manual value of 100 is above 89 and at most 191, so it reports HIGH, and
                        // a missing value (-1) reports LOW.
                        int delta1 = (26 + 51) / 2;
                        int delta2 = (51 + 128) / 2;
                        int delta3 = (128 + 255) / 2;
                        if (currBrightness <= delta1) {
                            // low
                            brightness = BrightnessLevel.LOW;
                        } else if (currBrightness <= delta2) {
                            brightness = BrightnessLevel.MEDIUM;
                        } else if (currBrightness <= delta3) {
                            brightness = BrightnessLevel.HIGH;
                        } else {
                            brightness = BrightnessLevel.MAX;
                        }

                    }
                    break;
                }

                break;
            case Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:
                brightness = BrightnessLevel.AUTO;
                break;
            default:
                // An unreadable mode (-1) is also reported as AUTO.
                brightness = BrightnessLevel.AUTO;
                break;
        }

        return brightness;
    }

    /**
     * Get screen brightness value in 0-255 range
     *
     * @return brightness per current settings
     */
    public static int getBrightness() {
        // Stays -1 when the brightness setting is missing.
        int systemBrightness = -1;

        try {
            systemBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {

        }

        return systemBrightness;
    }

    public static SwitchState openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A failure to start the screen is swallowed.
            context.startActivity(intent);
        } catch (Exception e) {
        }

        // Always returns null, so callers get no state back.
        return null;
    }

    public static SwitchState toggleAirplaneMode() {
        // From API 17 on, setAirplaneMode only opens the settings screen, so the direction chosen
        // here matters only on older versions.
        if (isAirplaneModeOn()) {
            setAirplaneMode(false);
        } else {
            setAirplaneMode(true);
        }

        return null;
    }

    public final SwitchState toggleMobileData(Context context) {
        // The returned state is the one requested, not one read back from the system.
        boolean on = false;
        if (isMobileDataEnabled()) {
            setMobileData(false, context);
            on = false;
        } else {
            setMobileData(true, context);
            on = true;
        }

        return (on) ? SwitchState.ON : SwitchState.OFF;
    }

    public final SwitchState toggleWifi() {
        boolean on = false;

        // While an earlier toggleWifi has not been confirmed by notifyChange(4), further calls are
        // ignored and return null.
        if (isTogglePending(SettingType.WIFI)) {
            return null;
        }

        SettingType type = SettingType.WIFI;
        switch (type) {
            case WIFI:
                // The target state is recorded before WifiManager is called, so a wifi event that
                // arrives quickly is already checked against it. For example, wifi that is
                // currently off records true.
                wifiExpectedState = !isToggleEnabled(SettingType.WIFI);
                wifiToggleStarted = true;
                break;

            default:
                break;
        }

        // Reads the current state again. As with mobile data, the return value is the requested
        // state, not a confirmed one.
        if (wifiManager.isWifiEnabled()) {
            setWifi(false);
            on = false;
        } else {
            setWifi(true);
            on = true;
        }

        return (on) ? SwitchState.ON : SwitchState.OFF;
    }

    /**
     * Cycle brightness by level
     *
     * @return the applied brightness level
     */
    public static int cycleBrightness() {
        // Stays 0 when the brightness mode cannot be read; in that case nothing is changed or
        // shown.
        int appliedBrightness = 0;

        // The cycle runs AUTO, then LOW (26), MEDIUM (51), HIGH (128), MAX (255), then back to
        // AUTO. A manual value that is not a preset, e.g. 100, jumps to LOW.
        switch (getBrightnessMode()) {
            case Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL:
                int currBrightness = getBrightness();
                switch (currBrightness) {
                    case 26: {
                        // go to medium
                        setBrightness(51);
                        AppContext.getInstance(context);
                        AppContext.showBrightnessToast(BrightnessLevel.MEDIUM);

                        appliedBrightness = BrightnessLevel.MEDIUM;
                    }
                    break;
                    case 51: {
                        setBrightness(128);
                        AppContext.getInstance(context);
                        AppContext.showBrightnessToast(BrightnessLevel.HIGH);

                        appliedBrightness = BrightnessLevel.HIGH;
                    }
                    break;
                    case 128: {
                        setBrightness(255);
                        AppContext.getInstance(context);
                        AppContext.showBrightnessToast(BrightnessLevel.MAX);

                        appliedBrightness = BrightnessLevel.MAX;
                    }
                    break;
                    case 255: {
                        // From MAX the cycle returns to automatic mode, and the stored value of
                        // 255 stays in the setting.
                        setBrightnessLevel(BrightnessLevel.AUTO);
                        AppContext.getInstance(context);
                        AppContext.showBrightnessToast(BrightnessLevel.AUTO);
                        appliedBrightness = BrightnessLevel.AUTO;
                    }
                    break;
                    default: {
                        setBrightness(26);
                        AppContext.getInstance(context);
                        AppContext.showBrightnessToast(BrightnessLevel.LOW);
                        appliedBrightness = BrightnessLevel.LOW;
                    }
                    break;
                }

                break;

            case Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC: {
                // go to low
                setBrightness(26);
                AppContext.getInstance(context);
                AppContext.showBrightnessToast(BrightnessLevel.LOW);

                appliedBrightness = BrightnessLevel.LOW;
            }
            break;
            default:
                break;
        }

        return appliedBrightness;
    }


    private static void setVibrateWhenRinging(boolean flag) {
        int value = flag ? 1 : 0;
        // 1 enables vibration while ringing and 0 disables it.
        Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, value);
    }



    public static int cycleScreenOffTimeout() {
        // Reads -1 when the setting is missing.
        int time = readScreenOffTimeout();
        int level = 0;


        // Any value outside the first six steps becomes 0, including 1800000, -1 or a custom
        // value, so the cycle wraps. For example, 1800000 becomes 0, which writes 15000 and
        // reports SEC_15.
        time = (time == 15000 || time == 30000 || time == 60000 || time == 120000 || time == 300000 || time == 600000) ? time : 0;

        switch (time) {
            case 0:
                setScreenOffTimeout(15000);
                level = LockScreenLimits.SEC_15;
                break;
            case 15000:
                setScreenOffTimeout(30000);
                level = LockScreenLimits.SEC_30;
                break;
            case 30000:
                setScreenOffTimeout(60000);
                level = LockScreenLimits.MIN_1;
                break;
            case 60000:
                setScreenOffTimeout(120000);
                level = LockScreenLimits.MIN_2;
                break;
            case 120000:
                setScreenOffTimeout(300000);
                level = LockScreenLimits.MIN_5;
                break;
            case 300000:
                setScreenOffTimeout(600000);
                level = LockScreenLimits.MIN_10;
                break;
            case 600000:
                setScreenOffTimeout(1800000);
                level = LockScreenLimits.MIN_30;
                break;
        }

        String notifyMsg = "";
        AppContext.getInstance(context);

        // The array is indexed by the level's position in the cycle, 0 for SEC_15 up to 6 for
        // MIN_30, so it must hold at least seven entries.
        String[] lockScreen = AppContext.context.getResources().getStringArray(R.array.lock_screen_times);

        switch (level) {
            case LockScreenLimits.SEC_15:
                notifyMsg= lockScreen[0];
                break;
            case LockScreenLimits.SEC_30:
                notifyMsg = lockScreen[1];
                break;
            case LockScreenLimits.MIN_1:
                notifyMsg = lockScreen[2];
                break;
            case LockScreenLimits.MIN_2:
                notifyMsg = lockScreen[3];
                break;
            case LockScreenLimits.MIN_5:
                notifyMsg = lockScreen[4];
                break;
            case LockScreenLimits.MIN_10:
                notifyMsg = lockScreen[5];
                break;
            case LockScreenLimits.MIN_30:
                notifyMsg = lockScreen[6];
                break;
        }

        // The toast text is entry 11 of device_items followed by the label of the new timeout.
        AppContext.showToast(AppContext.context.getResources().getStringArray(R.array.device_items)[11] + notifyMsg);


        // level is always one of the seven values, because time always matches one of the seven
        // cases above.
        return level;
    }

    public static void setRingerMode(RingerMode mode) {
        switch (mode) {
            case SILENT:

                // with vibration enabled, silent falls back to vibrate mode
                if (!isToggleEnabled(SettingType.VIBERATE)) {
                    // The break sits inside the if, so when vibrate-when-ringing is on, control
                    // falls through into the vibrate case below.
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                }
            case RING_AND_VIBERATE:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case RING:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
        }
    }

    public static RingerMode getRingerMode() {
        int ringerMode = audioManager.getRingerMode();
        // A mode outside the three AudioManager constants is reported as RING.
        RingerMode mode = RingerMode.RING;

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                mode = RingerMode.SILENT;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode = RingerMode.RING_AND_VIBERATE;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                mode = RingerMode.RING;
                break;
            default:
                mode = RingerMode.RING;
                break;
        }

        return mode;
    }


    static void setVibrateMode(boolean needToTurnOn) {
        if (needToTurnOn) {
            // In normal or vibrate mode only the vibrate-when-ringing flag is set. In silent mode
            // the ringer is moved to vibrate first.
            if (getRingerMode() == RingerMode.RING) {
                // only vibrate when ringing
                setVibrateWhenRinging(true);
            } else if (getRingerMode() == RingerMode.RING_AND_VIBERATE) {
                // vibrate always
                setVibrateWhenRinging(true);
            } else {
                setRingerMode(RingerMode.RING_AND_VIBERATE);
                setVibrateWhenRinging(true);
            }
        } else {
            // In normal mode only the flag is cleared, so the ringer keeps ringing.
            if (getRingerMode() == RingerMode.RING) {
                setVibrateWhenRinging(false);
            } else {
                // The flag must be cleared before setRingerMode(SILENT) runs. That call checks
                // VIBERATE, which reads this flag, and with the flag still set it would pick
                // vibrate mode instead of silent.
                setVibrateWhenRinging(false);
                setRingerMode(RingerMode.SILENT);
            }
        }
    }



    public static boolean isVibrateWhenRinging() {
        ContentResolver cv = context.getContentResolver();

        try {
            // A missing setting, or any value other than 1, reads as off.
            if (1 == Settings.System.getInt(cv, Settings.System.VIBRATE_WHEN_RINGING)) {
                return true;
            }
        } catch (Settings.SettingNotFoundException snfe) {
        }
        return false;
    }


    private static boolean isGpsEnabled() {
        // LOCATION_PROVIDERS_ALLOWED is a comma-separated list of enabled providers; null reads as
        // disabled.
        String provider = Settings.Secure.getString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return (provider != null) ? provider.contains("gps") : false;
    }

    static void setAutoRotate(boolean enabled) {
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, (enabled) ? 1 : 0);
    }

    static boolean isAutoRotate() {
        try {
            // A missing setting reads as rotation off.
            if (Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION) == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        return false;
    }

    private static boolean isTouchFeedbackEnabled() {
        try {
            if (Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED) == 1) {
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }

        return false;
    }


    private static void setAirplaneMode(boolean needToTurnOn) {
        // Above JELLY_BEAN (API 17 and up) the setting is not written; the airplane mode screen
        // opens and needToTurnOn is not used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }

        } else {
            // Older versions write the setting directly, then broadcast
            // ACTION_AIRPLANE_MODE_CHANGED with the new state in the "state" extra.
            Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, (needToTurnOn) ? 1 : 0);
            // Broadcast the airplane mode change
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", needToTurnOn);
            context.sendBroadcast(intent);
        }

    }

    /**
     * TargetApi allows the Settings.Global read, which the version check below limits to API 17
     * and up.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn() {
        boolean airplaneModeOn = false;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // A missing setting defaults to 0, which reads as off.
            airplaneModeOn = (Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
        } else {
            airplaneModeOn = (Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0);
        }

        return airplaneModeOn;
    }

    static boolean isSyncEnabled() {
        // Sync counts as on only when both background data and master auto-sync are enabled.
        boolean dataEnable = connectivityManager.getBackgroundDataSetting();
        boolean autoSyncEnable = ContentResolver.getMasterSyncAutomatically();

        return (dataEnable && autoSyncEnable);
    }



    private void setMobileData(boolean enabled, Context context) {
        try {
            // Reads ConnectivityManager's private mService field by reflection, then calls
            // setMobileDataEnabled on the object that field holds.
            Field serviceField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object service = serviceField.get(connectivityManager);
            Method setEnabledMethod = Class.forName(service.getClass().getName())
                    .getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setEnabledMethod.setAccessible(true);
            setEnabledMethod.invoke(service, enabled);
        } catch (ClassNotFoundException | NoSuchFieldException | SecurityException e) {

        } catch (NoSuchMethodException e) {
            // If that object has no setMobileDataEnabled, the roaming settings screen opens
            // instead, and RoamingRefreshTask refreshes the state 4000 ms later. The early return
            // skips the no-SIM record and the 500 ms refresh below.
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Uses the context argument, while the preference write below uses the static context.
            context.startActivity(intent);
            // refresh the mobile data state 4 seconds later
            Timer timer = new Timer();
            RoamingRefreshTask roamingRefresh = new RoamingRefreshTask(this);
            timer.schedule(roamingRefresh, 4000);
            return;
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {

        }

        // Other exceptions above are swallowed, and the method still reaches this point. With no
        // SIM, the requested state is saved in the Mobiledata preferences, and isMobileDataEnabled
        // reads it back in that case.
        if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
            SystemToggles.context.getSharedPreferences("Mobiledata", Context.MODE_PRIVATE).edit().putBoolean("isDataOpen", enabled).commit();
        }

        // refresh the mobile data settings
        Timer timer = new Timer();
        // Half a second later this task calls notifyChange(5), which starts the notification and
        // ticks the listeners.
        MobileDataRefreshTask mobileDataRefresh = new MobileDataRefreshTask(this);
        timer.schedule(mobileDataRefresh, 500);
    }


    // get the state of mobile data
    private static boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false; // Assume disabled
        // Three sources are checked in order, and each later one overrides the earlier: the hidden
        // getMobileDataEnabled method, the saved value when no SIM is present, and on API 21 and
        // up the connection state of the mobile network.
        Class cmClass = connectivityManager.getClass();
        Class[] emptyParamClass = null;
        Object[] emptyParamObj = null;
        try {
            Method method = cmClass.getMethod("getMobileDataEnabled", emptyParamClass);
            Object invokeObj = method.invoke(connectivityManager, emptyParamObj);
            // Any reflection failure leaves the result false.
            mobileDataEnabled = (Boolean) invokeObj;
        } catch (Exception e) {
        }

        if (TelephonyManager.SIM_STATE_ABSENT == telephonyManager.getSimState()) {
            // When no value was saved, the result from reflection is kept.
            mobileDataEnabled = context.getSharedPreferences("Mobiledata", Context.MODE_PRIVATE).getBoolean("isDataOpen", mobileDataEnabled);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Only an available mobile network overrides. For example, reflection reporting true
            // while an available mobile network is not connected gives false.
            if (mobileInfo != null && mobileInfo.isAvailable()) {
                mobileDataEnabled = mobileInfo.isConnected();
            }
        }

        return mobileDataEnabled;
    }

    private static void setWifi(boolean needToTurnOn) {
        wifiManager.setWifiEnabled(needToTurnOn);
    }

    static void setBluetooth(boolean needToTurnOn) {
        if (needToTurnOn) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }


    /**
     * Register for status update from me.
     *
     * @param listenerRef The listener you want to add
     */
    public static synchronized void addListener(TickListener listenerRef) {
        // Each call stores a new WeakReference. Adding the same listener twice gives two entries,
        // and removeListener removes only the first match.
        listeners.add(new WeakReference(listenerRef));
    }

    /**
     * Unregister for status update from me
     *
     * @param listenerRef listener to be removed
     */
    public static synchronized void removeListener(TickListener listenerRef) {
        // Cleared references met before the match are pruned on the way.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference iterObj = (WeakReference) iterator.next();
            if (iterObj.get() == null) {
                iterator.remove();
            }
            if (iterObj.get() == listenerRef) {
                iterator.remove();
                break;
            }
        }
    }

    public final synchronized BatteryInfo getBatteryInfo() {
        BatteryInfo info = null;
        // Values come from the BatteryInfo preferences file. Missing keys give 0, false, an empty
        // technology string and a temperature of 33.
        final SharedPreferences sp = context.getSharedPreferences("BatteryInfo", Context.MODE_PRIVATE);

        int icon_small = sp.getInt("battery_icon_small", 0);


        int level = sp.getInt("battery_level", 0);
        boolean present = sp.getBoolean("battery_present", false);
        String technology = sp.getString("battery_technology", "");
        int scale = sp.getInt("battery_scale", 0);
        int temper = sp.getInt("battery_temperature", 33);
        float voltage = sp.getFloat("battery_voltage", 0);


        // The voltage is stored as a float and truncated to int, e.g. 4123.7 becomes 4123.
        info = new BatteryInfo(level, technology, temper, (int) voltage, 0, 0, false);
        info.scale = scale;
        // present is stored as 1 or 0.
        info.present = present ? 1 : 0;
        info.healthCode = sp.getInt("battery_health", 0);
        info.pluggedCode = sp.getInt("battery_plugged", 0);
        info.statusCode = sp.getInt("battery_status", 0);

        // Any other code leaves status, health or plugType unset.
        switch (info.statusCode) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                info.status = BatteryStatus.UNKNOWN;
                break;

            case BatteryManager.BATTERY_STATUS_CHARGING:
                info.status = BatteryStatus.CHARGING;
                break;

            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                info.status = BatteryStatus.DISCHARGING;
                break;

            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                info.status = BatteryStatus.NOT_CHARGING;
                break;

            case BatteryManager.BATTERY_STATUS_FULL:
                info.status = BatteryStatus.FULL;
                break;
        }


        switch (info.healthCode) {
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                info.health = BatteryHealth.UNKNOWN;
                break;

            case BatteryManager.BATTERY_HEALTH_GOOD:
                info.health = BatteryHealth.GOOD;
                break;

            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                info.health = BatteryHealth.OVERHEAT;
                break;

            case BatteryManager.BATTERY_HEALTH_DEAD:
                info.health = BatteryHealth.DEAD;
                break;

            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                info.health = BatteryHealth.OVER_VOLTAGE;
                break;

            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                info.health = BatteryHealth.UNSPECIFIED_FAILURE;
                break;
        }

        switch (info.pluggedCode) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                info.plugType = BatteryPlugType.AC;
                break;

            case BatteryManager.BATTERY_PLUGGED_USB:
                info.plugType = BatteryPlugType.USB;
                break;
        }

        return info;
    }

    public final void notifyChange(int type) {
        // Change code 9 builds BatteryInfo from the stored preferences and starts the battery
        // notification.
        if (type == 9) {
            BatteryInfo info = getBatteryInfo();
            ExecutorService.startBatteryNotification(context, info);
        } else {
            if (type == 3) {
                // The saved flag lives in the BatteryInfo preferences file. Each setMobileData
                // call in this branch also schedules its own notifyChange(5) half a second later.
                if (isToggleEnabled(SettingType.AIRPLANE_MODE)) {
                    boolean isMobileDataOn = isMobileDataEnabled();
                    final SharedPreferences sp = context.getSharedPreferences("BatteryInfo", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("lastStatusOfMobileData", isMobileDataOn).commit();
                    // airplane mode is on: remember the mobile data state and turn mobile data off
                    setMobileData(false, context);
                } else {
                    // airplane mode is off: restore the remembered mobile data state
                    final SharedPreferences sp = context.getSharedPreferences("BatteryInfo", Context.MODE_PRIVATE);
                    // Restoring defaults to false, so when no flag was saved, mobile data is
                    // turned off.
                    setMobileData(sp.getBoolean("lastStatusOfMobileData", false), context);
                }
            } else {
                if (type == 6) {
                    bluetoothTogglePending = false;
                    ExecutorService.startNotification(context);
                } else {
                    if (type == 4) {
                        if (isTogglePending(SettingType.WIFI)) {
                            // wifiExpectedState holds the state the pending toggle should reach.
                            // Until the system reports that state, this returns early, which also
                            // skips the listener loop at the end.
                            if (wifiExpectedState != isToggleEnabled(SettingType.WIFI)) {
                                // the pending wifi toggle has not been applied yet
                                return;
                            } else {
                                // The expected state has been reached: clearing the pending flag
                                // lets toggleWifi accept the next call, then the notification is
                                // refreshed.
                                SettingType type_1 = SettingType.WIFI;
                                switch (type_1) {
                                    case WIFI:
                                        wifiToggleStarted = false;
                                        break;
                                    default:
                                }
                                ExecutorService.startNotification(context);
                            }
                        } else {
                            // A wifi change not started by toggleWifi only refreshes the
                            // notification.
                            ExecutorService.startNotification(context);
                        }
                    } else {
                        // Codes 5, 8, 2 and 11 refresh the notification; any other code, e.g. 1 or
                        // 7, only reaches the listeners below.
                        if (5 == type || 8 == type || 2 == type || 11 == type) {
                            ExecutorService.startNotification(context);
                        }
                    }

                }
            }
        }

        // Notify any listeners to enable dynamic status tracking
        // Walked under the lock addListener and removeListener take, as Timer threads run this too.
        synchronized (SystemToggles.class) {
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Grab the current listener
                TickListener iterListener = (TickListener) ((WeakReference) iterator.next()).get();
                // Check if the listener is valid
                if (iterListener == null) {
                    // Remove the current listener if it isn't valid
                    iterator.remove();
                } else {
                    // Each live listener gets its own ListenerNotifier posted to the main looper,
                    // so onTick runs on the main thread, even when a Timer thread called
                    // notifyChange.
                    new Handler(context.getMainLooper()).post(new ListenerNotifier(this, iterListener, type));
                }
            }
        }
    }


}
