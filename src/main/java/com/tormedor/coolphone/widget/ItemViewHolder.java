/*
 * Base view holder that records the bound position and item; a subclass overriding bind must call
 * super so both stay current.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    
    protected Object item;
    protected int    position;
    
    public ItemViewHolder(View view) {
        super(view);
    }
    
    public void bind(int position, Object item) {
        this.position = position;
        this.item = item;
    }
}
