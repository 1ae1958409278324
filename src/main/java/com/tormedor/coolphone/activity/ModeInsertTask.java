package com.tormedor.coolphone.activity;

import android.os.AsyncTask;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.lang.ref.WeakReference;

/**
 * Stores the new mode params[0], applies it through setMode with flag 4097 (setMode finds the mode
 * by the id the store gave it), then reloads the mode list so ModeActivity shows the change.
 */
final class ModeInsertTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first entity is used. At least one is required.
        ModeEntity[] entities = (ModeEntity[]) params;

        ServiceLocator.getModeStore(CypApplication.getInstance()).saveMode(entities[0]);
        ServiceLocator.getModeStore(CypApplication.getInstance()).setMode(entities[0], 4097);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (null != activityRef) {
            ModeActivity modeActivity = (ModeActivity) activityRef.get();
            if (null != modeActivity && !modeActivity.isDestroyed()) {
                // A new task is needed because an AsyncTask runs only once. The thread pool lets
                // it run beside other tasks.
                new ModeLoadTask(modeActivity)
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) (new Void[0]));
            }
        }
    }

    ModeInsertTask(ModeActivity modeActivity) {
        activityRef = new WeakReference(modeActivity);
    }

    private WeakReference activityRef;
}
