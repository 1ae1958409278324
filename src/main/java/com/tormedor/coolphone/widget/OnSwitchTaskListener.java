/*
 * Callbacks for choosing a SwitchModeTaskEntity, one also carrying its list position.
 */
package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;

public interface OnSwitchTaskListener {

    void onTaskSelectedAt(int position, SwitchModeTaskEntity entity);

    void onTaskSelected(SwitchModeTaskEntity entity);
}
