package com.evvovia.swipe.widget;

/**
 * Callbacks for the swipe panel's open and dismiss events, and for loading and resetting a page.
 */
public interface SwipeStateListener
{

    public abstract void loadPage();

    public abstract void onDismiss();

    public abstract void onOpen();

    public abstract void resetPage();
}
