/*
 * Queued unit of work that starts the running-apps scan with a listener bound to this run's token.
 */
package com.evvovia.swipe.widget;

import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.QueuedTask;

public final class RunningFetchTask extends QueuedTask {
    final RunningView owner;
    /**
     * Set by RunningView.loadPage before enqueueing; once onFinish nulls it, the listener forwards
     * nothing.
     */
    RunningListenerBase callback;

    public RunningFetchTask(RunningView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onExecute(long token) {
        ServiceLocator.getCleanManager()
                .loadRunningApps(owner.getContext(), new RunningFetchCallback(this, token));
    }

    @Override
    public final void onFinish() {
        callback = null;
    }
}
