/*
 * Swipe page layout that stacks a hidden empty message, the RunningView list and, while loading, a
 * spinner that RunningView.loadPage adds. Page lifecycle calls are forwarded to the list. The
 * methods that show or hide views post their work instead of changing the views at once.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.view.RotatingImageView;
import com.evvovia.swipe.view.SwipeLayout;

public final class RunningContainer extends SwipeLayout {
    protected RunningView runningView;
    /**
     * Created anew by each loadPage that adds a spinner, and removed by HideLoadingTask.
     */
    RotatingImageView loadingView;
    /**
     * True while loadingView is attached; set by RunningView.loadPage and cleared by
     * HideLoadingTask.
     */
    boolean loadingShown;
    TextView emptyText;

    public RunningContainer(Context context) {
        super(context);

        // First child: the empty message, centered in the layout and invisible until showEmptyText
        // runs.
        emptyText = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyText.setLayoutParams(lp);
        emptyText.setText(R.string.shortcut_clean_message_empty);
        emptyText.setVisibility(View.INVISIBLE);
        addView(emptyText);

        // Always the second child. RunningView's loadPage counts children on that basis.
        runningView = new RunningView(getContext());
        addView(runningView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setLayoutManager(RecyclerView.LayoutManager layout) {
        // Unlike the forwarding methods below, this one checks for a null list view.
        if (runningView != null) {
            runningView.setLayoutManager(layout);
        }
    }

    @Override
    public final void onOpen() {
        runningView.onOpen();
    }

    @Override
    public final void loadPage() {
        runningView.loadPage();
    }

    @Override
    public final void resetPage() {
        runningView.resetPage();
    }

    @Override
    public final void onDismiss() {
        runningView.onDismiss();
    }

    /**
     * View.post runs the removal on the UI thread, so this can be called from the scan callbacks.
     */
    public final void hideLoading() {
        post(new HideLoadingTask(this));
    }

    /**
     * Posted through emptyText, so the visibility change also runs on the UI thread.
     */
    public final void showEmptyText() {
        emptyText.post(new ShowEmptyTask(this));
    }
}
