/*
 * A single long-lived started service. In onCreate it subscribes to setting URIs, broadcasts and
 * the sync status listener, and in onDestroy it drops them all. Everything it receives ends in
 * SystemToggles.notifyChange, and battery broadcasts are also written to preferences. Other
 * components reach the running instance through getInstance to apply a cooling offset. The offset
 * is posted to the main-thread handler, applied to the last battery intent, and removed again by a
 * delayed runnable.
 */
package com.tormedor.coolphone.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncStatusObserver;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.tormedor.coolphone.settings.SystemToggles;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns system setting changes into SystemToggles.notifyChange codes (1 location, 2 brightness,
 * 7 auto-sync, 8 screen-off timeout, 11 brightness mode, 12 auto-rotate, 13 touch feedback,
 * 14 vibrate when ringing) and keeps the "BatteryInfo" preferences up to date, sending code 9 on
 * every battery change.
 *
 * It also holds the cooling offset: after a clean, the reported battery temperature is lowered by
 * the cooling level (at most 3 degrees) for COOLING_DURATION.
 */
public class SettingObserverService extends Service {

    /**
     * Thirty minutes: 30 * 60 * 1000 = 1,800,000 ms.
     */
    private static final long COOLING_DURATION = 30 * 60 * 1000L;

    /**
     * Set in onCreate and cleared in onDestroy. It is null whenever the service is not running, so
     * callers of getInstance must check it.
     */
    private static SettingObserverService instance;

    /**
     * Main-looper handler used for observer dispatch, posted cooling changes and the end timer. So
     * coolingOffset and lastBatteryIntent are changed only on the main thread, where the receivers
     * also run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every registered observer, with the location one added twice, so that onDestroy can
     * unregister them.
     */
    private final List<ContentObserver> observers = new ArrayList<ContentObserver>();

    /** The last ACTION_BATTERY_CHANGED intent, rewritten when the cooling offset changes. */
    private Intent lastBatteryIntent;

