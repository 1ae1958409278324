package com.evvovia.swipe.widget;

import com.evvovia.swipe.bean.SettingInfo;

/**
 * Receives a SettingInfo on change, reset or save; onDone carries none.
 */
public interface SettingListener {
    void onSettingChanged(SettingInfo settingInfo);

    void onSettingReset(SettingInfo settingInfo);

    void onSettingSaved(SettingInfo settingInfo);

    void onDone();
}
