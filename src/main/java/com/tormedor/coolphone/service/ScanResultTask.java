/*
 * Runs one scan and clean on the executor thread and reacts when CleanManager reports completion
 * through onComplete. run stores the scan result in a field that onComplete reads, so onComplete
 * relies on run having set it.
 */
package com.tormedor.coolphone.service;

import android.content.Context;
import android.os.Handler;

import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.common.CoolingCalculator;
import com.tormedor.coolphone.manager.CleanCallback;
import com.tormedor.coolphone.manager.CleanManager;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

/**
 * Scans and cleans in the background, then posts the cooling-complete notification.
 */
final class ScanResultTask implements CleanCallback, Runnable {

    private Context context;
    private Handler handler;
    private CleanFinishedListener callback;
    private ScanResultInfo result;

    ScanResultTask(Context context, Handler handler, CleanFinishedListener callback)
    {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CleanManager cleanManager = ServiceLocator.getCleanManager();
        result = cleanManager.scan(context);
        // bigFiles is pointed at the apks list before the result goes to cleanApps.
        result.bigFiles = result.apks;
        cleanManager.cleanApps(this.context, result, this);
    }

    @Override
    public final void onComplete() {
        if (callback != null) {
            callback.onCleanFinished(context);
        }
        // Message 1 makes the service's handler post the cooling-complete notification on the main
        // thread.
        handler.obtainMessage(1).sendToTarget();
        // The cooling level is pushed only while the observer service is running.
        if (SettingObserverService.isRunning()) {
            SettingObserverService.getInstance().updateCoolingResult(
                CoolingCalculator.getLevel(result));
        }
    }

}
