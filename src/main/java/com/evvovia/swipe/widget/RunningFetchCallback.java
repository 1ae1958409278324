/*
 * Listener handed to the clean manager for one scan run. It hides the container's spinner on start
 * and on completion, then forwards each event to the task's callback. Forwarding happens only
 * while the view's current queue has a startTime equal to this run's token. Events from a run
 * whose queue was replaced by loadPage or dropped by resetPage are ignored.
 */
package com.evvovia.swipe.widget;

import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.ScanListener;

import java.util.List;

final class RunningFetchCallback implements ScanListener {
    final RunningFetchTask owner;
    /**
     * Start time of the queue run that created this listener; every event compares it with the
     * live queue.
     */
    final long token;

    RunningFetchCallback(RunningFetchTask owner, long token) {
        super();
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void onScanStart() {
        // The spinner is hidden whether or not the token still matches.
        if (owner.owner.getParent() instanceof RunningContainer) {
            ((RunningContainer)owner.owner.getParent()).hideLoading();
        }

        // onFinish nulls callback and resetPage nulls fireQueue; either one stops forwarding.
        if (owner.callback != null && owner.owner.fireQueue != null &&
                owner.owner.fireQueue.startTime == token) {
            owner.callback.onStart();
        }
    }

    @Override
    public final void onItemFound(WhiteListInfo entry) {
        if (owner.callback != null && owner.owner.fireQueue != null &&
                owner.owner.fireQueue.startTime == token) {
            owner.callback.onItemLoaded(entry);
        }
    }

    @Override
    public final void onScanComplete(List whiteInfo) {
        if (owner.owner.getParent() instanceof RunningContainer) {
            ((RunningContainer)owner.owner.getParent()).hideLoading();
        }

        if (owner.callback != null && owner.owner.fireQueue != null &&
                owner.owner.fireQueue.startTime == token) {
            owner.callback.onListLoaded(whiteInfo);
        }
    }
}
