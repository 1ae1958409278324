/*
 * Gathers the system toggle list and the number of stored SettingInfo rows. It then hands the row
 * count to the main thread through ToolboxAdapterInstaller, which builds the adapter from
 * settingList.
 */
package com.evvovia.swipe.widget;

import android.os.Handler;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.bean.SettingInfo;
import com.tormedor.coolphone.settings.SystemToggles;

import java.util.ArrayList;

final class ToolboxSettingsLoader implements Runnable {

    final ToolboxView owner;

    ToolboxSettingsLoader(ToolboxView toolboxView) {
        owner = toolboxView;
    }

    @Override
    public final void run() {
        owner.settingList = new ArrayList();
        owner.settingList = SystemToggles.getSettingList(CypApplication.getInstance());
        // countRows gives a long that is cast to int. A count beyond Integer.MAX_VALUE would wrap.
        int itemCount = (int)ServiceLocator.getKeyValueStore().countRows(CypApplication.getInstance(),
                SettingInfo.class);
        (new Handler(CypApplication.getInstance().getMainLooper()))
                    .post(new ToolboxAdapterInstaller(this, itemCount));
    }
}
