/*
 * Stores the app whitelist as ORMLite CypWhitelistsInfo rows matched by packageName. Every method
 * borrows the shared DatabaseHelper through OpenHelperManager.getHelper and calls releaseHelper on
 * each exit path, so the helper's reference count stays balanced. loadItems joins the stored rows
 * with the app list from WhiteListStore and prunes rows for packages not in that list, while
 * insertItems, saveItem and removePackage change rows inside SQLite transactions that roll back
 * unless setTransactionSuccessful is reached. SQL errors are swallowed and surface only as null,
 * false or 0 results.
 */
package com.tormedor.coolphone.manager.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.CypWhitelistsInfo;
import com.tormedor.coolphone.manager.WhiteListDao;
import com.tormedor.coolphone.manager.WhiteListStore;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

class OrmWhiteListRepository implements WhiteListDao {

	private static final String TAG = OrmWhiteListRepository.class
			.getSimpleName();

	/**
	 * Sorts by app label ignoring case; both entries need a non-null app and app.name.
	 */
	private final Comparator<WhiteListInfo> nameComparator = new Comparator<WhiteListInfo>() {

		@Override
		public int compare(WhiteListInfo lhs, WhiteListInfo rhs) {

			return lhs.app.name.compareToIgnoreCase(rhs.app.name);
		}
	};

	/**
	 * Returns {checked, unchecked} arrays, each sorted by label, or null when the whitelist query
	 * fails or the app list is empty.
	 */
	@Override
	public WhiteListInfo[][] loadItems(Context context) {

		WhiteListInfo[][] wlist = null;

		final WhiteListStore whiteListStore = ServiceLocator
				.getWhiteListStore(context);
		final List<AppEntity> appList = whiteListStore.getInstalledUserApps();// 获取安装软件
		final DatabaseHelper ormDB = OpenHelperManager.getHelper(context,
				DatabaseHelper.class);

		final Dao<CypWhitelistsInfo, Integer> dao;
		List<CypWhitelistsInfo> whiteList;
		try {
			// 查询白名单数据
			dao = ormDB.getDao(CypWhitelistsInfo.class);
			whiteList = dao.queryForAll();
		} catch (final SQLException e) {
			OpenHelperManager.releaseHelper();
			return wlist;
		}
		final int cypWhitelistSize = whiteList == null ? 0 : whiteList.size();

		final int appListSize = appList.size();

		final SQLiteDatabase db = ormDB.getWritableDatabase();

		if (appListSize > 0) {// 当前安装的应用大于0

			TreeSet<String> cypPnames = null;

			if (cypWhitelistSize > 0) {
				// 把白名单中的包名缓存起来

				cypPnames = new TreeSet<String>();
				for (final CypWhitelistsInfo info : whiteList) {// 有效性检查，如果数据库中过滤软件不存在就删除

					cypPnames.add(info.packageName);
				}
			}
			final List<WhiteListInfo> checkedList = new ArrayList<WhiteListInfo>(cypWhitelistSize);

			// Only a capacity hint; it is clamped at 0 when more rows are stored than apps are
			// listed.
			final int uncheckedSize = appListSize - cypWhitelistSize;
			final List<WhiteListInfo> unCheckedList = new ArrayList<WhiteListInfo>(uncheckedSize < 0 ? 0: uncheckedSize);
			long curTime = 0;
			for (final AppEntity app : appList) {

				// time is an ordinal in appList order (1, 2, 3...), not a clock value.
				curTime += 1;

				final WhiteListInfo whiteListInfo = new WhiteListInfo();
				whiteListInfo.time = curTime;

				final String pn = app.packageName;

				whiteListInfo.app = app;
				// remove both tests membership and consumes the name, so what remains afterwards
				// is the stored packages with no listed app. Example: rows {a, b, c} with apps {a,
				// d} mark a checked and d unchecked, and leave b and c for deletion. A second app
				// with an already consumed package name lands in the unchecked list.
				final boolean checked = cypPnames != null ? cypPnames.remove(pn): false;

				if (checked) {

					whiteListInfo.checked = checked;
					checkedList.add(whiteListInfo);

				} else {

					unCheckedList.add(whiteListInfo);
				}// if end判断当前应用程序是否在白名单集合中
			}// for遍历应用程序

			if (cypPnames != null && cypPnames.size() > 0) {// 如果cypPnames不为空，删除已经卸载的缓存

				db.beginTransaction();

				try {

					// A failed delete for one package is skipped, and the transaction is still
					// committed for the rest.
					for (final String pn : cypPnames) {

						// 删除已卸载
						try {

							final DeleteBuilder<CypWhitelistsInfo, Integer> deleteBuilder = dao
									.deleteBuilder();

							deleteBuilder.where().eq("packageName", pn);
							deleteBuilder.delete();
						} catch (final SQLException e) {

						}
					}
					db.setTransactionSuccessful();

				} finally {

					db.endTransaction();

				}

			}

			// The helper is released before sorting because the arrays hold only in-memory objects
			// from here on.
			OpenHelperManager.releaseHelper();

			final int checkedListSize = checkedList.size();
			final int unCheckedListSize = unCheckedList.size();
			final WhiteListInfo[] checkedItems =new WhiteListInfo[checkedListSize];

			final WhiteListInfo[] unCheckedItems = new WhiteListInfo[unCheckedListSize];

			if (checkedListSize > 0) {
				 Collections.sort(checkedList, nameComparator);
				 checkedList.toArray(checkedItems);

			}

			if (unCheckedListSize > 0) {

				 Collections.sort(unCheckedList, nameComparator);
				 unCheckedList.toArray(unCheckedItems);
			}

			wlist = new WhiteListInfo[][] { checkedItems,unCheckedItems };
			
		} else if (cypWhitelistSize > 0) {

			// With no apps listed, every stored row is deleted, each in its own transaction, and
			// the method still returns null.
			for (final CypWhitelistsInfo info : whiteList) {
				db.beginTransaction();
				try {
					dao.delete(info);
					db.setTransactionSuccessful();
					
				} catch (final SQLException e) {
					
				} finally {
					db.endTransaction(); 
				}
			}
			
			OpenHelperManager.releaseHelper();
			
		} else {

			OpenHelperManager.releaseHelper();
		}

		return wlist;
	}

