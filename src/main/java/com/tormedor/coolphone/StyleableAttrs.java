/*
 * Static shortcuts to the generated attribute arrays, for code that reads custom view attributes
 * through one class.
 */
package com.tormedor.coolphone;

/** The styleable attribute arrays the code reads, from the declare-styleable resources. */
public final class StyleableAttrs {
    /**
     * Each field is the same array object as its R.styleable counterpart, not a copy. The
     * R.styleable index constants therefore apply to these arrays as well.
     */
    public static final int[] TabCleanStyle = R.styleable.TabCleanStyle;
    public static final int[] ModeTaskUiStyle = R.styleable.ModeTaskUiStyle;
    public static final int[] IndicatorView = R.styleable.IndicatorView;
    public static final int[] NotifiBatteary = R.styleable.NotifiBatteary;
    public static final int[] NotifiThermometer = R.styleable.NotifiThermometer;
    public static final int[] NotifiShortcut = R.styleable.NotifiShortcut;
    public static final int[] NotifiBluetooth = R.styleable.NotifiBluetooth;
    public static final int[] NotifiBrightness = R.styleable.NotifiBrightness;
    public static final int[] NotifiFlashlight = R.styleable.NotifiFlashlight;
    public static final int[] NotifiMobileData = R.styleable.NotifiMobileData;
    public static final int[] NotifiScreenLock = R.styleable.NotifiScreenLock;
    public static final int[] NotifiWifi = R.styleable.NotifiWifi;
    public static final int[] GridPager = R.styleable.GridPager;
    public static final int[] SettingTabSwitchStyle = R.styleable.SettingTabSwitchStyle;
}
