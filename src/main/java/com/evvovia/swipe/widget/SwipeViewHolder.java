package com.evvovia.swipe.widget;

import android.view.View;

/**
 * Pairs an item view with a position set by package code, independent of RecyclerView.
 */
public final class SwipeViewHolder {
    public final View itemView;
    int position;

    public SwipeViewHolder(View view) {
        this.itemView = view;
    }
}
