package com.evvovia.swipe.widget;

import android.os.Handler;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.bean.SettingInfo;
import com.tormedor.coolphone.settings.SystemToggles;

import java.util.ArrayList;

final class ToolboxView$1 implements Runnable {

    final ToolboxView owner;

    ToolboxView$1(ToolboxView toolboxView) {
        owner = toolboxView;
    }

    @Override
    public final void run() {
        owner.settingList = new ArrayList();
        owner.settingList = SystemToggles.getSettingList(CypApplication.getInstance());
        int itemCount = (int)ServiceLocator.getKeyValueStore().countRows(CypApplication.getInstance(),
                SettingInfo.class);
        (new Handler(CypApplication.getInstance().getMainLooper()))
                    .post(new ToolboxView$1$1(this, itemCount));
    }
}
