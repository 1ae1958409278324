/*
 * Saves the edited mode in params[0] on a background thread and re-applies it when it is the
 * current mode. It then calls ModeEditActivity.onModeUpdated if the activity still exists.
 */
package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.ModeStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.lang.ref.WeakReference;

final class ModeSaveTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        ModeEntity[] entities = (ModeEntity[]) params;
        ModeStore store = ServiceLocator.getModeStore(CypApplication.getInstance());
        ModeEntity entity = entities[0];
        // A default mode is not saved in place. Its id is reset to 0 and isDefault is cleared, so
        // it is stored as a non-default mode with createType 3.
        if (entity.isDefault) {
            entity.id = 0;
            entity.createType = 3;
            entity.isDefault = false;
        }
        store.saveMode(entity);
        // Only the current mode is applied again, with the same flag 4097 that ModeInsertTask
        // uses.
        if (entity.current) {
            store.setMode(entity, 4097);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (null != activityRef) {
            ModeEditActivity modeEditActivity = (ModeEditActivity) activityRef.get();
            if (null != modeEditActivity && !modeEditActivity.isDestroyed())
                modeEditActivity.onModeUpdated();
        }
    }

    ModeSaveTask(ModeEditActivity modeEditActivity) {
        activityRef = new WeakReference(modeEditActivity);
    }

    private WeakReference activityRef;
}
