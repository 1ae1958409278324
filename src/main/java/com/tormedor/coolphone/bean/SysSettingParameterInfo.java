/*
 * Plain public-field holder; unset booleans stay false and unset levels stay 0, so callers must
 * fill every field they rely on.
 */
package com.tormedor.coolphone.bean;

import com.tormedor.coolphone.settings.SettingType;

/**
 * One system setting to change: its type (null for the kill-process option), the current and the
 * wanted on/off state, and for levelled settings the current and the wanted level.
 */
public class SysSettingParameterInfo {

    public SettingType settingType;
    public boolean targetState;
    public boolean currentState;
    public int currentLevel;
    public int targetLevel;
}
