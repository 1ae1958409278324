/*
 * Takes one temperature sample. It reads the current battery info through SystemToggles and stores
 * it as a chart entry in the ChartStore, stamped with the current time. CypApplication runs it
 * every minute, and TemperatureSamplingTask runs it once per execution.
 */
package com.tormedor.coolphone;

import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.manager.ChartStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.SystemToggles;

import java.util.Date;

final class CollectTemperatureTask implements Runnable {
    @Override
    public final void run() {

        ChartStore chartStore = ServiceLocator.getChartStore();
        SystemToggles services = SystemToggles.getInstance();
        BatteryInfo batteryInfo = services.getBatteryInfo(); 
        // The reading is narrowed to int before it is stored.
        chartStore.addChart(new ChartEntity(new Date(), (int) batteryInfo.temperature));
    }
}
