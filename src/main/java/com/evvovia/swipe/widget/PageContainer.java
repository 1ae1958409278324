package com.evvovia.swipe.widget;

import android.content.Context;

/**
 * Wraps a single support GridLayout created from the given context when the object is built.
 */
final class PageContainer {
    android.support.v7.widget.GridLayout pageView;

    public PageContainer(Context context) {
        pageView = new android.support.v7.widget.GridLayout(context);
    }
}
