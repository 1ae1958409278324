/*
 * Adapter that builds lock-time item rows and gives every view holder the same selected time and
 * listener, both fixed at construction.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;

public final class LockTimeAdapter extends ItemListAdapter {

    private OnPageSelectListener listener;

    private int selectedTime;

    public LockTimeAdapter(int selectedTime, OnPageSelectListener listener) {
        this.selectedTime = selectedTime;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_lock_time, parent, false);
        return new LockTimeItemViewHolder(view, selectedTime, listener);
    }
}
