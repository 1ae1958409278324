/*
 * Keeps a rolling one-day history of ChartEntity rows in the ORMLite database. addChart reads the
 * whole history through getCharts and looks only at its newest row, so that at most one entry is
 * kept per clock minute. It then inserts and prunes in one SQLite transaction. Both methods borrow
 * the shared DatabaseHelper from OpenHelperManager and hand it back before returning.
 */
package com.tormedor.coolphone.manager.impl;

import android.database.sqlite.SQLiteDatabase;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

class ChartStoreImpl implements com.tormedor.coolphone.manager.ChartStore {
    private final static String TAG = ChartStoreImpl.class.getSimpleName();
    
    private CypApplication cypApplication;

    
    ChartStoreImpl() {
        // Takes the application singleton, so CypApplication must already be created when this
        // store is built.
        cypApplication = CypApplication.getInstance();
    }

   
    /**
     * Stores the given {@code ChartEntity} unless the last stored one falls in the same minute,
     * and drops entries older than one day.
     */
    @Override
    public final synchronized void addChart(ChartEntity entity) {

        // The last chart is read and the new one stored under this object's lock, so two calls in
        // the same minute cannot both store.
        List<ChartEntity> charts = getCharts();
        // We will only store one chart per minute
        boolean store = true;
        if (charts != null && charts.size() != 0) {
            // getCharts sorts by date ascending, so the last element is the newest.
            ChartEntity last = charts.get(charts.size() - 1);
            // Only hour and minute are compared: 10:15:05 and 10:15:50 both give "10:15", so the
            // second is not stored.
            String lastdate = DateFormatUtils.format(last.date, "HH:mm");
            String newdate = DateFormatUtils.format(entity.date, "HH:mm");
            if (lastdate.equals(newdate)) {
                store = false;
            }
        }
        if (store) {
            // This getHelper is separate from the one getCharts already took and released, and
            // each must be paired with its own releaseHelper.
            final DatabaseHelper helper = OpenHelperManager
                    .getHelper(cypApplication, DatabaseHelper.class);
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                Dao<ChartEntity, String> chartDao = helper.getDao(ChartEntity.class);

                // createOrUpdate replaces a row whose id already exists instead of adding a second
                // one.
                chartDao.createOrUpdate(entity);
                // remove entries older than one day
                DeleteBuilder<ChartEntity, String> deleteBuilder = chartDao.deleteBuilder();
                Where<ChartEntity, String> where = deleteBuilder.where();
                Calendar c = Calendar.getInstance();
                // The cutoff is the same clock time yesterday. Older rows are removed in the same
                // transaction as the insert.
                c.add(Calendar.DATE, -1);
                where.lt("date", c.getTime());
                deleteBuilder.delete();

                // Reached only if nothing above threw; otherwise endTransaction rolls back both
                // the insert and the pruning.
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                
            } finally {
                db.endTransaction();
            }
            // Runs whether or not the transaction committed, balancing the getHelper above.
            OpenHelperManager.releaseHelper();

        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public final List<ChartEntity> getCharts() {
        // Stays null on SQLException, which addChart treats like an empty list.
        List<ChartEntity> list = null;
        final DatabaseHelper helper = OpenHelperManager.getHelper(cypApplication,
                DatabaseHelper.class);
        try {
            Dao<ChartEntity, String> chartDao = helper.getDao(ChartEntity.class);
            QueryBuilder<ChartEntity, String> qb = chartDao.queryBuilder();
            qb.orderBy("date", true);
            // The query loads every row with no limit. Since addChart keeps one per minute and
            // prunes anything past a day, that is at most about 1,440 rows.
            list = qb.query();
        } catch (SQLException e) {
            
        }
        // Released even when the query failed, so the helper's reference count stays balanced.
        OpenHelperManager.releaseHelper();
        return list;

    }
}
