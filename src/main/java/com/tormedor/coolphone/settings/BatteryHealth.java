/*
 * Six integer battery-health codes, 1 through 6, with values() listing them in ascending order.
 */
package com.tormedor.coolphone.settings;

/**
 * Battery health codes, the same numbers as android.os.BatteryManager.BATTERY_HEALTH_*.
 */
public final class BatteryHealth {

    public static final int UNKNOWN = 1;
    public static final int GOOD = 2;
    public static final int OVERHEAT = 3;
    public static final int DEAD = 4;
    public static final int OVER_VOLTAGE = 5;
    public static final int UNSPECIFIED_FAILURE = 6;

    private BatteryHealth() {
    }

    /** All codes in order; index = code - 1. */
    public static int[] values() {
        // A new array on every call, so a caller writing into it affects no one else.
        return new int[]{UNKNOWN, GOOD, OVERHEAT, DEAD, OVER_VOLTAGE, UNSPECIFIED_FAILURE};
    }
}
