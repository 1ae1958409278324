/*
 * Records whether its trigger window is shown, set by onShow and cleared by onHide.
 */
package com.evvovia.swipe.common;

import com.evvovia.swipe.widget.ShowHideListener;

final class VisibilityListener implements ShowHideListener {
    boolean visible;

    @Override
    public final void onShow() {
        visible = true;
    }

    @Override
    public final void onHide() {
        visible = false;
    }
}
