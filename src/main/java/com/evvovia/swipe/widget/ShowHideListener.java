package com.evvovia.swipe.widget;

/**
 * Told when a GuideOverlayBase has added all its views and when it detaches.
 */
public interface ShowHideListener {

    void onShow();

    void onHide();

}
