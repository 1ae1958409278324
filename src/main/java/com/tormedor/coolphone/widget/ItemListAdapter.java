/*
 * Base RecyclerView adapter over a plain item list, changed through the set, add and remove
 * methods, each of which sends the matching change notification. Binding casts every holder to
 * ItemViewHolder, so a subclass's onCreateViewHolder must return one.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends RecyclerView.Adapter {
    
    protected final ArrayList items = new ArrayList();
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(position, items.get(position));
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    public final void setItems(List list) {
        items.clear();
        // A null list leaves the adapter empty but still triggers a refresh.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    public final void addItems(List list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    public void addItem(Object object) {
        items.add(object);
        // Reports the new last index, where the object was appended.
        notifyItemInserted(items.size() - 1);
    }
    
    public final void removeItem(Object o) {
        // The index is looked up before removal, while the object is still in the list.
        notifyItemRemoved(items.indexOf(o));
        items.remove(o);
    }
}
