package com.ec.picker;

/**
 * Contain the id on views within picker.
 */
public final class ViewIds {
    /**
     * Must match the view ids in the layouts the picker views inflate.
     */
    public static final int decrement = 0x7f0f016d;
    public static final int increment = 0x7f0f016b;

    public static final int numberpicker_input = 0x7f0f016c;

    public static final int time_hours = 0x7f0f016e;
    public static final int time_minutes = 0x7f0f016f;
}
