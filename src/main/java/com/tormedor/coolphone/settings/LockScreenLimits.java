/*
 * Seven screen-off timeout levels as ints 1..7 under four equal naming schemes, plus the levels of
 * two built-in modes and arrays of all levels.
 */
package com.tormedor.coolphone.settings;

/**
 * Screen-off timeout levels, 1-based: 15 s, 30 s, 1 min, 2 min, 5 min, 10 min and 30 min. The
 * TIMEOUT_*, SHORTEST..LONGEST and LIMIT_1..LIMIT_7 names are the same seven levels. Plain int
 * constants so they can serve as switch cases and as "level - 1" indexes.
 */
public final class LockScreenLimits {

    /**
     * Levels are ordinals, not durations: MIN_5 is 5, not 300 seconds, so callers map level to
     * time themselves.
     */
    public static final int SEC_15 = 1;
    public static final int SEC_30 = 2;
    public static final int MIN_1 = 3;
    public static final int MIN_2 = 4;
    public static final int MIN_5 = 5;
    public static final int MIN_10 = 6;
    public static final int MIN_30 = 7;

    /**
     * Every alias equals a base constant, so a switch can use only one name per value.
     */
    public static final int TIMEOUT_15S = SEC_15;
    public static final int TIMEOUT_30S = SEC_30;
    public static final int TIMEOUT_1M = MIN_1;
    public static final int TIMEOUT_2M = MIN_2;
    public static final int TIMEOUT_5M = MIN_5;
    public static final int TIMEOUT_10M = MIN_10;
    public static final int TIMEOUT_30M = MIN_30;

    public static final int SHORTEST = SEC_15;
    public static final int SHORTER = SEC_30;
    public static final int SHORT = MIN_1;
    /**
     * This MEDIUM is 4, the 2-minute level, and unrelated to BrightnessLevel.MEDIUM, which is 2.
     */
    public static final int MEDIUM = MIN_2;
    public static final int LONG = MIN_5;
    public static final int LONGER = MIN_10;
    public static final int LONGEST = MIN_30;

    public static final int LIMIT_1 = SEC_15;
    public static final int LIMIT_2 = SEC_30;
    public static final int LIMIT_3 = MIN_1;
    public static final int LIMIT_4 = MIN_2;
    public static final int LIMIT_5 = MIN_5;
    public static final int LIMIT_6 = MIN_10;
    public static final int LIMIT_7 = MIN_30;

    /** Timeout of the built-in "Normal" mode. */
    public static final int normalLevel = MIN_1;
    /** Timeout of the built-in power-saving "Super" mode. */
    public static final int superLevel = SEC_15;

    private LockScreenLimits() {
    }

    /** All levels in order. */
    public static int[] values() {
        // A new array each call; index 4 holds MIN_5.
        return new int[]{SEC_15, SEC_30, MIN_1, MIN_2, MIN_5, MIN_10, MIN_30};
    }

    /** All levels in order; index = level - 1. */
    public static int[] getValues() {
        // Same contents as values(), under another name.
        return values();
    }
}
