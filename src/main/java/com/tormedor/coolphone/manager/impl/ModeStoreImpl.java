/*
 * Persists user-defined modes, each a snapshot of system toggles and lock options, and applies one
 * of them to the device. getDefaultMode captures the present settings into an unsaved entity.
 * saveMode and deleteMode store or remove an entity and keep a naming counter in shared
 * preferences in step. setMode moves the single current flag in the database, then pushes the
 * entity's values to SystemToggles and LockPrefs. Every method takes the shared DatabaseHelper
 * from OpenHelperManager and releases it before returning, and writes run inside a SQLite
 * transaction.
 */
package com.tormedor.coolphone.manager.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.settings.BrightnessLevel;
import com.tormedor.coolphone.settings.LockPrefs;
import com.tormedor.coolphone.settings.SettingType;
import com.tormedor.coolphone.settings.SystemToggles;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/**
 * setMode clears current on every row before setting it on one id, so afterwards at most one mode
 * is current.
 */
final class ModeStoreImpl implements com.tormedor.coolphone.manager.ModeStore {
    /**
     * Application context, so the store does not keep the caller's Activity alive.
     */
    private final Application application;

    
    ModeStoreImpl(Context context) {
        application = (Application) context.getApplicationContext();
    }

    
    @SuppressWarnings("unchecked")
    @Override
    public final List<ModeEntity> getModes() {
        List<ModeEntity> list = null;
        final DatabaseHelper helper = OpenHelperManager.getHelper(application,
                DatabaseHelper.class);
        try {
            Dao<ModeEntity, Integer> modeDao = helper.getDao(ModeEntity.class);
            // Null rather than an empty list on SQLException.
            list = modeDao.queryForAll();
        } catch (SQLException e) {
            
        }
        // Released on both paths; every getHelper in this class is matched by one releaseHelper.
        OpenHelperManager.releaseHelper();
        return list;
    }

    @Override
    public final ModeEntity getCurrentMode() {
        ModeEntity entity = null;
        final DatabaseHelper helper = OpenHelperManager.getHelper(application,
                DatabaseHelper.class);
        try {
            Dao<ModeEntity, Integer> modeDao = helper.getDao(ModeEntity.class);
            QueryBuilder<ModeEntity, Integer> qb = modeDao.queryBuilder();
            Where<ModeEntity, Integer> where = qb.where();
            where.eq("current", true);

            // Null when no mode is marked current or the query fails.
            entity = qb.queryForFirst();
        } catch (SQLException e) {
            
        }
        OpenHelperManager.releaseHelper();
        return entity;
    }

    @Override
    public final ModeEntity getMode(int modeId) {
        ModeEntity entity = null;

        final DatabaseHelper helper = OpenHelperManager.getHelper(application,
                DatabaseHelper.class);
        try {
            Dao<ModeEntity, Integer> modeDao = helper.getDao(ModeEntity.class);
            QueryBuilder<ModeEntity, Integer> qb = modeDao.queryBuilder();
            Where<ModeEntity, Integer> where = qb.where();
            where.eq("id", modeId);

            // Null when no mode has this id or the query fails.
            entity = qb.queryForFirst();
        } catch (SQLException e) {
            
        }
        OpenHelperManager.releaseHelper();

        return entity;
    }

