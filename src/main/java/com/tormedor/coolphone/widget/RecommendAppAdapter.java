/*
 * Shows a fixed array of LabelInfo entries as icon-and-name rows and reports the package name of a
 * tapped row. The adapter itself is the click listener of every row: onBindViewHolder stores the
 * row's position in the view tag and onClick reads it back to index the array, so a recycled view
 * always reports the position it was last bound to.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.LabelInfo;

public final class RecommendAppAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    
    private LabelInfo[] recommendApps;
    
    /**
     * Public and read at click time; while it is null, taps are ignored.
     */
    public OnAppSelectedListener listener;
    
    public RecommendAppAdapter(LabelInfo[] recommendApps) {
        this.recommendApps = recommendApps;
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_app, parent, false);
        view.setOnClickListener(this);
        return new RecommendAppViewHolder(this, view);
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final LabelInfo label = recommendApps[i];
        final View itemView = holder.itemView;
        itemView.setTag(i);
        final ImageView appIconView = (ImageView) itemView.findViewById(R.id.app_icon);
        final TextView appNameView = (TextView) itemView.findViewById(R.id.app_name);
        appIconView.setImageResource(label.iconResId);
        appNameView.setText(label.name);
    }
    
    @Override
    public final int getItemCount() {
        // A null array shows no rows.
        return recommendApps == null ? 0 : recommendApps.length;
    }
    
    @Override
    public final void onClick(View view) {
        if (listener != null) {
            int position = (Integer) view.getTag();
            LabelInfo entry = recommendApps[position];
            listener.onAppSelected(entry.packageName);
        }
    }
}
