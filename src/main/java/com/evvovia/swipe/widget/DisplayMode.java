/*
 * Defines mode constants 1 and 2 and a private array of both; the protected constructor limits
 * creation to the package and subclasses.
 */
package com.evvovia.swipe.widget;

public final class DisplayMode {
    public static final int FIRST_MODE;
    public static final int SECOND_MODE;
    private static final int MODES[];

	static {
        FIRST_MODE = 1;
        SECOND_MODE = 2;
        MODES = (new int[] {
            FIRST_MODE, SECOND_MODE
        });
    }

    protected DisplayMode() {
    }
}
