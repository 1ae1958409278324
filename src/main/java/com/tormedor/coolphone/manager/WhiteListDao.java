/*
 * Reads and writes whitelist entries: bulk insert, single save, removal by package, loading as a
 * two-dimensional array, and a map that callers look up by package name.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;

import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.HashMap;

public interface WhiteListDao {

	int insertItems(Context context, WhiteListInfo infos[]);

	void removePackage(Context c, String pkg);

	boolean saveItem(Context context, WhiteListInfo info);

	WhiteListInfo[][] loadItems(Context context);

	HashMap loadPackageMap(Context context);
}
