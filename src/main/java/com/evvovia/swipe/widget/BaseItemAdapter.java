/*
 * RecyclerView adapter base that keeps its items in one untyped list. Binding hands each holder
 * its position and the item at that position. addItem appends an item and notifies the insertion,
 * and subclasses supply the holders.
 */
package com.evvovia.swipe.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

abstract public class BaseItemAdapter extends RecyclerView.Adapter {
    protected final ArrayList items = new ArrayList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder a subclass creates must extend BaseItemViewHolder, or this cast throws
        // ClassCastException.
        bindItem((BaseItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(BaseItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    public final void addItem(Object item) {
        items.add(item);
        notifyItemInserted(items.indexOf(item));
    }
}
