/*
 * Flips Bluetooth on a background thread unless a toggle is already marked pending, then toasts
 * the new state. A skipped run returns a null state, so no toast is shown.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class BluetoothToggleTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = ((Context[]) params)[0];
        SystemToggles toggles = SystemToggles.getInstance();
        SwitchState state;
        // While bluetoothTogglePending is true the toggle is skipped and onPostExecute leaves the cell
        // alone. This task sets the flag and never clears it.
        if (toggles.bluetoothTogglePending)
            state = null;
        else {
            toggles.bluetoothTogglePending = true;
            boolean enabled;
            // The current state is read from the static adapter, which CypApplication sets from
            // getDefaultAdapter. That adapter must be non-null here.
            if (SystemToggles.bluetoothAdapter.isEnabled()) {
                SystemToggles.setBluetooth(false);
                enabled = false;
            } else {
                SystemToggles.setBluetooth(true);
                enabled = true;
            }
            // The state reported is the one just requested from setBluetooth.
            state = enabled ? SwitchState.ON : SwitchState.OFF;
        }
        return new Object[]{state, context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        SwitchState state = (SwitchState) objects[0];
        // A null state means the toggle was skipped because one was pending.
        if (state != null) {
            Context context = (Context) objects[1];
            boolean on = SwitchState.ON.equals(state);
            AppContext.getInstance(context);
            AppContext.showSwitchToast(6, on);
        }
    }
}
