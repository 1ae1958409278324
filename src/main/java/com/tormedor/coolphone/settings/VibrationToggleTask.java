/*
 * AsyncTask that inverts the vibrate-when-ringing setting off the main thread and then, on the
 * main thread, shows switch toast 14 with the new state.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class VibrationToggleTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        // The params array itself must be a Context[], as in execute(new Context[]{context}), or
        // this cast throws.
        Context context = ((Context[]) params)[0];
        SystemToggles.getInstance();
        // Inverts the current vibrate-when-ringing setting. The new value is both applied and
        // shown in the cell.
        boolean vibrate = !SystemToggles.isVibrateWhenRinging();
        SystemToggles.setVibrateMode(vibrate);
        // Boolean first, then the context, which onPostExecute unpacks in that order.
        return new Object[]{vibrate, context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        boolean vibrate = (Boolean) objects[0];
        AppContext.getInstance((Context) objects[1]);
        AppContext.showSwitchToast(14, vibrate);
    }
}
