/*
 * A started service with no binding. onCreate registers a screen-off receiver and onDestroy
 * removes it. Each screen-off reads the three lock flags fresh from LockPrefs, so the most recent
 * setMode always decides. When any flag is set, the work runs on a new thread for that event.
 */
package com.tormedor.coolphone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.LockPrefs;
import com.tormedor.coolphone.settings.SettingType;
import com.tormedor.coolphone.settings.SystemToggles;

/**
 * Applies the lock options of the current mode when the screen turns off. ModeStore.setMode writes
 * them to LockPrefs: kill the non-whitelisted apps, turn Wi-Fi off, turn mobile data off.
 */
public class LockScreenEventService extends Service {

    /**
     * These must match the keys ModeStoreImpl reads and writes in LockPrefs, or the options are
     * silently ignored.
     */
    static final String KEY_LOCK_KILL_PROCESS = "key_lock_kill_process";
    static final String KEY_LOCK_CLOSE_WIFI = "key_lock_close_wifi";
    static final String KEY_LOCK_CLOSE_NETWORK = "key_lock_close_network";

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // The application context is passed on because the worker thread can outlive this
                // receiver call.
                onScreenOff(context.getApplicationContext());
            }
        }
    };

    /**
     * Explicit intent for starting the service. Nothing is put in it, since onStartCommand does
     * not read the intent.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LockScreenEventService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SCREEN_OFF is only delivered to receivers registered at run time.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service and the receiver is registered again after a
        // kill. The restart intent may be null, which does no harm since it is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    private static void onScreenOff(final Context context) {
        final LockPrefs lockPrefs = LockPrefs.getInstance(context);
        final boolean killProcess = lockPrefs.getBoolean(KEY_LOCK_KILL_PROCESS);
        final boolean closeWifi = lockPrefs.getBoolean(KEY_LOCK_CLOSE_WIFI);
        final boolean closeNetwork = lockPrefs.getBoolean(KEY_LOCK_CLOSE_NETWORK);
        // With all three options off, no thread is started.
        if (!killProcess && !closeWifi && !closeNetwork) {
            return;
        }
        // Killing apps may go through su and block, so the work leaves the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (killProcess) {
                    // Stops every running app that is not in the white list.
                    ServiceLocator.getWhiteListStore(context).stopNonWhitelistedApps();
                }
                // Wi-Fi is switched off even when it is already off; only mobile data is checked
                // first.
                SystemToggles toggles = SystemToggles.getInstance();
                if (closeWifi) {
                    toggles.setToggle(SettingType.WIFI, false);
                }
                // Only when data is on: where data can't be set directly, closing it opens the
                // data settings for the user.
                if (closeNetwork && SystemToggles.isToggleEnabled(SettingType.MOBILE_DATA)) {
                    toggles.setToggle(SettingType.MOBILE_DATA, false);
                }
            }
        }).start();
    }
}
