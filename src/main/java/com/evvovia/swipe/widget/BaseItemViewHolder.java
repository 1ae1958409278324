/*
 * ViewHolder base that keeps the item and adapter position it was last bound to, so subclasses can
 * read them.
 */
package com.evvovia.swipe.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
    protected Object item;
    protected int position;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only records the two values and touches no view; subclasses must render from item and
     * position themselves.
     */
    public final void bind(int position, Object item) {
        this.item = item;
        this.position = position;
    }
}
