package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder shared by app rows and title rows; the view type decides what it wraps.
 */
final class WhiteListViewHolder2 extends RecyclerView.ViewHolder {
    public WhiteListViewHolder2(View view) {
        super(view);
    }
}
