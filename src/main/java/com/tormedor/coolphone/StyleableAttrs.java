package com.tormedor.coolphone;

/** The styleable attribute arrays the code reads, from the declare-styleable resources. */
public final class StyleableAttrs {
    public static final int[] TabCleanStyle = R.styleable.TabCleanStyle;
    public static final int[] ModeTaskUiStyle = R.styleable.ModeTaskUiStyle;
}
