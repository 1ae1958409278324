/*
 * RecyclerView holder for a recommended-app row that only keeps its adapter.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Plain holder; onBindViewHolder looks up its child views on each bind.
 */
final class RecommendAppViewHolder extends RecyclerView.ViewHolder {
            /**
             * Stored for code that holds this holder; nothing here reads it.
             */
            final RecommendAppAdapter adapter;
    
            RecommendAppViewHolder(RecommendAppAdapter adapter, View view) {
                super(view);
                this.adapter = adapter;
            }
}
