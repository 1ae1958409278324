/*
 * Persists GeneralItemBaseInfo rows through ORMLite DAOs for a given entity class, split by the
 * is_general_use flag into an in-use list ordered by position_index and the remaining items. Every
 * method borrows the shared DatabaseHelper from OpenHelperManager and releases it before
 * returning, pairing each get with one release. A missing table is created on first touch instead
 * of being treated as an error. Writes run inside a SQLite transaction on the helper's writable
 * database, so a SQLException skips setTransactionSuccessful and rolls back every write of that
 * call.
 */
package com.tormedor.coolphone.manager.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.manager.KeyValueStore;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.evvovia.swipe.bean.GeneralItemBaseInfo;

import java.sql.SQLException;
import java.util.List;

public final class GeneralItemStore implements KeyValueStore {
    @Override
    public final long countRows(Context context, Class theClass) {
        // -1 signals a SQLException, while a table created just now reports 0.
        long count = -1;
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            if (dao.isTableExists()) {

                count = dao.countOf();
            } else {
                TableUtils.createTableIfNotExists(dao.getConnectionSource(), theClass);
                count = 0;
            }
        } catch (SQLException e) {
            
        }
        // Pairs with the getHelper above so the helper's use count drops back.
        OpenHelperManager.releaseHelper();
        return count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<GeneralItemBaseInfo> listAll(Context context, Class theClass) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        // Stays null when the table was missing or the query failed, so callers must handle null
        // as well as an empty list.
        List<GeneralItemBaseInfo> foundAll = null;
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            if (dao.isTableExists()) {
               
                QueryBuilder<GeneralItemBaseInfo, ?> qb = dao.queryBuilder();
                // Only items not in general use, returned in no set order.
                Where<GeneralItemBaseInfo, ?> where = qb.where();
                where.eq("is_general_use", false);
                foundAll = qb.query();
            } else {
                TableUtils.createTableIfNotExists(dao.getConnectionSource(), theClass);
            }
        } catch (SQLException e) {
            
        }
        OpenHelperManager.releaseHelper();
        return foundAll;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<GeneralItemBaseInfo> loadAll(Context context, Class theClass) {
        List<GeneralItemBaseInfo> results = null;
        DatabaseHelper databaseHelper = OpenHelperManager
                .getHelper(context, DatabaseHelper.class);
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            if (dao.isTableExists()) {
                final QueryBuilder<GeneralItemBaseInfo, ?> qb = dao.queryBuilder();
                final Where<GeneralItemBaseInfo, ?> where = qb.where();
                where.eq("is_general_use", true);
                // Ascending position_index gives the display order of in-use items.
                qb.orderBy("position_index", true);
                results = qb.query();
            } else {
                TableUtils.createTableIfNotExists(dao.getConnectionSource(), theClass);
            }
        } catch (SQLException e) {
            
        }
        OpenHelperManager.releaseHelper();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void saveAll(Context context, Class theClass, List generalList) {
        
        DatabaseHelper databaseHelper = OpenHelperManager
                .getHelper(context, DatabaseHelper.class);
        // The DAO works on this same database, so its writes join the transaction opened below.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            if (!dao.isTableExists()) {
                TableUtils.createTableIfNotExists(dao.getConnectionSource(), theClass);
            }
            for (GeneralItemBaseInfo info : (List<GeneralItemBaseInfo>) generalList) {
                // New items are inserted; items whose id is already stored are updated.
                dao.createOrUpdate(info);
            }
            // Reached only when every item was written; without it endTransaction rolls the writes
            // back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
        } finally {
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean updateAll(Context context, Class theClass,
            List generalList) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,
                DatabaseHelper.class);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        int updateNum = 0;
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            if (!dao.isTableExists()) {
                TableUtils.createTableIfNotExists(dao.getConnectionSource(), theClass);
            }
            for (GeneralItemBaseInfo info : (List<GeneralItemBaseInfo>) generalList) {
                // update changes a row only when its id is already stored and then adds 1; unknown
                // items add 0, so the result is true when at least one item matched.
                updateNum += dao.update(info);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
        } finally {
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();
        return updateNum > 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void appendAll(Context context, Class theClass, List generalList) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,
                DatabaseHelper.class);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            if (!dao.isTableExists()) {
                TableUtils.createTableIfNotExists(dao.getConnectionSource(), theClass);
            }
            
            // The given items are appended after the highest position currently in use.
            QueryBuilder<GeneralItemBaseInfo, ?> qb = dao.queryBuilder();
            Where<GeneralItemBaseInfo, ?> where = qb.where();
            where.eq("is_general_use", true);
            // Descending order with a limit of 1 fetches the single in-use item with the highest
            // position_index.
            qb.orderBy("position_index", false);
            qb.limit(1L);
            List<GeneralItemBaseInfo> infos = qb.query();
            // -1 stands for no in-use items, so the first appended item gets position 0.
            int maxIndex = -1;
            if (infos != null && infos.size() != 0)
                maxIndex = infos.get(0).positionIndex;
            
            for (GeneralItemBaseInfo info : (List<GeneralItemBaseInfo>) generalList) {
                // E.g. with a highest index of 4, three items get positions 5, 6 and 7.
                maxIndex++;
                info.positionIndex = maxIndex;
                // Only rows already stored are moved; items not yet saved are not inserted by this
                // call.
                dao.update(info);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
        } finally {
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();
    }

    @Override
    public final boolean deleteWhere(Context context, Class theClass, String fieldName, Object fieldValue) {
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context,
                DatabaseHelper.class);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        int deleteNum = 0;
        try {
            final Dao dao = databaseHelper.getDao(theClass);
            // With no table nothing is deleted, and the call returns false.
            if (dao.isTableExists()) {
               
                final DeleteBuilder deleteBuilder = dao.deleteBuilder();
                final Where<?, ?> where = deleteBuilder.where();
                where.eq(fieldName, fieldValue);
                deleteNum += deleteBuilder.delete();
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            
        } finally {
            db.endTransaction();
        }
        OpenHelperManager.releaseHelper();
        // True when at least one row was deleted.
        return deleteNum > 0;
    }
}
