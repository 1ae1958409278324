/*
 * Binds a list of ModeTaskItem objects to rows held by ModeTaskSelFragment.ConfigListHolder,
 * showing each label and checked state. Each holder is built with this adapter as its
 * ItemCheckListener, so check changes flow back through onItemChecked to the optional outside
 * listener.
 */
package com.tormedor.coolphone.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;

import java.util.List;

public final class ModeTaskSelAdapter extends RecyclerView.Adapter implements ItemCheckListener {

    List items;
    Activity activity;
    boolean singleChoice;

    /**
     * Row height in pixels given to every new row. It defaults to 0, so it must be set before rows
     * are created.
     */
    int          itemHeight;
    ItemCheckListener itemCheckListener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ModeTaskSelFragment.ConfigListHolder configListHolder = (ModeTaskSelFragment.ConfigListHolder) holder;
        final ModeTaskItem item = (ModeTaskItem) items.get(position);

        configListHolder.itemText.setText(item.label);
        // Tags the row view with its current position; rebinding overwrites the tag when the row
        // is recycled.
        configListHolder.itemView.setTag(position);

        if(item.selected){
            configListHolder.setChecked(true);
        }else{
            configListHolder.setChecked(false);
        }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without a parent, so the layout's own params are dropped and
        // replaced just below.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mode_task_list_comman_item_view, null, false);


        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

        return new ModeTaskSelFragment.ConfigListHolder(itemView,this,singleChoice);
    }


    public ModeTaskSelAdapter(Activity activity, List items, boolean singleChoice) {
        this.items = items;
        this.activity = activity;
        this.singleChoice = singleChoice;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onItemChecked(View view, int position, boolean checked) {
        // The outside listener is optional; with none set, check changes stop here.
        if(null != itemCheckListener){
            itemCheckListener.onItemChecked(view,position,checked);
        }
    }
}
