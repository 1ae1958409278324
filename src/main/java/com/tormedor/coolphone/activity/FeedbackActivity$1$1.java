package com.tormedor.coolphone.activity;

/**
 * Clears focus after the touch is handled, skipped once the activity is destroyed.
 */
final class FeedbackActivity$1$1 implements Runnable {
    final FeedbackActivity$1 parent;

    FeedbackActivity$1$1(FeedbackActivity$1 parent) {
        this.parent = parent;
    }

    @Override public final void run() {
        if(parent.activity.inputText != null){
            parent.activity.inputText.clearFocus();
        }
    }
}
