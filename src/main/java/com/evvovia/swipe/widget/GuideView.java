/*
 * Key-intercepting window layout for the guide. For type 1 it adds a SwipeGuideView as its only
 * child, forwards that child's finger gestures to the listener set here, and plays animations on
 * the child.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.evvovia.swipe.view.FingerActionListener;
import com.evvovia.swipe.view.FingerGesture;
import com.evvovia.swipe.view.SwipeGuideView;

/**
 * 引导手势 自定义视图
 */
public final class GuideView extends KeyInterceptLayout implements FingerActionListener {

    protected FingerActionListener fingerListener;
    private View fingerView;

    private int type;

    public GuideView(Context context, int type) {
        super(context);
        this.type = type;
        // Only type 1 creates fingerView; with any other type it stays null, so playAnimation
        // needs type 1.
        switch (type) {
            case 1: {
                SwipeGuideView view = new SwipeGuideView(getContext());
                view.setFingerActionListener(this);
                addView(view);
                fingerView = view;
                break;
            }
        }
    }

    public final void setFingerActionListener(FingerActionListener listener) {
        this.fingerListener = listener;
    }

    @Override
    public final void onFingerAction(FingerGesture gesture) {
        // Gestures are dropped when no listener is set.
        if (fingerListener != null) {
            fingerListener.onFingerAction(gesture);
        }
    }

    public final void playAnimation(Animation animation) {
        fingerView.startAnimation(animation);
    }

}
