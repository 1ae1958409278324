/*
 * AsyncTask that shows the progress view, then asks the clean manager to stop the apps in the
 * first list passed to execute, with itself as the listener. Each report decrements the header
 * count and removes that row, both on the UI thread. Afterwards it starts ExecuteActivity with the
 * final list size and finishes ScanCompleteActivity.
 */
package com.tormedor.coolphone.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.ItemCleanedListener;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.List;

/**
 * Applies the white list to params[0] in the background and removes each reported item from the
 * on-screen list. It then opens ExecuteActivity with the count. The activity is held strongly.
 */
final class CleanSelectedAppsTask extends AsyncTask implements ItemCleanedListener {
    CleanSelectedAppsTask(ScanCompleteActivity sca) {
        activity = sca;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute must be given a List array. Only its first element is used.
        List[] allList = (List[]) params;
        List scanList = allList[0];
        ServiceLocator.getCleanManager()
                .stopSelectedApps(activity.getApplicationContext(), scanList, this);
        // The size of the list passed in, read after stopSelectedApps returns.
        return scanList.size();
    }

    @Override
    protected final void onPostExecute(Object o) {
        Integer value = (Integer) o;

        // A closing screen must not launch ExecuteActivity or finish again.
        if (!activity.isClosing()) {
            Intent intent = new Intent(activity, ExecuteActivity.class);
            // For example, three entries left in scanList give apps_count 3.
            intent.putExtra("apps_count", value.intValue());
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemCleaned(WhiteListInfo info) {
        // Both updates are posted with runOnUiThread in this order, so the header count drops
        // before the row is removed, whatever thread reports.
        activity.runOnUiThread(new CleanedCountDecrement(activity));
        activity.runOnUiThread(new RemoveCleanedItemRunnable(this, info));
    }

    final ScanCompleteActivity activity;
}
