/*
 * Feeds one clean-all run into the running-apps list. consume takes each cleaned entry out of the
 * adapter's items and posts that removal to the view, and onResult unlocks touch, then posts the
 * result after 100 ms. Both leave the list alone while the adapter is locked or gone, and getItems
 * returns null once the holder has let the adapter go.
 */
package com.evvovia.swipe.widget;

import com.evvovia.swipe.bean.WhiteListEntry;

import java.util.ArrayList;

/**
 * Callbacks for one clean-all run. Once holder.adapter becomes null, no further list changes are
 * made.
 */
final class CleanAllCallback extends TaskCallback {
    final RunningItemAdapter$CleanFunViewHolder holder;
    final RunningView recyclerView;

    CleanAllCallback(RunningItemAdapter$CleanFunViewHolder holder, RunningView runningView) {
        this.holder = holder;
        recyclerView = runningView;
    }

    @Override public final void consume(Object arg) {
        WhiteListEntry whiteListEntry = (WhiteListEntry)arg;
        // Each cleaned app leaves the list at once, but the adapter is told in a later post.
        if(holder.adapter != null && !holder.adapter.isLocked) {
            // The position is found before the removal, because CleanedItemRemovedTask is given
            // that position.
            int position = holder.adapter.getItems().indexOf(whiteListEntry);
            holder.adapter.getItems().remove(position);
            recyclerView.post(new CleanedItemRemovedTask(this, position));
        }
    }

    @Override public final void onResult(int count, long sizeBytes) {
        if(recyclerView != null) {
            // Touch is unlocked first so the grid responds even when the result is dropped.
            recyclerView.touchLocked = false;
        }
        if(holder.adapter != null && !holder.adapter.isLocked) {
            // Posted with a 100 ms delay on the same view, so it runs after the removal tasks that
            // consume has already posted.
            recyclerView.postDelayed(new CleanResultTask(this, count, sizeBytes), 100L);
        }else {
            // With a locked or missing adapter the result is dropped and the holder detaches; its
            // icon still stops spinning, on the UI thread.
            holder.adapter = null;
            recyclerView.post(new Runnable() {
                @Override public final void run() {
                    holder.rivIcon.stopAnim();
                }
            });
        }
    }

    @Override
    public final ArrayList getItems(){
        // A null result tells the caller that the list is gone.
        return holder.adapter == null ? null : holder.adapter.getItems();
    }
}
