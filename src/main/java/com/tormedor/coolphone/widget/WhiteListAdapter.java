/*
 * Item adapter for white-list entries whose holders share this adapter and the list-changed
 * listener. Rows toggle each entry's checked flag, getSelectedItems collects the flagged entries,
 * and addItem also tells the listener.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.ArrayList;
import java.util.List;

public final class WhiteListAdapter extends ItemListAdapter {
    
    private OnListChangedListener fragmentListener;
    
    public WhiteListAdapter(OnListChangedListener listener) {
        fragmentListener = listener;
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_apps_scan, parent, false);
        return new WhiteListViewHolder(this, view, fragmentListener);
    }
    
    @Override
    public final void addItem(Object item) {
        super.addItem(item);
        // The listener is called without a null check, so the constructor argument must not be
        // null.
        fragmentListener.onDataChanged();
    }
    
    /**
     * Returns a new list of the checked entries in list order, empty when none are; every item
     * must be a WhiteListInfo.
     */
    public final List getSelectedItems() {
        final List selected = new ArrayList();
        for (WhiteListInfo info : (ArrayList<WhiteListInfo>) items) {
            if (info.checked) {
                selected.add(info);
            }
        }
        return selected;
    }
}
