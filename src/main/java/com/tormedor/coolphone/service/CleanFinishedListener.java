/*
 * Callback that ScanResultTask runs once cleaning completes.
 */
package com.tormedor.coolphone.service;

import android.content.Context;

public interface CleanFinishedListener {

    public void onCleanFinished(Context context);

}
