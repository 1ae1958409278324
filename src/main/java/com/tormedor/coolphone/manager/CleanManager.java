/*
 * Contract for scanning running user apps and stopping them. The scan methods report through
 * listeners or a ScanResultInfo, and the clean methods stop each chosen package and report
 * progress through callbacks.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import com.tormedor.coolphone.bean.ScanResultInfo;

import java.util.List;

public interface CleanManager {
	void cleanApps(Context context, ScanResultInfo scanResultInfo,
			CleanCallback cleanCallback);

	List loadRunningApps(Context context, ScanListener scanListener);

	void scanRunningApps(Context context, AppFoundListener foundListener);

	void stopSelectedApps(Context context, List selectedApps,
			ItemCleanedListener itemListener);

	void cleanSwipeItems(Context context, List items,
			boolean checked, SwipeListener listener);

	ScanResultInfo scan(Context context);
}
