package com.evvovia.swipe.widget;

/**
 * Holds the two orientation values as int constants, each on its own bit, so they can be combined
 * as flags.
 */
public final class Orientation {

    public final static int HORIZONTAL = 0x01;
    public final static int VERTICAL = 0x02;

    private final static int[] VALUES = {HORIZONTAL, VERTICAL};

    protected Orientation() {
    }
}