	/**
	 * Takes and releases its own helper reference, so callers may use it after releasing theirs;
	 * returns 0 if counting fails.
	 */
	private static int countWhiteList(Context context) {

		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		int i = 0;
		try {
			i = (int) helper.getDao(CypWhitelistsInfo.class).countOf();
		} catch (SQLException e) {

		}

		OpenHelperManager.releaseHelper();

		return i;
	}

	/**
	 * 保存或删除数据库中的数据
	 */
	@Override
	public int insertItems(Context context, WhiteListInfo[] infos) {

		// Nothing to apply, so the current row count is returned unchanged.
		if (infos.length == 0) {
			return countWhiteList(context);
		}
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		Dao<CypWhitelistsInfo, Integer> dao = null;

		try {
			dao = helper.getDao(CypWhitelistsInfo.class);
		} catch (SQLException e) {
			OpenHelperManager.releaseHelper();
			return countWhiteList(context);
		}

		if (dao == null) {
			OpenHelperManager.releaseHelper();
			return countWhiteList(context);
		}

		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();

		try {

			// All rows created in this batch share one timestamp for createAt and updateAt.
			long curTime = System.currentTimeMillis();
			for (WhiteListInfo info : infos) {
				if (info != null) {

					AppEntity app = info.app;
					List list = dao.queryForEq("packageName", app.packageName);

					int i = list == null ? 0 : list.size();

					// A checked entry with no row creates one; a checked entry with a row is left
					// alone; an unchecked entry with rows deletes only the first match.
					if (info.checked) {
						if (i != 0) {
							continue;
						}
						CypWhitelistsInfo whitelistsInfo = new CypWhitelistsInfo();
						whitelistsInfo.name = app.name;
						whitelistsInfo.packageName = app.packageName;
						whitelistsInfo.status = 1;
						whitelistsInfo.createAt = curTime;
						whitelistsInfo.updateAt = curTime;

						dao.create(whitelistsInfo);

					} else if (i > 0) {
						dao.delete((CypWhitelistsInfo) list.get(0));
					}
				}

			}
			// Any SQLException jumps past this line, so the whole batch rolls back and the count
			// below reflects the table as it was.
			db.setTransactionSuccessful();
		} catch (SQLException e) {

		} finally {
			db.endTransaction();
		}

		int i = 0;
		try {
			// Returns the total row count after the batch, or 0 if counting fails.
			i = (int) dao.countOf();
		} catch (SQLException e) {

		}
		OpenHelperManager.releaseHelper();

		return i;
	}

