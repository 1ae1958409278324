package com.evvovia.swipe.widget;

import com.tormedor.coolphone.bean.WhiteListInfo;

import java.util.List;

/**
 * Default hooks do nothing. They are package-private, so only subclasses in this package can
 * override them.
 */
public abstract class RunningListenerBase {
    final RunningView owner;

    public RunningListenerBase(RunningView owner) {
        super();
        this.owner = owner;
    }

    void onStart() {
        // Override to handle this event...
    }

    void onItemLoaded(WhiteListInfo entry) {
        // Override to handle this event...
    }

    void onListLoaded(List<WhiteListInfo> whiteInfo) {
        // Override to handle this event...
    }
}
