/*
 * Callback told when a ModeEntity is added or removed.
 */
package com.tormedor.coolphone.widget;

import com.tormedor.coolphone.database.vo.ModeEntity;

public interface OnModeChangeListener {
    void onModeAdded(ModeEntity mode);

    void onModeRemoved(ModeEntity mode);
}
