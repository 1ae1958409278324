/*
 * Keeps FeedbackActivity's input to 50 characters and mirrors the current length in
 * curInputWordNum on every change. Only onTextChanged does work.
 */
package com.tormedor.coolphone.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackLengthWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackLengthWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Caps input at 50 characters. The truncating setText calls this method again with 50
     * characters; the cursor then moves to the end. A null sequence shows a count of 0.
     */
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            if (s.length() > 50) {
                // For example, pasting 60 characters keeps the first 50. The second callback then
                // sees exactly 50 and takes the else branch, which also shows "50".
                activity.inputText.setText(s.subSequence(0, 50));
                activity.inputText.setSelection(50);
                activity.curInputWordNum.setText("50");
            } else {
                // For example, "hello" shows 5.
                activity.curInputWordNum.setText("" + s.length());
            }
        } else {
            activity.curInputWordNum.setText("0");
        }
    }
}
