/*
 * Posted by HideKeyboardTouchListener after it hides the keyboard. The field is reached through
 * the listener's activity.
 */
package com.tormedor.coolphone.activity;

/**
 * Clears focus after the touch is handled, skipped once the activity is destroyed.
 */
final class ClearInputFocusRunnable implements Runnable {
    final HideKeyboardTouchListener parent;

    ClearInputFocusRunnable(HideKeyboardTouchListener parent) {
        this.parent = parent;
    }

    @Override public final void run() {
        // A null inputText makes the task do nothing.
        if(parent.activity.inputText != null){
            parent.activity.inputText.clearFocus();
        }
    }
}
