/*
 * Keeps one process-wide GeneralAppManager behind a soft reference and offers a fire-and-forget
 * delete of GeneralAppInfo rows on a new thread.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.lang.ref.SoftReference;

public final class GeneralAppManager {

	private static SoftReference instance;
	private static final Object lock = new Object();

	public static final GeneralAppManager getInstance() {
		synchronized (lock) {
			SoftReference localRef = instance;
			GeneralAppManager generalAppManager = localRef == null ? null : (GeneralAppManager) localRef.get();
			if (null == generalAppManager) {
				generalAppManager = new GeneralAppManager();
				instance = new SoftReference(generalAppManager);
			}
			return generalAppManager;
		}
	}

	/**
	 * Calls deleteWhere with packageName and isGeneralUse. Each call starts its own thread and
	 * returns at once, so there is no result, no error report and no ordering between calls.
	 */
	public final void updateInBackground(final Context context, final String packageName, final Object isGeneralUse) {
		new Thread() {
			public final void run() {
				ServiceLocator.getKeyValueStore().deleteWhere(context, GeneralAppInfo.class, packageName, isGeneralUse);
			}
		}.start();
	}
}
