/*
 * Lowers ScanCompleteActivity.foundCount by one and shows the new value in countText.
 */
package com.tormedor.coolphone.activity;

import java.util.Locale;

/**
 * Counts down one cleaned app in the header, run on the UI thread before its row is removed.
 */
final class CleanedCountDecrement implements Runnable {
    final ScanCompleteActivity activity;

    CleanedCountDecrement(ScanCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The count stops at zero. With foundCount 1, two reports give 0, then 0 again, never -1.
        if (activity.foundCount > 0) {
            activity.foundCount--;
        }
        activity.countText.setText(String.format(Locale.getDefault(), "%d", activity.foundCount));
    }
}
