/*
 * Single-method callback for a back press, implemented by SwipeWindow.
 */
package com.evvovia.swipe.widget;

public interface BackListener {
    void onBackPressed();
}
