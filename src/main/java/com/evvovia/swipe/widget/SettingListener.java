package com.evvovia.swipe.widget;

import com.evvovia.swipe.bean.SettingInfo;

/**
 * Receives a SettingInfo when its tile is removed, bound or clicked; onAddClicked carries none.
 */
public interface SettingListener {
    void onSettingRemoved(SettingInfo settingInfo);

    void onSettingBound(SettingInfo settingInfo);

    void onSettingClicked(SettingInfo settingInfo);

    void onAddClicked();
}