    @Override
    public final boolean saveMode(ModeEntity modeEntity) {
        // -1 marks that nothing was stored; it stays if createOrUpdate throws, which gives false.
        int numLinesStored = -1;

        final DatabaseHelper helper = OpenHelperManager.getHelper(application,
                DatabaseHelper.class);
        // The transaction begun next must be ended on every path, which the finally block does.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            Dao<ModeEntity, Integer> modeDao = helper.getDao(ModeEntity.class);
            // createOrUpdate updates the row whose id already exists and inserts otherwise;
            // isCreated tells the two apart below.
            CreateOrUpdateStatus createOrUpdateStatus = modeDao.createOrUpdate(modeEntity);
            // getNumLinesChanged counts the rows inserted or updated, which is 1 for an ordinary
            // save.
            numLinesStored = createOrUpdateStatus.getNumLinesChanged();

            // The name counter rises only when a row was created, not updated; with none stored
            // yet it goes from 1 to 2.
            if (numLinesStored != -1 && createOrUpdateStatus.isCreated()) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
                int modeNameCount = sp.getInt("key_modeNameCount", 1);
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // read right after sees the new count.
                sp.edit().putInt("key_modeNameCount", ++modeNameCount).apply();
            }

            // The commit covers the row only. The counter written to preferences just before lies
            // outside the transaction and is not undone by a rollback.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
            // Forces the result to false on any SQLException.
            numLinesStored = -1;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; after an exception it
            // rolls back.
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();

