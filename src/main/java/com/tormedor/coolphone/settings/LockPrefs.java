/*
 * Singleton over the private preferences file "lock_prefs" that reads and writes booleans by key.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The screen-lock options of the current mode (key_lock_kill_process, key_lock_close_wifi,
 * key_lock_close_network), kept in their own preferences file. A key never written reads false.
 */
public final class LockPrefs {

    /**
     * Built by the first getInstance call, preferring the application context; later contexts are
     * ignored.
     */
    private static LockPrefs instance;

    private final SharedPreferences preferences;

    private LockPrefs(Context context) {
        preferences = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized LockPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LockPrefs(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        // apply() returns before the disk write, but getBoolean sees the new value at once from
        // memory.
        preferences.edit().putBoolean(key, value).apply();
    }
}
