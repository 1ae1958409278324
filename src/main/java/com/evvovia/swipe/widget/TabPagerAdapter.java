/*
 * ViewPager adapter over a list of NamedView entries, each giving a page view and its tab title.
 * Pages are added to the container when instantiated and removed when destroyed, and the page view
 * itself serves as the key object.
 */
package com.evvovia.swipe.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evvovia.swipe.bean.NamedView;

import java.util.List;

public final class TabPagerAdapter extends PagerAdapter {

    /**
     * Kept as the given reference, so later changes to the list need notifyDataSetChanged to reach
     * the pager.
     */
    public TabPagerAdapter(List list) {
        pages = list;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    public final View getPageView(int i) {
        return ((NamedView)pages.get(i)).view;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return ((NamedView)pages.get(i)).name;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // True only for the same instance, which matches the view that instantiateItem returns as
        // the key.
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(((NamedView)pages.get(position)).view);
        return ((NamedView)pages.get(position)).view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((NamedView)pages.get(position)).view);
    }

    private List pages;
}
