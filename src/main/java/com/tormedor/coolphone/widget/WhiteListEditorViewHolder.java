/*
 * Plain ViewHolder for both row kinds of the whitelist editor; callers cast itemView according to
 * the view type.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder shared by app rows and title rows; the view type decides what it wraps.
 */
final class WhiteListEditorViewHolder extends RecyclerView.ViewHolder {
    public WhiteListEditorViewHolder(View view) {
        super(view);
    }
}
