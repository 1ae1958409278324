/*
 * Loads the stored temperature samples off the main thread and hands them to
 * ChartActivity.showChartData. With too few samples, it builds a flat three-point line at the
 * current battery temperature instead. The activity is held weakly, and the result is dropped if
 * the activity is gone or destroyed.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.SystemToggles;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ChartLoadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        ChartData data = new ChartData();
        List<ChartEntity> entities = ServiceLocator.getChartStore().getCharts();
        // The test is <= 3, so exactly three stored samples also take the fallback, in mode 1.
        if (null == entities || entities.size() <= 3) {
            // Too few samples: show a flat line around the current reading
            entities = new ArrayList<>();
            // One minute in milliseconds. It gives three points at the current temperature: one
            // minute ago, now, and one minute ahead.
            final int forwardOffset = 60 * 1000;

            BatteryInfo info = SystemToggles.getInstance().getBatteryInfo();
            long now = System.currentTimeMillis();
            // The cast to int drops any fraction of the temperature, and all three points use the
            // same value.
            entities.add(new ChartEntity(new Date(now - forwardOffset), (int) info.temperature));
            entities.add(new ChartEntity(new Date(), (int) info.temperature));
            entities.add(new ChartEntity(new Date(now + forwardOffset), (int) info.temperature));
            data.entities = entities;
            data.mode = 1;
        } else {
            // Stored samples are passed as the store returned them, in mode 2.
            data.entities = entities;
            data.mode = 2;
        }
        return data;
    }

    @Override
    protected final void onPostExecute(Object o) {
        ChartData data = (ChartData) o;

        if (null != activityRef) {
            ChartActivity activity = (ChartActivity) activityRef.get();
            // Skips drawing when the activity was collected or destroyed while the task ran.
            if (null != activity && !activity.isDestroyed()) {
                ChartActivity.showChartData(activity, data);
            }
        }
    }

    ChartLoadTask(ChartActivity chartActivity) {
        activityRef = new WeakReference(chartActivity);
    }

    /**
     * Weak, so a pending task does not keep a closed screen in memory.
     */
    private WeakReference activityRef;
}
