package com.tormedor.coolphone.activity;

import com.tormedor.coolphone.fragment.CompleteShareDialogFragment;

/**
 * Runs one second after posting, so it skips a destroyed activity. commitAllowingStateLoss lets
 * the dialog be added after the state is saved.
 */
final class ExecuteActivity$2 implements Runnable {
    final ExecuteActivity activity;

    ExecuteActivity$2(ExecuteActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        if (!activity.isDestroyed()) {
            CompleteShareDialogFragment completeDialog = new CompleteShareDialogFragment();
            activity.getFragmentManager()
                    .beginTransaction()
                    .add(completeDialog, null)
                    .commitAllowingStateLoss();
        }
    }
}
