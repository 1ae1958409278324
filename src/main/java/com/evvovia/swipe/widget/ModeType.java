/*
 * Holds the two mode constants, 1 and 2, as static fields.
 */
package com.evvovia.swipe.widget;

public final class ModeType {
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    private static final int[] MODES = new int[]{MODE_FIRST, MODE_SECOND};

    protected ModeType() {
    }
}
