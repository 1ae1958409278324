package com.evvovia.swipe.widget;

import com.tormedor.coolphone.database.vo.GeneralAppInfo;

/**
 * One callback for a selected app and one for dismissal.
 */
public interface AppSelectListener {

    void onAppSelected(GeneralAppInfo appInfo);

    void onDismissed();

}
