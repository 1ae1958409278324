/*
 * Entry points for the quick-setting switches. Each method starts a new one-shot AsyncTask and
 * passes the context wrapped in a Context array, which the task casts back and hands to its toast
 * step. A new task is made on every call because an AsyncTask instance can run only once. execute
 * uses the default serial executor, so toggles queued quickly run one after another.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

/**
 * 切换设置状态
 */
public final class SettingToggles {

    public static void toggleWifi(Context context) {
        new WifiToggleTask().execute(new Context[]{context});
    }

    public static void toggleMobileData(Context context) {
        new MobileDataToggleTask(context).execute(new Context[]{context});
    }

    public static void toggleRingMode(Context context) {
        new RingModeTask().execute(new Context[]{context});
    }

    public static void toggleVibration(Context context) {
        new VibrationToggleTask().execute(new Context[]{context});
    }

    public static void toggleBluetooth(Context context) {
        new BluetoothToggleTask().execute(new Context[]{context});
    }

    public static void toggleAutoRotate(Context context) {
        new AutoRotateToggleTask().execute(new Context[]{context});
    }

    public static void toggleAutoSync(Context context) {
        new AutoSyncToggleTask().execute(new Context[]{context});
    }
}
