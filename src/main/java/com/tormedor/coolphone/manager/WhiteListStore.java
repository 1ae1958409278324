package com.tormedor.coolphone.manager;

import java.util.List;

public interface WhiteListStore {

	void reload();

	List getWhiteList();

	List getEntries();

	long getLastUpdateTime();

	/**
	 * Returns a flag that the callers shown here pass as add to the next call.
	 */
	boolean updateEntry(String pkgName, boolean add);
}
