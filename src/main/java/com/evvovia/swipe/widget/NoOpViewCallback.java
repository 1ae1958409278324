package com.evvovia.swipe.widget;

/**
 * ViewCallback whose onView does nothing; the byte constructor only forwards to the private one.
 */
final class NoOpViewCallback implements ViewCallback {

    private NoOpViewCallback() {
    }

    NoOpViewCallback(byte b) {
        this();
    }

    @Override
    public void onView(KeyInterceptLayout view) {
    }

}
