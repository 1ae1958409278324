/*
 * Receives the chosen ModeEntity once a mode has been selected.
 */
package com.tormedor.coolphone.fragment;

import com.tormedor.coolphone.database.vo.ModeEntity;

public interface ModeSelectedListener {
    void onModeSelected(ModeEntity modeEntity);
}
