/*
 * Five battery-status codes, 1 for UNKNOWN through 5 for FULL, listed by values().
 */
package com.tormedor.coolphone.settings;

/**
 * Battery status codes, the same numbers as android.os.BatteryManager.BATTERY_STATUS_*.
 */
public final class BatteryStatus {

    public static final int UNKNOWN = 1;
    public static final int CHARGING = 2;
    public static final int DISCHARGING = 3;
    public static final int NOT_CHARGING = 4;
    public static final int FULL = 5;

    private BatteryStatus() {
    }

    /** All codes in order; index = code - 1. */
    public static int[] values() {
        // Built anew per call; a code of 0 or above 5 would index outside it.
        return new int[]{UNKNOWN, CHARGING, DISCHARGING, NOT_CHARGING, FULL};
    }
}
