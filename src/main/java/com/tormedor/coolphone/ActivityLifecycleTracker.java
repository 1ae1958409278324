/*
 * Collects every activity in the order it was created and drops it when it is destroyed. Other
 * code reads the public list to reach all open screens. The intermediate lifecycle callbacks are
 * left empty because only creation and destruction change membership.
 */
package com.tormedor.coolphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (created and not yet destroyed), oldest first, so a theme
 * change can reach every open screen.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds strong references, so an activity stays reachable until its onActivityDestroyed runs.
     */
    public final List activities = new ArrayList<Activity>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first equal entry. An activity that was never added leaves the list
        // unchanged.
        activities.remove(activity);
    }
}
