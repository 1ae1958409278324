package com.evvovia.swipe.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter over a list of PageEntry objects, each giving a GridLayout page. The page view
 * itself is the key object. On instantiate the ItemActionListener is called and the page is added
 * to the container. On destroy the listener is told, the page is removed, and its children are
 * cleared.
 */
final class SwipePagerAdapter extends PagerAdapter implements com.viewpagerindicator.IconPagerAdapter {
    /**
     * getIconResId returns this field, which is kept apart from pages.size(), so the two can differ.
     */
    int count;
    ArrayList pages = new ArrayList(2);
    ItemActionListener listener;

    SwipePagerAdapter(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        android.support.v7.widget.GridLayout view = (((PageEntry) pages.get(position)).pageView);
        // The listener runs before the page is added to the container.
        listener.onItemClick(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        android.support.v7.widget.GridLayout view = (android.support.v7.widget.GridLayout) object;
        listener.onItemRemoved(position);
        container.removeView(view);
        // Children are cleared, so the same position starts from an empty grid when it is
        // instantiated again.
        view.removeAllViews();
    }

    @Override
    public final int getIconResId(int index) {
        return count;
    }

}
