/*
 * Drives the running-app scan for ScanCompleteActivity. onPreExecute resets the count text and
 * list and shows the progress view. The background scan reports each app through onAppFound, which
 * posts to the UI thread, and reports none through onNoAppsFound. When the task finishes, it hides
 * the progress view and either opens ExecuteActivity with a zero count or animates the bottom bar
 * open. The activity is held strongly for the whole scan.
 */
package com.tormedor.coolphone.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.AppFoundListener;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.Locale;

final class ScanProgressTask extends AsyncTask implements AppFoundListener {
    ScanProgressTask(ScanCompleteActivity sca) {
        activity = sca;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ServiceLocator.getCleanManager()
                .scanRunningApps(activity.getApplicationContext(), this);
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // No screen change once the activity is closing.
        if (!activity.isClosing()) {
            activity.progressView.setVisibility(View.INVISIBLE);
            // A cancelled scan only hides the progress view.
            if (!activity.scanCancelled) {
                // foundCount is kept by the activity, and zero found leads straight to
                // ExecuteActivity.
                if (0 == activity.foundCount) {
                    Intent intent = new Intent(activity, ExecuteActivity.class);
                    intent.putExtra("apps_count", 0);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // ViewHeightWrapper gives the bar a height property, which animates over 100
                    // ms to the bottom_button_height dimension.
                    ObjectAnimator.ofInt(new ViewHeightWrapper(activity.bottomBar), "height", new int[]{activity.getResources().getDimensionPixelOffset(R.dimen.bottom_button_height)})
                            .setDuration(100L)
                            .start();
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        String template = "%d";
        // Formats 0 with the default locale's digits for the initial count.
        String format = String.format(Locale.getDefault(), template, 0);
        activity.countText.setText(format);
        activity.listAdapter.setItems(null);
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAppFound(WhiteListInfo info) {
        activity.runOnUiThread(new ScanProgressRunnable(this, info));
    }

    @Override
    public final void onNoAppsFound() {
        if (!activity.isClosing()) {
            Intent intent = new Intent(activity, ExecuteActivity.class);
            intent.putExtra("apps_count", 0);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    final ScanCompleteActivity activity;
}
