/*
 * A background thread that seeds the GeneralAppInfo store. It does so only if the preference flag
 * is unset and the store has no rows. It saves one entry per installed user app, then appends a
 * second batch marked as general use. The flag is set to 1 once the check is done, whether or not
 * seeding ran, so a store that is already filled also counts as initialized.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GeneralAppInitTask extends Thread {

	final GeneralAppManager manager;
	final Context context;

	public GeneralAppInitTask(GeneralAppManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	public final void run() {
		SharedPreferences globalPref = PreferenceManager.getDefaultSharedPreferences(context);
		int hasInit = globalPref.getInt("has_init_general_app_data", 0);
		if (hasInit == 0) {
			// Seeding runs only on an empty table, so rows already in the store are left as they
			// are.
			long generalAppTotal = ServiceLocator.getKeyValueStore().countRows(context, GeneralAppInfo.class);
			if (0L == generalAppTotal) {
				List allInstalledApps = ServiceLocator.getWhiteListStore(context).getInstalledUserApps();
				ArrayList newGeneralApps = new ArrayList();
				for (Iterator iterator = allInstalledApps.iterator(); iterator.hasNext();) {
					AppEntity appEntity = (AppEntity) iterator.next();
					GeneralAppInfo info = new GeneralAppInfo();
					info.appName = appEntity.name;
					info.packageName = appEntity.packageName;
					newGeneralApps.add(info);
				}
				ServiceLocator.getKeyValueStore().saveAll(context, GeneralAppInfo.class, newGeneralApps);
				List whiteList = ServiceLocator.getWhiteListStore(context).getInstalledUserApps();
				List userWhiteList = new ArrayList();
				// Without a white list every app counts as generally used; otherwise only the first ten
				if (whiteList.size() == 0) {
					AppEntity whiteAppEntity = null;
					// The add is in the loop's update clause, so it runs after each next()
					// assignment and appends a copy of that app with isGeneralUse true.
					for (Iterator iterator = allInstalledApps.iterator(); iterator.hasNext(); userWhiteList.add(new GeneralAppInfo(whiteAppEntity.name, whiteAppEntity.packageName, true, 0))) {
						whiteAppEntity = (AppEntity) iterator.next();
					}
				} else {
					// Marks at most the first ten saved entries: 25 apps give ten, 4 apps give
					// four. These are the same objects that were already passed to saveAll.
					for (int i = 0; i < 10 && i < newGeneralApps.size(); i++) {
						GeneralAppInfo info = (GeneralAppInfo) newGeneralApps.get(i);
						info.isGeneralUse = true;
						userWhiteList.add(info);
					}
				}
				ServiceLocator.getKeyValueStore().appendAll(context, GeneralAppInfo.class, userWhiteList);
			}
			globalPref.edit().putInt("has_init_general_app_data", 1).commit();
		}
	}
}
