package com.evvovia.swipe.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * A SwipeWindow whose first view gets a transparent background once the base onAttach has run.
 */
public final class TransparentOverlay extends SwipeWindow {

    public TransparentOverlay(Context context, int flags) {
        super(context, flags);
    }

    @Override
    protected final void onAttach(Context context, KeyInterceptLayout[] views) {
        super.onAttach(context, views);
        // The view array needs at least one element here.
        views[0].setBackgroundColor(Color.TRANSPARENT);
    }

}
