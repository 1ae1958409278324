/*
 * Moves the ringer to its next mode on a background thread, then toasts whether the phone now
 * rings. The mode shown in the toast is the one just set, not the one read.
 */
package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class RingModeTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = ((Context[]) params)[0];
        SystemToggles.getInstance();
        // state stays null for any mode not listed in the switch. The toast then reports ringing,
        // since only SILENT counts as not ringing.
        RingerMode state = null;
        RingerMode ringerMode = SystemToggles.getRingerMode();
        // SILENT and RING_AND_VIBERATE (vibrate mode) both switch to RING, and RING switches to
        // SILENT.
        switch (ringerMode) {
        case SILENT: {
            SystemToggles.setRingerMode(RingerMode.RING);
            state = RingerMode.RING;
            break;
        }
        case RING: {
            SystemToggles.setRingerMode(RingerMode.SILENT);
            state = RingerMode.SILENT;
            break;
        }
        case RING_AND_VIBERATE: {
            SystemToggles.setRingerMode(RingerMode.RING);
            state = RingerMode.RING;
            break;
        }
        default:
            break;
        }
        
        return new Object[]{state, context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        RingerMode state = (RingerMode) objects[0];
        Context context = (Context) objects[1];
        // Both RING results report true; only a switch to SILENT reports false.
        boolean ringing = !RingerMode.SILENT.equals(state);
        AppContext.getInstance(context);
        AppContext.showSwitchToast(10, ringing);
    }
}
