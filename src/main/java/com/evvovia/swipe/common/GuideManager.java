/*
 * Shows one-time guides through a shared manager. It checks a per-guide done flag in the default
 * preferences, attaches the guide window for that index, and then marks the guide done. Guide 1
 * gets a GuideOptionListener so its events can open the swipe view.
 */
package com.evvovia.swipe.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evvovia.swipe.widget.GuideOverlay;
import com.evvovia.swipe.widget.GuideTipsWindow;

import java.lang.ref.SoftReference;

public final class GuideManager {
    private static final Object lock = new Object();
    /**
     * Held softly, so the garbage collector may reclaim the manager under memory pressure;
     * getInstance then makes a new one.
     */
    private static SoftReference<GuideManager> instance;

    public static final GuideManager getInstance() {
        synchronized (lock) {
            GuideManager guideManager = instance == null ? null : instance.get();
            if (guideManager == null) {
                guideManager = new GuideManager();
                instance = new SoftReference<GuideManager>(guideManager);
            }
            return guideManager;
        }
    }

    /**
     * 触发方案引导提示，不同的引导有不同的index；
     */
    @SuppressLint("NewApi")
    public final void showGuide(final Context context, final int index, final boolean forceShow) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String guideDonePref = "guide_done" + index;
        // Each index has its own key, e.g. index 2 uses guide_done2; forceShow bypasses the flag.
        if (1 == prefs.getInt(guideDonePref, 0) && !forceShow)
            return;

        switch (index) {
            case 1:
                final GuideOverlay guide1 = new GuideOverlay(context);
                guide1.guideListener = new GuideOptionListener(this, context);
                guide1.attach();
                break;

            case 2:
                final GuideTipsWindow guide2 = new GuideTipsWindow(context);
                guide2.attach();
                break;
        }

        // Runs for every index, even one with no case above, so an unknown index is marked done
        // without showing anything; commit writes synchronously.
        prefs.edit().putInt(guideDonePref, 1).commit();
    }
}