        // Only a positive line count means success: both the -1 sentinel and a count of 0 return
        // false.
        return numLinesStored > 0;
    }

    @Override
    public final boolean deleteMode(ModeEntity modeEntity) {
        // Stays -1 if delete throws. delete returns the number of rows removed, which is 0 when
        // the id is not stored.
        int deleteRowCount = -1;

        final DatabaseHelper helper = OpenHelperManager.getHelper(application,
                DatabaseHelper.class);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            Dao<ModeEntity, Integer> modeDao = helper.getDao(ModeEntity.class);
            // delete matches by the entity's id, so a stale copy still removes the stored row.
            deleteRowCount = modeDao.delete(modeEntity);
            // The counter falls only when a row was actually removed, so deleting an unsaved mode
            // leaves it alone.
            if (deleteRowCount > 0) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);
                int modeNameCount = sp.getInt("key_modeNameCount", 1);
                // Counts below 1 are read as 1, so the stored value never drops below 0: 3 becomes
                // 2, and 0 stays 0.
                modeNameCount = modeNameCount > 0 ? modeNameCount : 1;
                sp.edit().putInt("key_modeNameCount", --modeNameCount).apply();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
            deleteRowCount = -1;
        } finally {
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();

        return deleteRowCount > 0;
    }

    @Override
    public final ModeEntity getDefaultMode() {
        SystemToggles manager = SystemToggles.getInstance();
        // The name is the custom-mode string, a space and the counter. With no stored counter the
        // suffix is 1.
        ModeEntity entity = new ModeEntity(CypApplication.getInstance().getResources()
                .getString(R.string.mode_custom_name)
                + " "
                + String.format(Locale.getDefault(), "%d",
                        PreferenceManager.getDefaultSharedPreferences(application).getInt(
                                "key_modeNameCount", 1)));
        // Automatic brightness is stored as brightness -1, which setMode turns back into automatic
        // brightness.
        if (manager.getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            entity.brightness = -1;
        } else {
            entity.brightness = manager.getBrightness();
        }
        // Stored one below the timeout level, and setMode adds the 1 back, so level 3 is saved as
        // 2.
        entity.lockScreen = manager.getScreenOffTimeoutLevel() - 1;
        // network mirrors mobile data, and setMode restores it only when the flags value is 4097.
        entity.network = manager.isToggleEnabled(SettingType.MOBILE_DATA);
        entity.wifi = manager.isToggleEnabled(SettingType.WIFI);
        entity.bluetooth = manager.isToggleEnabled(SettingType.BLUETOOTH);
        entity.sync = manager.isToggleEnabled(SettingType.SYNC);
        entity.vibration = manager.isToggleEnabled(SettingType.VIBERATE);
        entity.ringer = manager.isToggleEnabled(SettingType.RINGER);
        entity.tactile = manager.isToggleEnabled(SettingType.TOUCH_FEEDBACK);
        entity.lockEnabled = manager.isToggleEnabled(SettingType.SCREEN_ROTATION);
        entity.airplaneMode = manager.isToggleEnabled(SettingType.AIRPLANE_MODE);
        entity.gpsEnabled = manager.isToggleEnabled(SettingType.GPS);
        
        LockPrefs lockPrefs = LockPrefs.getInstance(application);
        // Lock options come from LockPrefs rather than SystemToggles, and setMode writes them back
        // there.
        entity.lockKill = lockPrefs.getBoolean("key_lock_kill_process"); 
        entity.lockWifi = lockPrefs.getBoolean("key_lock_close_wifi");
        entity.lockNetwork = lockPrefs.getBoolean("key_lock_close_network");

        // Nothing is written to the database here; the caller saves the entity with saveMode to
        // get a stored row.
        return entity;
    }

    @Override
    public final void setMode(ModeEntity modeEntity, int settingUpdateFlags) {
        // Matched by id only. If no row has this id, the flag is cleared everywhere and no mode is
        // current.
        int newCurrentId = modeEntity.id;
        final DatabaseHelper helper = OpenHelperManager.getHelper(application,
                DatabaseHelper.class);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Both updates share one transaction. If the second one fails, the first is rolled back,
        // and the old current flag stays in place rather than no mode being current.
        db.beginTransaction();
        try {
            Dao<ModeEntity, Integer> modeDao = helper.getDao(ModeEntity.class);
            // Clear the current flag on every mode, then set it on the chosen one.
            UpdateBuilder<ModeEntity, Integer> ub = modeDao.updateBuilder();
            ub.updateColumnValue("current", false);
            Where<ModeEntity, Integer> where = ub.where();
            where.eq("current", true);

            // Touches only rows already flagged current, so a database with no current mode
            // changes nothing here.
            ub.update();

            // reset drops the first column value and where clause, so the second update sets only
            // current on the chosen id.
            ub.reset();
            ub.updateColumnValue("current", true);
            where = ub.where();
            where.eq("id", newCurrentId);

            ub.update();

            db.setTransactionSuccessful();
        } catch (SQLException e) {
            

        } finally {
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();

        // System settings are applied after the database step, whether it committed or not.
        SystemToggles manager = SystemToggles.getInstance();
        if (-1 == modeEntity.brightness) { 
            manager.setBrightnessLevel(BrightnessLevel.AUTO); 
        } else {
            // Any value other than -1, including other negatives, is passed on unchanged.
            manager.setBrightness(modeEntity.brightness); 
        }
        // Adds back the 1 that getDefaultMode subtracted.
        manager.setScreenOffTimeoutLevel(modeEntity.lockScreen + 1);
        // Mobile data is switched only when settingUpdateFlags equals exactly 4097. Any other
        // value leaves it as it is.
        if (4097 == settingUpdateFlags) {
            manager.setToggle(SettingType.MOBILE_DATA, modeEntity.network);
        }
        // These six toggles are applied on every call, in this order, whatever settingUpdateFlags
        // is.
        manager.setToggle(SettingType.WIFI, modeEntity.wifi);
        manager.setToggle(SettingType.BLUETOOTH, modeEntity.bluetooth);
        manager.setToggle(SettingType.SYNC, modeEntity.sync);
        manager.setToggle(SettingType.VIBERATE, modeEntity.vibration);
        manager.setToggle(SettingType.RINGER, modeEntity.ringer);
        manager.setToggle(SettingType.TOUCH_FEEDBACK, modeEntity.tactile);
       
        LockPrefs lockPrefs = LockPrefs.getInstance(application);
        // Writes the keys LockScreenEventService reads at screen-off, so the new lock options take
        // effect from the next time the screen goes off.
        lockPrefs.setBoolean("key_lock_kill_process", modeEntity.lockKill);
        lockPrefs.setBoolean("key_lock_close_wifi", modeEntity.lockWifi);
        lockPrefs.setBoolean("key_lock_close_network", modeEntity.lockNetwork);
    }
}
