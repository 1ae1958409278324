/*
 * Integer resource ids for the picker's custom attributes, held as compile-time constants; the
 * values from solidColor through wheelTextColorSub also appear in StyleableIds.NumberPicker.
 */
package com.ec.picker;

/*
 * Attribute ids.
 */
public final class AttrIds {
    public static final int flingable = 0x7f01011e;
    /**
     * The ids for the button styles, the input text style and numberPickerStyle do not appear in
     * StyleableIds.NumberPicker.
     */
    public static final int numberPickerDownButtonStyle = 0x7f01003f;
    public static final int numberPickerInputTextStyle = 0x7f010040;
    public static final int numberPickerStyle = 0x7f010041;
    public static final int numberPickerUpButtonStyle = 0x7f010042;
    public static final int selectionDivider = 0x7f01011f;
    public static final int selectionDividerHeight = 0x7f010120;
    public static final int selectionDividersDistance = 0x7f010121;
    public static final int solidColor = 0x7f01011d;
    public static final int wheelTextColorPrimary = 0x7f010122;
    public static final int wheelTextColorSub = 0x7f010123;
}
