/*
 * Abstract RecyclerView adapter that wires drag-and-drop reordering into a SwipeRecyclerView. The
 * constructor installs an ItemDragListener built from the view, this adapter and the locked
 * positions, bindDragTouch gives a handle view a DragStartTouchListener for the row view it drags,
 * and subclasses implement moveItem and saveOrder. A static helper picks search and add selector
 * drawables for the current theme.
 */
package com.evvovia.swipe.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.ThemeManager;
import com.evvovia.swipe.view.SwipeRecyclerView;

public abstract class DraggableTile extends RecyclerView.Adapter {

    public DraggableTile(SwipeRecyclerView view, int[] lockedPositions) {
        swapPending = false;
        container = view;
        // setOnDragListener replaces any drag listener already on the view, so the last adapter
        // built for a view owns its drag events.
        container.setOnDragListener(new ItemDragListener(view, this, lockedPositions));
    }

    abstract void moveItem(int from, int to);

    abstract void saveOrder();

    final void bindDragTouch(View dragView, View handle) {
        handle.setOnTouchListener(new DragStartTouchListener(this, dragView));
    }

    /**
     * Compares the current theme name with four theme name strings and returns {search selector,
     * add selector}; a name matching none of them leaves both entries 0.
     */
    public static int[] getSelectorIds() {
        int i = 0;
        int j = 0;
        String themeName = (new ThemeManager()).getCurrentTheme().name;
        if (themeName.equals(CypApplication.getInstance().getResources().getString(
                R.string.theme_blue)))        {
            j = R.drawable.favorite_search_blue_selector;
            i = R.drawable.favorite_add_blue_selector;
        } else
        if (themeName.equals(CypApplication.getInstance().getResources().getString(
                R.string.theme_black)))        {
            j = R.drawable.favorite_search_black_selector;
            i = R.drawable.favorite_add_black_selector;
        } else
        if (themeName.equals(CypApplication.getInstance().getResources().getString(
                R.string.theme_green)))        {
            j = R.drawable.favorite_search_green_selector;
            i = R.drawable.favorite_add_green_selector;
        } else
        if (themeName.equals(CypApplication.getInstance().getResources().getString(
                R.string.theme_purple)))        {
            j = R.drawable.favorite_search_purple_selector;
            i = R.drawable.favorite_add_purple_selector;
        }

        return (new int[] {
            j, i
        });
    }

    protected final SwipeRecyclerView container;
    protected boolean swapPending;
}
