/*
 * Checks the temperature sampler against a seeded store. It seeds a battery reading and two old
 * rows, runs the collect task twice inside one minute, and reads the store back through
 * ServiceLocator. Only the seeded row from within the last day and one new sample may remain.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.database.DatabaseHelper;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Job 4: the sampler stores at most one row per minute and drops rows older than a day. */
@RunWith(AppTestRunner.class)
public class TemperatureSamplingTest {

    @Test
    public void oneSamplePerMinuteAndDayOldRowsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 385 is stored as 38, as the last
        // assertion shows.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 385));
        Robolectric.buildService(SettingObserverService.class).create();
        long now = System.currentTimeMillis();
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        Dao<ChartEntity, String> dao = helper.getDao(ChartEntity.class);
        // This row is 25 hours old, past the one-day cutoff, so the collect task drops it; the
        // 23-hour row below stays.
        dao.create(new ChartEntity(new Date(now - 25 * 3600000L), 30));
        dao.create(new ChartEntity(new Date(now - 23 * 3600000L), 31));
        // Pairs with the getHelper call above.
        OpenHelperManager.releaseHelper();

        // Two runs within one minute (wait past a minute boundary if one is near).
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
            // Six seconds carries the clock past the next minute boundary, so both runs fall in
            // the same minute.
            Thread.sleep(6000);
        }
        new CollectTemperatureTask().run();
        new CollectTemperatureTask().run();

        List<ChartEntity> rows = ServiceLocator.getChartStore().getCharts();
        assertEquals(2, rows.size());
        // The assertions expect oldest first: the kept 23-hour row, then the single new sample.
        assertEquals(31, rows.get(0).temp);
        assertEquals(38, rows.get(1).temp);
    }
}
