package com.evvovia.swipe.widget;

/**
 * Holder for one page's GridLayout; the constructor leaves pageView null.
 */
final class PageEntry {

    public android.support.v7.widget.GridLayout pageView;

    private PageEntry() {
    }

    PageEntry(byte b) {
        this();
    }

}
