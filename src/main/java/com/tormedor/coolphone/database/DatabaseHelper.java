/*
 * Creates and migrates the app's SQLite database through OrmLite. onCreate builds six tables and
 * seeds the default modes and settings, and onUpgrade brings a version 1 or 2 database to version
 * 3 by adding only what that version lacks. Both paths call seedDefaultSettings, which inserts
 * only into an empty settings table, so running it on upgrade adds no duplicate rows. Checked
 * SQLExceptions are rethrown as Android's unchecked SQLException so that opening the database
 * fails.
 */
package com.tormedor.coolphone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.database.vo.CypWhitelistsInfo;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.database.vo.SwitchModeTaskEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evvovia.swipe.bean.SettingInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "data.sqlite";
    /**
     * When the stored version is lower, the framework calls onUpgrade with it; onUpgrade handles
     * old versions 1 and 2, and any other old version falls to its default case unchanged.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Kept for onCreate, which passes its application context to ModeEntity.getDefaultModes.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // An SQLException ends the remaining steps and fails the open, so nothing is recorded and
        // the next open creates the database again.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ModeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CypWhitelistsInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SwitchModeTaskEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ChartEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, GeneralAppInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SettingInfo.class);

            // Modes are inserted after every table exists; getDefaultModes returns Normal, Super
            // and Custom, and only Custom is marked current.
            Dao<ModeEntity, Integer> modeDao = getDao(ModeEntity.class);
            List<ModeEntity> defaultModes = ModeEntity.getDefaultModes(context.getApplicationContext());
            for (ModeEntity mode : defaultModes) {
                modeDao.create(mode);
            }
            seedDefaultSettings();
        } catch (SQLException e) {
            throw new android.database.SQLException("Could not create the database", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each case takes its version straight to 3 and the cases do not fall through, so case 1
        // repeats case 2's steps itself. A failed step fails the open, so the old version stays and
        // the next open upgrades again.
        switch (oldVersion) {
            case 1:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, SwitchModeTaskEntity.class);
                    TableUtils.createTableIfNotExists(connectionSource, ChartEntity.class);
                    // createTableIfNotExists leaves an existing table as it is, so the autoCool
                    // column that ModeEntity maps is added to the version 1 mode_table with raw
                    // SQL.
                    database.execSQL("ALTER TABLE 'mode_table' ADD COLUMN autoCool SMALLINT;");
                    TableUtils.createTableIfNotExists(connectionSource, GeneralAppInfo.class);
                    TableUtils.createTableIfNotExists(connectionSource, SettingInfo.class);
                    seedDefaultSettings();
                } catch (SQLException e) {
                    throw new android.database.SQLException("Could not upgrade the database", e);
                }
                break;
            case 2:
                try {
                    TableUtils.createTableIfNotExists(connectionSource, GeneralAppInfo.class);
                    TableUtils.createTableIfNotExists(connectionSource, SettingInfo.class);
                    seedDefaultSettings();
                } catch (SQLException e) {
                    throw new android.database.SQLException("Could not upgrade the database", e);
                }
                break;
            default:
                // Any old version other than 1 or 2 gets no schema change.
                break;
        }
    }

    // Inserts the default setting rows when the settings table is empty
    private void seedDefaultSettings() throws SQLException {
        Dao<SettingInfo, Long> settingDao = getDao(SettingInfo.class);
        // The count check makes the method safe to call again: if the table holds any row at all,
        // even fewer than twelve, nothing is inserted.
        long settingCount = settingDao.countOf();
        if (0L == settingCount) {
            // Twelve rows, with first constructor arguments 1 to 8, then 10, 12, 14 and 15, each
            // built with true and 0.
            List<SettingInfo> list = new ArrayList<>();
            list.add(new SettingInfo(1, true, 0));
            list.add(new SettingInfo(2, true, 0));
            list.add(new SettingInfo(3, true, 0));
            list.add(new SettingInfo(4, true, 0));
            list.add(new SettingInfo(5, true, 0));
            list.add(new SettingInfo(6, true, 0));
            list.add(new SettingInfo(7, true, 0));
            list.add(new SettingInfo(8, true, 0));
            list.add(new SettingInfo(10, true, 0));
            list.add(new SettingInfo(12, true, 0));
            list.add(new SettingInfo(14, true, 0));
            list.add(new SettingInfo(15, true, 0));
            for (SettingInfo info : list) {
                settingDao.create(info);
            }
        }
    }

}
