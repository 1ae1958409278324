package com.evvovia.swipe.widget;

/**
 * Told that a view's removal can proceed; GuideOverlayBase passes one to onViewRemove.
 */
public interface ViewCallback {

    void onView(KeyInterceptLayout view);

}
