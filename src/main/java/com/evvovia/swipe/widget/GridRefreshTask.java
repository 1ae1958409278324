/*
 * A PayloadTask that WhiteListToggleCallback posts with the row position. When executed, it
 * redraws every row of the holder's adapter, not just that one.
 */
package com.evvovia.swipe.widget;

import com.tormedor.coolphone.common.PayloadTask;

/**
 * Redraws the whole grid once the long-press task reports back. It is skipped if the adapter was
 * detached meanwhile.
 */
final class GridRefreshTask extends PayloadTask {
    final WhiteListToggleCallback outer;

    GridRefreshTask(WhiteListToggleCallback callback, Integer position) {
        super(position);
        outer = callback;
    }

    @Override
    public final void execute() {
        if(outer.holder.adapter != null) {
    	    outer.holder.adapter.notifyDataSetChanged();
        }
    }
}
