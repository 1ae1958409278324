/*
 * Receives running apps found by a scan, or notice that none exist.
 */
package com.tormedor.coolphone.manager;

import com.tormedor.coolphone.bean.WhiteListInfo;

public interface AppFoundListener {

	public void onNoAppsFound();

	public void onAppFound(WhiteListInfo item);
}
