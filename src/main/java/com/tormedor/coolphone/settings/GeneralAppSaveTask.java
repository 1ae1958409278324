/*
 * A thread that stores one GeneralAppInfo through the key-value store's saveAll; run uses only
 * info and context.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.ArrayList;

public final class GeneralAppSaveTask extends Thread {

	final GeneralAppManager manager;
	final GeneralAppInfo info;
	final Context context;

	/**
	 * Call start() to save off the caller's thread; calling run() directly saves on the calling
	 * thread.
	 */
	public GeneralAppSaveTask(GeneralAppManager manager, GeneralAppInfo info,
			Context context) {
		super();
		this.manager = manager;
		this.info = info;
		this.context = context;
	}

	/**
	 * Wraps the single entry in a list because saveAll takes a collection.
	 */
	public final void run() {
		ArrayList dataList = new ArrayList();
		dataList.add(info);
		ServiceLocator.getKeyValueStore().saveAll(context, GeneralAppInfo.class, dataList);
	}
}
