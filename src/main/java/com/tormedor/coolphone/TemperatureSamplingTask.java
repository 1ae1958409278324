/*
 * AsyncTask that runs one CollectTemperatureTask sample on its background thread and returns null.
 */
package com.tormedor.coolphone;

import android.os.AsyncTask;

public final class TemperatureSamplingTask extends AsyncTask {
    final CypApplication application;

    public TemperatureSamplingTask(CypApplication application) {
        this.application = application;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // 采集数据
        new CollectTemperatureTask().run();
        return null;
    }
}
