/*
 * Item adapter for the theme list: each created row gets the shared ThemeClickListener through its
 * ThemeItemViewHolder and a height computed from the display, while binding comes from
 * ItemListAdapter.
 */
package com.tormedor.coolphone.widget;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;

/**
 * Theme adapter
 */
public class ThemeAdapter extends ItemListAdapter {

    private static final String TAG = ThemeAdapter.class.getSimpleName();
    private ThemeClickListener listener;
    public ThemeAdapter(ThemeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_theme, parent, false);
        ThemeItemViewHolder vh = new ThemeItemViewHolder(v, listener);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();

        DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
        new StringBuilder("---> heightPixels = ").append(metrics.heightPixels);

        // Two items fill the screen height minus 81dp
        int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, metrics);
        // Example: heightPixels 1920 at density 3 makes 81dp 243px, so each row is (1920 - 243) /
        // 2 = 838px; integer division drops the half pixel.
        layoutParams.height = (metrics.heightPixels - newHeight) / 2;
        v.setLayoutParams(layoutParams);

        return vh;
    }
}
