/*
 * Saves one SettingInfo on its own thread. The constructor captures the setting and context, and
 * run passes them to the key-value store's saveAll under the SettingInfo class.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.bean.SettingInfo;

import java.util.ArrayList;

public final class SettingSaveThread extends Thread {
    final Context context;
    final SettingInfo settingInfo;
    final SoftInstance owner;

    public SettingSaveThread(SoftInstance owner, SettingInfo settingInfo, Context context) {
        this.owner = owner;
        this.settingInfo = settingInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        // saveAll takes a list, so the single setting is wrapped in a one-element list.
        ArrayList saveParams = new ArrayList();
        saveParams.add(this.settingInfo);
        ServiceLocator.getKeyValueStore().saveAll(this.context, SettingInfo.class, saveParams);
    }

}
