/*
 * Reads and writes the height in a view's LayoutParams, so the view must already have layout
 * params when either accessor runs.
 */
package com.tormedor.coolphone.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * Exposes a view's layout height as the "height" property for ObjectAnimator. Public, so the
 * animator can reach the accessors by reflection.
 */
public final class ViewHeightWrapper {
    private final View view;

    public ViewHeightWrapper(View view) {
        this.view = view;
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        // setLayoutParams requests a new layout, which makes the height change show.
        view.setLayoutParams(lp);
    }
}
