/*
 * Adds a CompleteShareDialogFragment to the held ExecuteActivity when posted code runs it.
 */
package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.fragment.CompleteShareDialogFragment;

/**
 * Runs one second after posting, so it skips a destroyed activity. commitAllowingStateLoss lets
 * the dialog be added after the state is saved.
 */
final class ShowShareDialogRunnable implements Runnable {
    final ExecuteActivity activity;

    ShowShareDialogRunnable(ExecuteActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        // An activity that is finishing but not yet destroyed still passes this check.
        if (!activity.isDestroyed()) {
            CompleteShareDialogFragment completeDialog = new CompleteShareDialogFragment();
            activity.getFragmentManager()
                    .beginTransaction()
                    .add(completeDialog, null)
                    .commitAllowingStateLoss();
        }
    }
}
