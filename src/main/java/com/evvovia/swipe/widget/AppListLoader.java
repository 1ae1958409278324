/*
 * A queued task that takes a snapshot of the callback's items and hands it to the clean manager's
 * cleanSwipeItems. It counts each entry reported back through SwipeListener and forwards it to the
 * callback. onExecute records a reading from the white-list store's getAvailableMemory. onFinish
 * subtracts that reading from a fresh one, reports the count and the difference, and then clears
 * the context, items and callback, so the task keeps no references once it ends.
 */
package com.evvovia.swipe.widget;

import android.content.Context;

import com.tormedor.coolphone.manager.SwipeListener;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.QueuedTask;
import com.evvovia.swipe.bean.WhiteListEntry;

import java.util.ArrayList;
import java.util.List;

public final class AppListLoader extends QueuedTask
{

    protected TaskCallback callback;
    protected Context context;
    protected List items;
    int loadCount;
    private long startTime;

    public AppListLoader(Context context1, TaskCallback taskcallback)
    {
        loadCount = 0;
        startTime = 0L;
        context = context1;
        callback = taskcallback;
    }

    @Override
    public final void onExecute(long l)
    {
        if(callback != null)
        {
            // The list is cloned so the clean manager works on a copy. If the callback is null or
            // returns null, items stays null and is passed on as null.
            ArrayList arraylist = callback.getItems();
            if(arraylist != null)
                items = (ArrayList)arraylist.clone();
        }
        // Despite its name, startTime holds a getAvailableMemory reading, not a time. onFinish
        // turns it into a difference.
        startTime = ServiceLocator.getWhiteListStore(context).getAvailableMemory();
        ServiceLocator.getCleanManager().cleanSwipeItems(context, items, false, new SwipeListener() {

            @Override
            public final void onSwipeItem(WhiteListEntry whitelistentry)
            {
                // Counted for every entry, even when there is no callback to forward it to.
                loadCount = loadCount + 1;
                if(callback != null)
                    callback.consume(whitelistentry);
            }

        });
    }

    // Reports the number of delivered entries and the change of the store value since onExecute
    @Override
    public final void onFinish()
    {
        // For example, a reading of 300 at onExecute and 420 now reports 120. A drop in the value
        // would give a negative number.
        startTime = ServiceLocator.getWhiteListStore(context).getAvailableMemory() - startTime;
        context = null;
        items = null;
        if(callback != null)
            callback.onResult(loadCount, startTime);
        callback = null;
    }

}
