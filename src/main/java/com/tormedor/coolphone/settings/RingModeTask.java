package com.tormedor.coolphone.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.tormedor.coolphone.common.AppContext;

final class RingModeTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        Context context = (Context) ((Context[]) params)[0];
        SystemToggles.getInstance();
        RingerMode state = null;
        RingerMode ringerMode = SystemToggles.getRingerMode();
        // The case numbers come from EnumSwitchMaps, not from the ordinals directly. Cases 1 and 3
        // both switch to RING, and case 2 switches to SILENT.
        switch (EnumSwitchMaps.ringerModeSwitchMap[ringerMode.ordinal()]) {
        case 1: {
            SystemToggles.setRingerMode(RingerMode.RING);
            state = RingerMode.RING;
            break;
        }
        case 2: {
            SystemToggles.setRingerMode(RingerMode.SILENT);
            state = RingerMode.SILENT;
            break;
        }
        case 3: {
            SystemToggles.setRingerMode(RingerMode.RING);
            state = RingerMode.RING;
            break;
        }
        default:
            break;
        }
        
        // Any unmatched value leaves state null. onPostExecute then reports it as ringing, because
        // only SILENT counts as off.
        return new Object[]{state, context};
    }

    @Override
    protected final void onPostExecute(Object result) {
        Object[] objects = (Object[]) result;
        RingerMode state = (RingerMode) objects[0];
        Context context = (Context) objects[1];
        boolean ringing = RingerMode.SILENT.equals(state) == false;
        AppContext.init(context);
        AppContext.updateCell(10, ringing);
    }
}
