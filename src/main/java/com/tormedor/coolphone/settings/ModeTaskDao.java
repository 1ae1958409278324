/*
 * Reads SwitchModeTaskEntity rows through an OrmLite DatabaseHelper; each method gets the shared
 * helper and releases it before returning. getAll creates the table when it is missing and fills
 * in each task's mode name from the mode store. getStarred keeps rows whose is_stared is 1, and
 * getById looks up a single id. SQL errors are swallowed, so callers see null rather than an
 * exception. One instance is kept behind a soft reference, holding the Context of the call that
 * created it.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;

import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.lang.ref.SoftReference;
import java.sql.SQLException;
import java.util.List;

public final class ModeTaskDao {

	private static SoftReference instance;
	private static final Object lock = new Object();

	public Context context;

	private ModeTaskDao(Context context) {
		this.context = context;
	}

	public static final ModeTaskDao getInstance(Context context) {
		synchronized (lock) {
			SoftReference localRef = instance;
			ModeTaskDao modeTaskDao = localRef == null ? null : (ModeTaskDao) localRef.get();
			if (modeTaskDao == null) {
				modeTaskDao = new ModeTaskDao(context);
				instance = new SoftReference(modeTaskDao);
			}
			return modeTaskDao;
		}
	}

	public final List getAll() {
		List list = null;
		DatabaseHelper databaseHelper = (DatabaseHelper) OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			Dao modeTaskDao = databaseHelper.getDao(SwitchModeTaskEntity.class);
			if (modeTaskDao.isTableExists()) {
				list = modeTaskDao.queryForAll();
			} else {
				// A missing table is created, but list stays null, so the first call on a new
				// database returns null rather than an empty list.
				TableUtils.createTableIfNotExists(modeTaskDao.getConnectionSource(), SwitchModeTaskEntity.class);
			}
		} catch (SQLException e) {
			list = null;
		}
		// Called on every path, so each getHelper above is matched by one release before the mode
		// lookups begin.
		OpenHelperManager.releaseHelper();
		if (list != null) {
			try {
				// Any exception stops the naming loop. Entries already reached keep their new
				// names, the rest keep their stored mModeName, and the list is still returned.
				for (SwitchModeTaskEntity e : (List<SwitchModeTaskEntity>) list) {
					ModeEntity modeEntity = ServiceLocator.getModeStore(context).getMode(e.mModeId);
					if (modeEntity != null) {
						e.mModeName = modeEntity.getLocalizedNameAndDesc(context)[0];
					}
				}
			} catch (ArrayIndexOutOfBoundsException ex) {
			} catch (Exception exception) {
			}
		}
		return list;
	}

	public final List getStarred() {
		List list = null;
		DatabaseHelper helper = (DatabaseHelper) OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			Dao dao = helper.getDao(SwitchModeTaskEntity.class);
			if (dao.isTableExists()) {
				list = dao.queryBuilder().where().eq("is_stared", Integer.valueOf(1)).query();
			}
		} catch (SQLException e) {
			list = null;
		}
		OpenHelperManager.releaseHelper();
		return list;
	}

	public final SwitchModeTaskEntity getById(int id) {
		SwitchModeTaskEntity entity = null;
		List list = null;
		DatabaseHelper databaseHelper = (DatabaseHelper) OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try {
			Dao modeTaskDao = databaseHelper.getDao(SwitchModeTaskEntity.class);
			if (modeTaskDao.isTableExists()) {
				list = modeTaskDao.queryBuilder().where().eq("id", Integer.valueOf(id)).query();
			}
		} catch (SQLException e) {
		}
		OpenHelperManager.releaseHelper();
		// When several rows match, the first one returned is used; when none match, the result is
		// null.
		if (list != null && list.size() > 0) {
			entity = (SwitchModeTaskEntity) list.get(0);
		}
		return entity;
	}
}
