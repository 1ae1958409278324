package com.tormedor.coolphone.manager;

import java.util.List;

public interface WhiteListStore {

	void stopNonWhitelistedApps();

	List getInstalledUserApps();

	List getRunningApps();

	long getAvailableMemory();

	/**
	 * Returns a flag that the callers pass as force to the next call.
	 */
	boolean stopApp(String pkgName, boolean force);
}
