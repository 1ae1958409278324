/*
 * Toggles Wi-Fi through SystemToggles on a background thread, then toasts the new state unless
 * toggleWifi returned null.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class WifiToggleTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object[] params) {
        // Unlike the other toggle tasks, params[0] is read without casting the array, so any
        // Object array works here.
        Context context = (Context) params[0];
        SystemToggles toggles = SystemToggles.getInstance();
        return new Object[]{toggles.toggleWifi(), context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        SwitchState state = (SwitchState) objects[0];
        if (state != null) {
            Context context = (Context) objects[1];
            boolean on = SwitchState.ON.equals(state);
            AppContext.getInstance(context);
            AppContext.showSwitchToast(4, on);
        }
    }
}
