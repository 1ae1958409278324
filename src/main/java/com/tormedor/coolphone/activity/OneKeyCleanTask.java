/*
 * Runs one-tap cleaning in the background. It records the running apps and free memory, stops
 * non-whitelisted apps, scans and cleans, and then measures both again. The before-and-after
 * differences feed a Flurry event and the toast text, which may also carry an estimated cooling in
 * the unit the user chose. It uses only the application context, so the task never holds a screen.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.common.CoolingCalculator;
import com.tormedor.coolphone.manager.CleanManager;
import com.tormedor.coolphone.manager.WhiteListStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.TemperatureSetting;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OneKeyCleanTask extends AsyncTask {
    OneKeyCleanTask(Context context) {
        // The application context lets the toast show even after the launching screen is gone.
        appContext = context.getApplicationContext();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        final long defaultTime = 0L;
        WhiteListStore whiteListStore = ServiceLocator.getWhiteListStore(appContext);
        CleanManager cleanManager = ServiceLocator.getCleanManager();
        // Snapshot taken before any app is stopped, to count closed apps afterwards.
        List allApps = whiteListStore.getRunningApps();

        int cleanApps;
        // The available-memory difference is shown as a file size. Negative differences count as 0.
        long lastTime = whiteListStore.getAvailableMemory();
        whiteListStore.stopNonWhitelistedApps();
        new OneKeyCleanTaskRef(this);
        ScanResultInfo scanResult
                = cleanManager.scan(appContext);
        // Only the apps not whitelisted are closed, as the other scan-and-clean callers do.
        scanResult.bigFiles = scanResult.apks;
        cleanManager.cleanApps(appContext, scanResult, null);
        // For example, 12 running apps before and 5 after give 7 cleaned apps.
        cleanApps = allApps.size() - whiteListStore.getRunningApps().size();
        long currentTime = whiteListStore.getAvailableMemory();
        // lastTime and currentTime hold available-memory readings. For example, 300 MB before and
        // 450 MB after give 150 MB freed.
        long diffTime = currentTime - lastTime;

        Map flurryParams = new HashMap();
        flurryParams.put("CleanAppCount", String.valueOf(cleanApps));
        final String changedCount = "ChangedSettingCount";
        // The changed-setting count is always logged as "0".
        flurryParams.put(changedCount, "0");
        FlurryAgent.logEvent("One Key Clean", flurryParams);

        String message;
        // With no app closed, the empty message is shown whatever memory changed.
        if (0 == cleanApps) {
            int id = R.string.shortcut_clean_message_empty;
            message = appContext.getResources().getString(id);
        } else {
            String size = Formatter.formatFileSize(appContext, diffTime >= 0L ? diffTime : defaultTime);

            // A level of 0 means no cooling estimate, so no temperature text is appended.
            int cooling = CoolingCalculator.getLevel(scanResult);
            if (0 != cooling) {
                // Cooling text is added only when the temperature minus the estimated cooling is
                // at least 14 and the observer service is running. For example, 40 degrees and
                // cooling 3 give 37, which passes.
                final int minimumLevel = 14;
                int level = (int) SystemToggles.getInstance().getBatteryInfo().temperature;
                int levelDiff = level - cooling;

                // Setting 1 appends the drop in centigrade and 2 in Fahrenheit. Any other value
                // appends nothing.
                switch (TemperatureSetting.getTemperature(appContext)) {
                    case 1:
                        if (levelDiff >= minimumLevel && SettingObserverService.isRunning()) {
                            // The observer service is told of the cooling only when the text is
                            // shown.
                            SettingObserverService.getInstance().reportCooling(cooling);
                            String format = appContext.getResources()
                                    .getString(R.string.shortcut_cooling_temperature_centigrade);
                            size = size + String.format(format, cooling);
                        }
                        break;

                    case 2:
                        if (levelDiff >= minimumLevel && SettingObserverService.isRunning()) {
                            int previousLevel = (int) SystemToggles.getInstance().getBatteryInfo().temperature;
                            int cooledLevel = previousLevel - cooling;
                            int cooledTemperature = CoolingCalculator.toFahrenheit(cooledLevel);
                            int temperature = CoolingCalculator.toFahrenheit(previousLevel);
                            // The Fahrenheit drop is the difference of the converted before and
                            // after readings, not a conversion of the cooling itself.
                            int fahrenheitDrop = temperature - cooledTemperature;

                            SettingObserverService.getInstance().reportCooling(cooling);
                            String format = appContext.getResources()
                                    .getString(R.string.shortcut_cooling_temperature_fahrenheit);
                            size = size + String.format(format, fahrenheitDrop);
                        }
                        break;

                    default:
                        break;
                }
            }

            int id = R.string.shortcut_clean_message_not_empty;

            // The string takes the closed-app count and the size text, which may already include
            // the cooling suffix.
            message = appContext.getResources()
                    .getString(id, cleanApps, size);
        }

        return message;
    }

    @Override
    protected final void onPostExecute(Object o) {
        String message = (String) o;
        // Runs on the main thread with the message built in the background.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    private final Context appContext;
}