    /** Degrees Celsius taken off the battery temperature written to the preferences. */
    private int coolingOffset;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Saved before writing, so a later cooling change can rewrite the same readings with
            // the new offset.
            lastBatteryIntent = intent;
            writeBatteryInfo(intent);
        }
    };

    /**
     * Changes no content observer sees, as their notifyChange codes: 3 airplane mode, 4 Wi-Fi,
     * 6 Bluetooth, 10 ringer. notifyChange(4) itself waits out Wi-Fi's in-between states.
     */
    private final BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
                SystemToggles.getInstance().notifyChange(3);
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                SystemToggles.getInstance().notifyChange(4);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                SystemToggles.getInstance().notifyChange(6);
            } else if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                SystemToggles.getInstance().notifyChange(10);
            }
        }
    };

    /** Master auto-sync has no setting URI or broadcast: its status listener sends code 7. */
    private final SyncStatusObserver syncObserver = new SyncStatusObserver() {
        @Override
        public void onStatusChanged(int which) {
            SystemToggles.getInstance().notifyChange(7);
        }
    };

    /**
     * Handle returned by addStatusChangeListener; removeStatusChangeListener needs it to detach
     * syncObserver.
     */
    private Object syncListener;

    private final Runnable coolingEnd = new Runnable() {
        @Override
        public void run() {
            // Runs COOLING_DURATION after the latest cooling was applied. Resetting to 0 and
            // rewriting puts the stored temperature back to the raw value.
            coolingOffset = 0;
            if (lastBatteryIntent != null) {
                writeBatteryInfo(lastBatteryIntent);
            }
        }
    };

    public static boolean isRunning() {
        return instance != null;
    }

    public static SettingObserverService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContentResolver resolver = getContentResolver();
        LocationObserver location = new LocationObserver(this, handler);
        register(resolver, Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), location);
        register(resolver, Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), location);
        register(resolver, Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                new BrightnessObserver(this, handler));
        register(resolver, Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT),
                new ScreenOffTimeoutObserver(this, handler));
        register(resolver, Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                new BrightnessModeObserver(this, handler));
        register(resolver, Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                new AutoRotateObserver(this, handler));
        register(resolver, Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED),
                new TouchFeedbackObserver(this, handler));
        // VibrateWhenRingingObserver takes the handler and the resolver, unlike the other
        // observers, which take this service.
        register(resolver, Settings.System.getUriFor(Settings.System.VIBRATE_WHEN_RINGING),
                new VibrateWhenRingingObserver(handler, resolver));
        // The sticky battery intent is delivered to onReceive right away.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter toggles = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        toggles.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        toggles.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        toggles.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(toggleReceiver, toggles);
        syncListener = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, syncObserver);
    }

    private void register(ContentResolver resolver, Uri uri, ContentObserver observer) {
        // notifyForDescendants is false, so only the exact setting URI triggers the observer.
        resolver.registerContentObserver(uri, false, observer);
        observers.add(observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system recreates the service after killing it, and with it all the
        // registrations.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Every registration made in onCreate is undone here. Unregistering a receiver that was
        // never registered throws, so the two lists must stay in step.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(toggleReceiver);
        ContentResolver resolver = getContentResolver();
        for (ContentObserver observer : observers) {
            resolver.unregisterContentObserver(observer);
        }
        observers.clear();
        ContentResolver.removeStatusChangeListener(syncListener);
        // Drops a pending end-of-cooling run so it cannot write preferences after the service is
        // gone; the offset is simply lost.
        handler.removeCallbacks(coolingEnd);
        instance = null;
        super.onDestroy();
    }

    /**
     * Starts cooling by the number of devices the result screen counted (one degree each).
     */
    public void start(int coolDevices) {
        // start, reportCooling and updateCoolingResult behave the same: all three only post the
        // value.
        postCooling(coolDevices);
    }

    /**
     * Reports the cooling estimated for a shortcut clean.
     */
    public void reportCooling(int cooling) {
        postCooling(cooling);
    }

    /**
     * Takes the cooling level computed after the notification's clean.
     */
    public void updateCoolingResult(int cooling) {
        postCooling(cooling);
    }

    // Callers run on worker threads too; the offset is only touched on the main thread.
    private void postCooling(final int degrees) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                applyCooling(degrees);
            }
        });
    }

    private void applyCooling(int degrees) {
        // Zero or negative values are ignored and do not cancel a cooling period already running.
        if (degrees <= 0) {
            return;
        }
        // A second clean within the period does not stack; the larger drop is kept and the period
        // starts again.
        coolingOffset = Math.max(coolingOffset, degrees);
        // Removing first keeps a single end timer, counted from the latest clean. For example,
        // cooling at minute 0 and again at minute 20 ends at minute 50.
        handler.removeCallbacks(coolingEnd);
        handler.postDelayed(coolingEnd, COOLING_DURATION);
        // Before the first battery broadcast there is nothing to rewrite, and the offset then
        // applies when that broadcast arrives.
        if (lastBatteryIntent != null) {
            writeBatteryInfo(lastBatteryIntent);
        }
    }

    /**
     * Writes the keys SystemToggles.getBatteryInfo reads, then sends code 9. The temperature is
     * stored in whole degrees Celsius (the intent gives tenths) minus the cooling offset.
     */
    private void writeBatteryInfo(Intent intent) {
        // Example: 352 tenths gives 35 by integer division, and with an offset of 2 the stored
        // value is 33. A missing extra defaults to 330, which gives 33 with no offset.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 330) / 10 - coolingOffset;
        getSharedPreferences("BatteryInfo", MODE_PRIVATE).edit()
                .putInt("battery_icon_small", intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0))
                .putInt("battery_level", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0))
                .putBoolean("battery_present", intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false))
                .putString("battery_technology", intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY))
                .putInt("battery_scale", intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0))
                .putInt("battery_temperature", temperature)
                .putFloat("battery_voltage", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0))
                .putInt("battery_health", intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0))
                .putInt("battery_plugged", intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0))
                .putInt("battery_status", intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0))
                .commit();
        SystemToggles.getInstance().notifyChange(9);
    }
}
