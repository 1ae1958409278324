/*
 * Flips the global automatic sync setting on a background thread, then toasts the new state on the
 * main thread. Like the other toggle tasks, it expects a Context array as params.
 */
package com.tormedor.coolphone.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class AutoSyncToggleTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = ((Context[]) params)[0];
        SystemToggles.getInstance();
        boolean syncEnabled;
        if (SystemToggles.isSyncEnabled()) {
            // Master sync is the global auto-sync switch for all accounts. It is set to the
            // opposite of what SystemToggles reports now.
            ContentResolver.setMasterSyncAutomatically(syncEnabled = false);
        } else {
            ContentResolver.setMasterSyncAutomatically(syncEnabled = true);
        }
        // The value just written decides the toast: enabling sync gives ON.
        SwitchState state = syncEnabled ? SwitchState.ON : SwitchState.OFF;
        return new Object[]{state, context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        SwitchState state = (SwitchState) objects[0];
        Context context = (Context) objects[1];
        boolean on = SwitchState.ON.equals(state);
        AppContext.getInstance(context);
        AppContext.showSwitchToast(7, on);
    }
}
