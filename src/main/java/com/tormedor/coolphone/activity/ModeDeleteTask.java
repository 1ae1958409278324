/*
 * Deletes the mode in params[0] on a background thread. Only when the store reports true does it
 * call ModeEditActivity.onModeUpdated. Nothing happens if the activity was collected or destroyed
 * in the meantime.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.lang.ref.WeakReference;

final class ModeDeleteTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        ModeEntity[] entities = (ModeEntity[]) params;

        // Only the first element of params is used. The store's boolean comes back boxed as the
        // task result.
        return ServiceLocator.getModeStore(CypApplication.getInstance())
                .deleteMode(entities[0]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;

        if (null != activityRef) {
            ModeEditActivity modeEditActivity = (ModeEditActivity) activityRef.get();
            if (null != modeEditActivity
                    && !modeEditActivity.isDestroyed() && result) {
                modeEditActivity.onModeUpdated();
            }
        }
    }

    ModeDeleteTask(ModeEditActivity modeEditActivity) {
        activityRef = new java.lang.ref.WeakReference(modeEditActivity);
    }

    private WeakReference activityRef;
}
