/*
 * FrameLayout used as a window root. It records whether it is attached to a window and accepts
 * only WindowManager layout params, storing them itself. Key-down events go to a single
 * OnKeyListener before normal dispatch.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyInterceptLayout extends FrameLayout {

    /**
     * Written by the window attach and detach callbacks; GuideOverlayBase reads it in posted
     * runnables before removing the view.
     */
    public volatile boolean attached;

    public KeyInterceptLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    WindowManager.LayoutParams layoutParams;

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            layoutParams = null;
        } else {
            if (!(params instanceof WindowManager.LayoutParams)) {
                throw new IllegalArgumentException(String.format("The LayoutParams must be a WindowManager.LayoutParams object in %1$s class.", this.getClass().getName()));
            }

            this.layoutParams = (WindowManager.LayoutParams) params;
        }
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    private View.OnKeyListener keyListener;

    /**
     * Stored here instead of in View; only onKeyDown below consults it.
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        new StringBuilder("#onKeyDown   ").append(event.toString());
        if (keyListener != null) {
            return keyListener.onKey(this, keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res = false;
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN: {
                res = onKeyDown(event.getKeyCode(), event);
                break;
            }
        }
        if (!res) {
            return super.dispatchKeyEvent(event);
        } else {
            return res;
        }
    }
}
