/*
 * Reads every mode on a background thread and passes the list to ModeActivity.showModes.
 * ModeInsertTask starts this task to refresh the screen after an insert. The activity is held
 * weakly and is skipped if destroyed.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.List;

final class ModeLoadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        return ServiceLocator.getModeStore(CypApplication.getInstance()).getModes();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The store's list is passed on unchanged.
        List<ModeEntity> entities = (List<ModeEntity>) o;

        if (null != activityRef) {
            ModeActivity activity = (ModeActivity) activityRef.get();
            if (null != activity && !activity.isDestroyed()) {
                activity.showModes(entities);
            }
        }
    }

    ModeLoadTask(ModeActivity modeActivity) {
        activityRef = new WeakReference(modeActivity);
    }

    private WeakReference activityRef;
}
