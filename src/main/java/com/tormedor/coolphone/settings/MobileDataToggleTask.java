/*
 * Toggles mobile data through SystemToggles on a background thread, then toasts the resulting
 * state on the main thread.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class MobileDataToggleTask extends AsyncTask {
    final Context context;

    MobileDataToggleTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Context context1 = ((Context[]) params)[0];
        SystemToggles toggles = SystemToggles.getInstance();
        // toggleMobileData gets the constructor's context, while the toast step uses the one from
        // params. SettingToggles passes the same context for both.
        return new Object[] {toggles.toggleMobileData(context), context1};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        SwitchState state = (SwitchState) objects[0];
        Context context = (Context) objects[1];
        boolean on = SwitchState.ON.equals(state);
        AppContext.getInstance(context);
        AppContext.showSwitchToast(5, on);
    }
}
