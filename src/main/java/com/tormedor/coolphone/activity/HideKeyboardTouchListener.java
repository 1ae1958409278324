/*
 * Touch listener on FeedbackActivity's root view: it hides the keyboard at once and clears focus
 * from the input field on the next pass of the message queue.
 */
package com.tormedor.coolphone.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tormedor.coolphone.common.CalendarUtils;

/**
 * Hides the keyboard on any touch of the root view. It returns false, so the touch is not
 * consumed.
 */
final class HideKeyboardTouchListener implements View.OnTouchListener {
    final FeedbackActivity activity;
    final View view;

    HideKeyboardTouchListener(FeedbackActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        CalendarUtils.hideKeyboard(activity.inputText);

        // Focus is cleared in a posted runnable, so it happens after the current touch has been
        // dispatched.
        view.post(new ClearInputFocusRunnable(this));
        return false;
    }
}
