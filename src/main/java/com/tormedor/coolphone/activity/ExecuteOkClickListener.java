/*
 * Ends ExecuteActivity when OK is tapped, which returns to the screen beneath it.
 */
package com.tormedor.coolphone.activity;

import android.view.View;

/**
 * Handler for the OK button, which closes the result screen.
 */
final class ExecuteOkClickListener implements View.OnClickListener {
    final ExecuteActivity activity;

    ExecuteOkClickListener(ExecuteActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
