package com.evvovia.swipe.widget;

import com.tormedor.coolphone.database.vo.GeneralAppInfo;

/**
 * One callback for an app removed from the grid and one for a click on the add tile.
 */
public interface AppSelectListener {

    void onAppRemoved(GeneralAppInfo appInfo);

    void onAddClicked();

}
