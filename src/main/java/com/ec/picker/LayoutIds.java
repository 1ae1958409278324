/*
 * Integer layout resource ids; TimePicker inflates time_picker into itself.
 */
package com.ec.picker;

/*
 * Layout.
 */
public final class LayoutIds {
    public static final int number_picker = 0x7f04005b;

    public static final int time_picker = 0x7f040060;
}
