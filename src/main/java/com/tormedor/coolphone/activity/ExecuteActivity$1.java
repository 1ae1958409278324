package com.tormedor.coolphone.activity;

import android.view.View;

/**
 * Handler for the OK button, which closes the result screen.
 */
final class ExecuteActivity$1 implements View.OnClickListener {
    final ExecuteActivity activity;

    ExecuteActivity$1(ExecuteActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
