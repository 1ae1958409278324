/*
 * Attribute arrays and index constants for reading the picker's styled attributes; each index is
 * the position of the named attribute within the NumberPicker array.
 */
package com.ec.picker;

public final class StyleableIds {

    /**
     * Order matters: the index constants below point into this array, and the last seven entries
     * equal the AttrIds values from solidColor through wheelTextColorSub.
     */
    public static final int[] NumberPicker = {
        0x010100c4, 0x010100e0, 0x0101011f, 0x01010120,
        0x0101013f, 0x01010140, 0x7f01011d, 0x7f01011e,
        0x7f01011f, 0x7f010120, 0x7f010121, 0x7f010122,
        0x7f010123
    };

    /**
     * Indices run from 0 to 12 and match the 13 array entries; for example, NumberPicker_flingable
     * is 7, which selects the entry equal to AttrIds.flingable.
     */
    public static final int NumberPicker_android_orientation = 0x00000000;
    public static final int NumberPicker_android_fadingEdgeLength = 0x00000001;
    public static final int NumberPicker_android_maxWidth = 0x00000002;
    public static final int NumberPicker_android_maxHeight = 0x00000003;
    public static final int NumberPicker_android_minWidth = 0x00000004;
    public static final int NumberPicker_android_minHeight = 0x00000005;
    public static final int NumberPicker_solidColor = 0x00000006;
    public static final int NumberPicker_flingable = 0x00000007;
    public static final int NumberPicker_selectionDivider = 0x00000008;
    public static final int NumberPicker_selectionDividerHeight = 0x00000009;
    public static final int NumberPicker_selectionDividersDistance = 0x0000000a;
    public static final int NumberPicker_wheelTextColorPrimary = 0x0000000b;
    public static final int NumberPicker_wheelTextColorSub = 0x0000000c;

}
