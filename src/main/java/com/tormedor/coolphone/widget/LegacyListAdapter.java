/*
 * Base ListView adapter that keeps the caller's list by reference, so changes made to it appear
 * only after the adapter is notified.
 */
package com.tormedor.coolphone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.tormedor.coolphone.bean.BaseInfo;

import java.util.List;

/**
 * Abstract for ListAdapter, define some common methods.
 */
@Deprecated
public abstract class LegacyListAdapter extends BaseAdapter {

    protected final String tag = getClass().getSimpleName();
    public Context context;
    public LayoutInflater inflater;
    public List items;

    public Object getItem(int position) {
        // Each element must be a BaseInfo, or this cast throws.
        return (BaseInfo) items.get(position);
    }

    public LegacyListAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public long getItemId(int position) {
        return position;
    }
}
