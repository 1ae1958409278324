/*
 * Five brightness choices as ints 1..5, with two alias sets over the same values.
 */
package com.tormedor.coolphone.settings;

/**
 * Screen brightness levels, 1-based: LOW (26/255, about 10%), MEDIUM (51, 20%), HIGH (128, 50%),
 * MAX (255, 100%) and AUTO (automatic mode). LEVEL_1..LEVEL_5 and LEVEL_10..LEVEL_100 name the same
 * levels. Plain int constants so they can serve as switch cases and as "level - 1" indexes.
 */
public final class BrightnessLevel {

    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;
    public static final int MAX = 4;
    public static final int AUTO = 5;

    /**
     * Aliases equal the base constants, so a switch may name only one of LOW and LEVEL_1; both
     * would be a duplicate case label.
     */
    public static final int LEVEL_1 = LOW;
    public static final int LEVEL_2 = MEDIUM;
    public static final int LEVEL_3 = HIGH;
    public static final int LEVEL_4 = MAX;
    public static final int LEVEL_5 = AUTO;

    /**
     * This series has no alias for AUTO.
     */
    public static final int LEVEL_10 = LOW;
    public static final int LEVEL_20 = MEDIUM;
    public static final int LEVEL_50 = HIGH;
    public static final int LEVEL_100 = MAX;

    private BrightnessLevel() {
    }

    /** All levels in order. */
    public static int[] values() {
        // Index i holds level i + 1; aliases are not repeated, so there are five entries.
        return new int[]{LOW, MEDIUM, HIGH, MAX, AUTO};
    }
}
