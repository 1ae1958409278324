/*
 * Follows a running-app scan: its start, each found item, then the full list.
 */
package com.tormedor.coolphone.manager;

import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.List;

public interface ScanListener {

	void onScanStart();

	void onItemFound(WhiteListInfo info);

	void onScanComplete(List itemList);
}
