/*
 * RecyclerView page for running entries. loadPage builds a new adapter and task queue, shows a
 * spinner in the parent container and enqueues a fetch task; scan events then fill the adapter
 * through RunningCallback. resetPage stops and empties the queue, clears and locks the adapter,
 * then drops both references, so listeners from the old scan stop forwarding. onOpen installs the
 * item animator and the touch lock.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.TaskQueue;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.view.RotatingImageView;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * List of running entries. loadPage starts a fresh scan, resetPage stops it and empties the list.
 */
public final class RunningView extends SwipeRecyclerView {

    public RunningView(Context context) {
        super(context);
    }

    @Override
    public final void onOpen() {
        // The animator is set first because the durations below are applied to it.
        setItemAnimator(new RunningItemAnimator(this));
        getItemAnimator().setAddDuration(100L);
        getItemAnimator().setMoveDuration(50L);
        getItemAnimator().setRemoveDuration(100L);
        getItemAnimator().setChangeDuration(100L);
        // The listener reads touchLocked on every touch.
        setOnTouchListener(new RunningTouchListener(this));
    }

    @Override
    public final void loadPage() {
        // A new adapter per loadPage, so rows from an earlier scan never carry over.
        adapter = new RunningItemAdapter();
        setAdapter(adapter);

        // A fresh queue per load; RunningFetchCallback compares its token with this queue's
        // startTime.
        fireQueue = new TaskQueue();
        if (adapter != null) {
            if (getParent() instanceof RunningContainer) {
                RunningContainer container = (RunningContainer)getParent();
                // emptyText and this view are children 0 and 1, so a spinner is added when no
                // third child exists or the flag is off.
                if (container.getChildCount() < 3 || !container.loadingShown) {
                    container.loadingView = new RotatingImageView(container.getContext());
                    container.loadingView.setImageResource(R.mipmap.loading_point);
                    // Converts 50 dp to pixels; at a display density of 2.0 this is 100 px.
                    int pix = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F,
                            container.getResources().getDisplayMetrics());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pix, pix);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    container.addView(container.loadingView, lp);
                    container.loadingShown = true;
                }
            }

            RunningFetchTask task = new RunningFetchTask(this);
            RunningCallback callback = new RunningCallback(this);
            // Attached before enqueueing so that events from the scan have a callback to reach.
            task.callback = callback;

            if (fireQueue != null) {
                fireQueue.enqueue(task);
            }
        }

        // Logs a timed event with one parameter and ends it at once.
        Map<String, String> params = new HashMap<>(1);
        params.put("RunningCount", "1");
        FlurryAgent.logEvent("CoolRunning", params, true);
        FlurryAgent.endTimedEvent("CoolRunning");
    }

    @Override
    public final void resetPage() {
        if (fireQueue != null) {
            // stop the queue and drop its pending work
            TaskQueue queue = fireQueue;
            // The flag is turned off, the executor is shut down and pending tasks are cleared
            // before the references are dropped.
            queue.running = false;
            if (queue.executor != null && !queue.executor.isShutdown()) {
                queue.executor.shutdown();
            }
            if (queue.queue != null) {
                queue.queue.clear();
            }
            queue.executor = null;
            queue.queue = null;
        }
        // With fireQueue null, listeners from the old run fail their check and forward nothing.
        fireQueue = null;
        // Precondition: loadPage has run since the last reset, because adapter is dereferenced
        // here.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        // The old adapter is marked locked before the view drops it; posted tasks that captured it
        // may still run against it.
        adapter.isLocked = true;
        adapter = null;

        RunningContainer container = (RunningContainer)getParent();
        // Posted on emptyText, so the hide runs on the UI thread after work that is already queued
        // there.
        container.emptyText.post(new HideEmptyTask(container));
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * Read by RunningTouchListener; while true, every touch on the list is swallowed.
     */
    public boolean touchLocked;
    /**
     * Set true on scan start and false when the final list arrives, both by RunningCallback.
     */
    public boolean loading;
    RunningItemAdapter adapter;
    /**
     * Null before the first loadPage and after resetPage.
     */
    TaskQueue fireQueue;

    @Override
    public final RunningItemAdapter getAdapter() {
        return adapter;
    }

    public final TaskQueue getFireQueue() {
        return fireQueue;
    }
}
