/*
 * Static lookup tables, filled once when the class initialises, that turn the screen-off and
 * brightness level constants into switch positions for ToolboxView.updateIcons. Both tables are
 * read by level minus 1, and slots left at 0 mean no icon.
 */
package com.evvovia.swipe.widget;

import com.tormedor.coolphone.settings.BrightnessLevel;
import com.tormedor.coolphone.settings.LockScreenLimits;

// maps level constants to the switch positions used in ToolboxView.updateIcons
final class ToolboxLevelMaps {
    /**
     * Indexed by level constant minus 1, and each slot holds a switch position in updateIcons. For
     * example, the SHORTEST slot holds 1, which selects iconIds[0].
     */
    static final int[] screenOffLevelMap = new int[LockScreenLimits.values().length];
    /**
     * Brightness counterpart of screenOffLevelMap: LOW gives 1 and AUTO gives 5, so
     * BrightnessLevel.AUTO - 1 is the index of 5.
     */
    static final int[] brightnessLevelMap;

    static {
        // Each assignment is guarded on its own. A constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0, which updateIcons treats as no icon.
        try {
            screenOffLevelMap[LockScreenLimits.SHORTEST - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            screenOffLevelMap[LockScreenLimits.SHORTER - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            screenOffLevelMap[LockScreenLimits.SHORT - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            screenOffLevelMap[LockScreenLimits.MEDIUM - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            screenOffLevelMap[LockScreenLimits.LONG - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            screenOffLevelMap[LockScreenLimits.LONGER - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            screenOffLevelMap[LockScreenLimits.LONGEST - 1] = 7;
        } catch (NoSuchFieldError e) {}
        // The array is sized by the count of values, so each level constant must lie between 1 and
        // that count for its slot to exist.
        brightnessLevelMap = new int[BrightnessLevel.values().length];
        try {
            brightnessLevelMap[BrightnessLevel.LOW - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            brightnessLevelMap[BrightnessLevel.MEDIUM - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            brightnessLevelMap[BrightnessLevel.HIGH - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            brightnessLevelMap[BrightnessLevel.MAX - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            brightnessLevelMap[BrightnessLevel.AUTO - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
