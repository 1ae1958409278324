/*
 * Holds the list of modes, tracks the current and default mode, and saves or deletes modes,
 * reporting success as a boolean.
 */
package com.tormedor.coolphone.manager;

import com.tormedor.coolphone.database.vo.ModeEntity;

import java.util.List;

public interface ModeStore {

	ModeEntity getDefaultMode();

	ModeEntity getCurrentMode();

	void setMode(ModeEntity newMode, int index);

	List getModes();

	ModeEntity getMode(int index);

	boolean saveMode(ModeEntity mode);

	boolean deleteMode(ModeEntity mode);
}