	@Override
	public HashMap<String, CypWhitelistsInfo> loadPackageMap(Context context) {
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

		List<CypWhitelistsInfo> list = null;
		try {
			list = helper.getDao(CypWhitelistsInfo.class).queryForAll();
		} catch (SQLException e) {
			OpenHelperManager.releaseHelper();
			return null;
		}

		int i = list == null ? 0 : list.size();

		HashMap map = null;

		// An empty table yields null rather than an empty map.
		if (i == 0) {
			OpenHelperManager.releaseHelper();

			return map;
		}

		map = new HashMap<String, CypWhitelistsInfo>(i);

		for (CypWhitelistsInfo whitelistsInfo : list) {

			// If two rows share a package name, the one later in the list wins.
			map.put(whitelistsInfo.packageName, whitelistsInfo);
		}

		OpenHelperManager.releaseHelper();

		return map;
	}

	@Override
	public boolean saveItem(Context context, WhiteListInfo info) {

		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

		Dao<CypWhitelistsInfo, Integer> dao = null;
		try {
			dao = helper.getDao(CypWhitelistsInfo.class);
		} catch (SQLException e) {
			OpenHelperManager.releaseHelper();
			return false;
		}
		if (dao == null) {
			OpenHelperManager.releaseHelper();
			return false;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		int i = 0;
		try {
			long curTime = System.currentTimeMillis();

			// Deleting and then creating in one transaction replaces any existing rows for the
			// package and resets createAt to now.
			DeleteBuilder<CypWhitelistsInfo, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("packageName", info.app.packageName);
			deleteBuilder.delete();

			CypWhitelistsInfo whitelistsInfo = new CypWhitelistsInfo();
			whitelistsInfo.name = info.app.name;
			whitelistsInfo.packageName = info.app.packageName;
			whitelistsInfo.status = 1;
			whitelistsInfo.createAt = curTime;
			whitelistsInfo.updateAt = curTime;

			i = dao.create(whitelistsInfo);

			db.setTransactionSuccessful();
		} catch (SQLException e) {

		} finally {
			db.endTransaction();
		}
		OpenHelperManager.releaseHelper();
		// True only when create reports an inserted row; an exception leaves i at 0 and rolls back
		// the delete too.
		return i > 0;
	}

	@Override
	public void removePackage(Context context, String packageName) {
		DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);

		Dao<CypWhitelistsInfo, Integer> dao = null;
		try {
			dao = helper.getDao(CypWhitelistsInfo.class);
		} catch (SQLException e) {
			OpenHelperManager.releaseHelper();
			return;
		}

		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();

		try {

			DeleteBuilder<CypWhitelistsInfo, Integer> deleteBuilder = dao.deleteBuilder();

			// Removes every row for the package; on error the transaction rolls back and nothing
			// is reported.
			deleteBuilder.where().eq("packageName", packageName);

			deleteBuilder.delete();

			db.setTransactionSuccessful();
		} catch (SQLException e) {

		} finally {
			db.endTransaction();
		}
		OpenHelperManager.releaseHelper();
	}

}
