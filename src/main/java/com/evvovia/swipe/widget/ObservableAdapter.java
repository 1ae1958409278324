package com.evvovia.swipe.widget;

import android.view.ViewGroup;

/**
 * Abstract data source for swipe views that supplies view types, holders, binding and item count.
 * It owns the package-level DataObservable through which changes are announced.
 */
abstract public class ObservableAdapter {
    final DataObservable observable = new DataObservable((byte) 0);

    abstract public int getItemViewType(int position);

    abstract public SwipeViewHolder createViewHolder(ViewGroup parent);

    abstract public void bindViewHolder(SwipeViewHolder holder, int position);

    abstract public int getItemCount();

}
