/*
 * Notified once for each selected app after stopSelectedApps asks to stop it.
 */
package com.tormedor.coolphone.manager;

import com.tormedor.coolphone.bean.WhiteListInfo;

public interface ItemCleanedListener {

	public void onItemCleaned(WhiteListInfo item);
}
