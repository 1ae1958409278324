/*
 * Lays out adapter items as fixed-size cells in a paged grid, with one GridLayout page per
 * columnCount × rowCount items, shown in a ViewPager with an icon indicator. setAdapter registers
 * the view as the adapter's observer, and onChanged adds pages until they cover the item count.
 * onItemClick fills a page's grid with bound holders and records them by page index, while
 * onItemRemoved moves a page's holders into a reuse pool. Cell sizes are measured once on first
 * layout, and destroyDrawingCache tears everything down once.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 可滚动的gridView
 */
public final class GridPager extends FrameLayout
        implements ItemActionListener, DataObserver {
    private static final String TAG = GridPager.class.getSimpleName();

    private int columnCount = 4;
    private int rowCount = 3;
    private int cellWidth;
    private int cellHeight;
    private boolean destroyed;
    /**
     * Cleared after the first layout, so cell sizes are not measured again.
     */
    private boolean needsMeasure = Boolean.TRUE;
    private ViewPager viewPager;
    private IconPageIndicator indicator;
    private ObservableAdapter adapter;
    /**
     * Pool of holders from removed pages, taken from the front when a page is filled.
     */
    private ArrayList recycled = new ArrayList(10);
    /**
     * Maps a page index to the list of holders placed on that page.
     */
    private SparseArray pages = new SparseArray(10);
    private SwipePagerAdapter pagerAdapter;

    public GridPager(Context context) {
        this(context, null);
    }

    public GridPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_grid_pager,  this);
        int indicatorId = -1;
        // Attributes are read by index: 0 is columns, 1 is rows and 2 is the indicator resource
        // id.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.GridPager);
            columnCount = ta.getInteger(0, 4);
            rowCount = ta.getInteger(1, 3);
            indicatorId = ta.getResourceId(2, -1);
            ta.recycle();
        }
        // An indicator id is required, so a GridPager built without attributes, including through
        // the one-argument constructor, always throws here.
        if (-1 == indicatorId) {
            throw new IllegalStateException("The GridPager need indicator icon");
        }
        pagerAdapter = new SwipePagerAdapter(this);
        pagerAdapter.count = indicatorId;
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        indicator = (IconPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    /**
     * Affects later paging arithmetic and pages created afterwards; cell sizes already measured
     * stay as they are.
     */
    public final void setColumnCount(int count) {
        columnCount = count;
    }

    public final void setRowCount(int count) {
        rowCount = count;
    }

    public final void setAdapter(ObservableAdapter adapter) {
        this.adapter = adapter;
        // Dispatching at once builds pages for the items already in the adapter.
        adapter.observable.registerObserver(this);
        adapter.observable.dispatchChanged();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsMeasure) {
            // Example: a 720-pixel-wide pager with 4 columns gives 180-pixel cells; integer
            // division drops any remainder.
            int cellWidth = viewPager.getWidth() / columnCount;
            int cellHeight = viewPager.getHeight() / rowCount;
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            needsMeasure = Boolean.FALSE;
        }
    }

    @Override
    public final void onChanged() {
        int itemCount = adapter.getItemCount();
        int itemsPerPage = columnCount * rowCount;
        // Pages needed is the item count divided by the page size, rounded up: 13 items at 4 × 3
        // give one full page plus a remainder of 1, so 2.
        int pageCount = itemCount / itemsPerPage;
        int remains = itemCount % itemsPerPage;
        int neededPages = remains == 0 ? pageCount : pageCount + 1;
        // Only missing pages are added; if fewer pages are needed than exist, the count is zero or
        // negative and none are removed.
        neededPages -= pagerAdapter.pages.size();
        for (int i = 0; i < neededPages; i++) {
            PageContainer newPage = new PageContainer(getContext());
            int columnCount = this.columnCount;
            int rowCount = this.rowCount;
            newPage.pageView.setColumnCount(columnCount);
            newPage.pageView.setRowCount(rowCount);
            PageEntry entry = new PageEntry((byte) 0);
            entry.pageView = newPage.pageView;
            pagerAdapter.pages.add(entry);
        }
        // Both the pager and the indicator are refreshed so the indicator shows the new page
        // count.
        pagerAdapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
    }

    @Override
    public final void onItemChanged(int index) {
        int itemsPerPage = columnCount * rowCount;
        // Example: index 14 at 12 per page is page 1, slot 2.
        int page = index / itemsPerPage;
        int position = index % itemsPerPage;
        // A page not built yet, or a slot past a partly filled page, has no holder to rebind.
        ArrayList holders = (ArrayList) pages.get(page);
        SwipeViewHolder view = holders == null || position >= holders.size() ? null
                : (SwipeViewHolder) holders.get(position);
        if (view != null) {
            ObservableAdapter adapter = this.adapter;
            // The holder's position field receives the view type before rebinding, as in
            // onItemClick.
            view.position = adapter.getItemViewType(index);
            adapter.bindViewHolder(view, index);
            view.itemView.invalidate();
        }
    }

    @Override
    public final void onItemClick(View adaptedView, int page) {
        // Fills the given page's grid with bound item views, row by row, starting at index page ×
        // itemsPerPage and stopping after the last item.
        GridLayout adaptedGrid = (GridLayout) adaptedView;
        ObservableAdapter adapter = this.adapter;
        int lastItem = adapter.getItemCount() - 1;
        // An empty adapter leaves the page empty and records nothing for it.
        if (lastItem < 0) {
            return;
        }
        int columnCount = this.columnCount;
        int rowCount = this.rowCount;
        int itemsPerPage = columnCount * rowCount;
        int itemWidth = cellWidth;
        int itemHeight = cellHeight;
        ArrayList recycled = this.recycled;
        ArrayList pageViewHolders = new ArrayList(itemsPerPage);
        // Example: with 4 columns and 3 rows, page 1 starts at index 12; with 15 items that page
        // gets 3 cells in its first row.
        int index = page * itemsPerPage;
        for (int i = 0; i < rowCount && index <= lastItem; i++) {
            for (int j = 0; j < columnCount && index <= lastItem; j++, index++) {
                GridLayout.LayoutParams layoutParams;
                int recycledCount = recycled.size();
                int viewType = adapter.getItemViewType(index);
                SwipeViewHolder viewHolder;
                // Recycled holders are reused before new ones are created.
                if (recycledCount > 0) {
                    viewHolder = (SwipeViewHolder) recycled.remove(0);
                } else {
                    viewHolder = adapter.createViewHolder(adaptedGrid);
                }
                viewHolder.position = viewType;
                adapter.bindViewHolder(viewHolder, index);
                View itemView = viewHolder.itemView;
                GridLayout.Spec col = GridLayout.spec(j);
                GridLayout.Spec row = GridLayout.spec(i);
                // Each cell gets the fixed size from the first layout and is centred in its grid
                // slot.
                layoutParams = new GridLayout.LayoutParams(row, col);
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                layoutParams.setGravity(Gravity.CENTER);
                adaptedGrid.addView(itemView, layoutParams);
                pageViewHolders.add(viewHolder);
            }
        }
        SparseArray pages = this.pages;
        pageViewHolders.trimToSize();
        // Recorded so that onItemChanged and onItemRemoved can find this page's holders.
        pages.put(page, pageViewHolders);
    }

    @Override
    public final void onItemRemoved(int page) {
        ArrayList recycled = this.recycled;
        SparseArray pages = this.pages;
        // The holders' views are not detached here; they only become available for the next page
        // fill.
        recycled.addAll((Collection) pages.get(page));
        pages.remove(page);
    }

    @Override
    public final void destroyDrawingCache() {
        super.destroyDrawingCache();
        // The flag makes teardown run once; later calls only reach the superclass.
        if (!destroyed) {
            destroyed = true;
            recycled.clear();
            pages.clear();
            pagerAdapter.listener=null;
            viewPager.destroyDrawingCache();
            indicator.destroyDrawingCache();
            if (adapter != null) {
                adapter.observable.unregisterObserver(this);
            }
            recycled = null;
            pages = null;
            pagerAdapter = null;
            viewPager = null;
            indicator = null;
            // No other method of this view should run after teardown, as the fields they read are
            // now null.
            adapter = null;
        }
    }

}
