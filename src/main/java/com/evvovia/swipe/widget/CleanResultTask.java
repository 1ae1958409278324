/*
 * Runs on the UI thread to finish a clean-all: it stops the holder's icon animation and, if the
 * adapter holds only one item, empties the list and detaches the adapter. It then toasts how many
 * items were cleaned and how much space was freed. CleanAllCallback supplies the holder and view,
 * and builds this task with the totals.
 */
package com.evvovia.swipe.widget;

import android.text.format.Formatter;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.common.ToastUtils;

import java.util.ArrayList;

/**
 * Runs 100 ms after cleaning ends. It stops the icon animation and toasts the count and size
 * freed.
 */
final class CleanResultTask implements Runnable{
    final CleanAllCallback outer;

    CleanResultTask(CleanAllCallback callback, int cleanedCount, long cleanedBytes) {
        outer = callback;
        count = cleanedCount;
        sizeBytes = cleanedBytes;
    }

    @Override
    public final void run() {
        outer.holder.rivIcon.stopAnim();
        if(outer.holder.adapter != null) {
            ArrayList items = outer.holder.adapter.getItems();
            // When only the clean-all item is left, the list is emptied and the container shows
            // its empty text. This adapter is then detached from further callbacks.
            if(items != null && items.size() == 1) {
                outer.holder.adapter.clearItems();
                outer.holder.adapter.notifyDataSetChanged();
                if ( outer.recyclerView.getParent() instanceof RunningContainer) {
                    ((RunningContainer)outer.recyclerView.getParent()).showEmptyText();
                }
                // Once this is null, WhiteListToggleCallback.consume and GridRefreshTask skip
                // their refresh for this holder.
                outer.holder.adapter = null;
            }
        }
        // A negative byte total is shown as zero; for example, -512 is formatted as 0. The count
        // is boxed because getString takes its format arguments as objects.
        ToastUtils.show(outer.recyclerView.getContext(),
                outer.recyclerView.getResources().
                        getString(R.string.shortcut_clean_message_not_empty,
                                Integer.valueOf(count),
                                Formatter.formatFileSize(outer.recyclerView.getContext(), sizeBytes < 0 ? 0 : sizeBytes)));
    }

    final int count;
    final long sizeBytes;
}
