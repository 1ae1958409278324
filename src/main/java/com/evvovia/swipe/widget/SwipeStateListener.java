package com.evvovia.swipe.widget;

/**
 * Callbacks for the swipe panel's open, close, dismiss and refresh events.
 */
public interface SwipeStateListener
{

    public abstract void onClose();

    public abstract void onDismiss();

    public abstract void onOpen();

    public abstract void onRefresh();
}
