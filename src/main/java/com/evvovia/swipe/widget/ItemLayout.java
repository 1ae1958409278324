/*
 * Holds constants only. Used as view types (value - 1), HORIZONTAL becomes 0 and VERTICAL becomes
 * 1.
 */
package com.evvovia.swipe.widget;

/**
 * One-based tile layouts of the favourites grid. FavoriteItemAdapter uses value - 1 as the view
 * type: HORIZONTAL for an app tile, VERTICAL for an entrance tile (search, add).
 */
public final class ItemLayout {
    public static final int LAYOUT_VERSION_HORIZONTAL = 1;
    public static final int LAYOUT_VERSION_VERTICAL = 2;

    protected ItemLayout() {
    }
}
