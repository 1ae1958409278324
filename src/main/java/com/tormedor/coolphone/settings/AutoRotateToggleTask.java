/*
 * Flips the system auto-rotate setting on a background thread, then shows a switch toast with the
 * new state on the main thread. params[0] must come from a Context array, as SettingToggles passes
 * it.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class AutoRotateToggleTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast needs a real Context[]; a plain Object[] array would throw ClassCastException.
        Context context = ((Context[]) params)[0];
        SystemToggles.getInstance();
        boolean autoRotate;
        if (SystemToggles.isAutoRotate()) {
            SystemToggles.setAutoRotate(autoRotate = false);
        } else {
            SystemToggles.setAutoRotate(autoRotate = true);
        }
        // The new state is reported, not the old one: turning rotation off gives OFF.
        SwitchState state = autoRotate ? SwitchState.ON : SwitchState.OFF;
        return new Object[]{state, context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        SwitchState state = (SwitchState) objects[0];
        Context context = (Context) objects[1];
        boolean on = SwitchState.ON.equals(state);
        AppContext.getInstance(context);
        AppContext.showSwitchToast(12, on);
    }
}
