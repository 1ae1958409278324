/*
 * Two charger plug codes, AC 1 and USB 2.
 */
package com.tormedor.coolphone.settings;

/**
 * Charger plug codes, the same numbers as android.os.BatteryManager.BATTERY_PLUGGED_AC/USB.
 */
public final class BatteryPlugType {

    public static final int AC = 1;
    public static final int USB = 2;

    private BatteryPlugType() {
    }

    /** All codes in order; index = code - 1. */
    public static int[] values() {
        // Codes outside 1..2 have no entry, so code - 1 indexing needs a range check first.
        return new int[]{AC, USB};
    }
}
