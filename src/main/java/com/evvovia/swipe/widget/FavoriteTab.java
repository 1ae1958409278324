/*
 * Favorites page of the swipe panel. loadPage reads the stored GeneralAppInfo list and its row
 * count on a background thread, then builds a FavoriteItemAdapter on the main looper. pageShown
 * links the two threads, so a resetPage that runs in between cancels the bind; resetPage also
 * clears each item's delete flag. As the adapter's AppSelectListener, the tab opens the toolbox
 * overlay on add and marks an app as no longer in general use on removal.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.os.Handler;

import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FavoriteTab extends SwipeRecyclerView implements AppSelectListener {
    FavoriteItemAdapter adapter;
    /**
     * Replaced as a whole by each load's worker thread and read later by the main-looper post.
     */
    List apps;
    /**
     * Read on the main looper when a load finishes, so a resetPage that runs in between stops the
     * bind.
     */
    volatile boolean pageShown = false;

    public FavoriteTab(Context context) {
        super(context);
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void loadPage() {
        this.pageShown = true;
        // Load the apps off the main thread, then bind them on the main looper
        new Thread(new Runnable() {
            @Override
            public final void run() {
                apps = new ArrayList();
                apps = ServiceLocator.getKeyValueStore().loadAll(getContext(), GeneralAppInfo.class);
                // The row count is read in a separate query and handed to the adapter along with
                // the list.
                final int count = (int) ServiceLocator.getKeyValueStore().countRows(getContext(), GeneralAppInfo.class);
                // The adapter is bound on the main looper, because setAdapter has to run on the UI
                // thread, not on the worker.
                Handler handler = new Handler(getContext().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (pageShown) {
                            adapter = new FavoriteItemAdapter(FavoriteTab.this, apps, count);
                            setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
        // Logged right after the thread starts, before the load has finished.
        Map<String, String> event = new HashMap(1);
        event.put("FavoriteCount", "1");
        FlurryAgent.logEvent("CoolFavorite", event, true);
        FlurryAgent.endTimedEvent("CoolFavorite");
    }

    @Override
    public final void resetPage() {
        this.pageShown = false;
        if (this.adapter != null) {
            // This runs only once an adapter exists; before that, only pageShown is cleared.
            Iterator iterator = this.adapter.items.iterator();
            while (iterator.hasNext()) {
                ((GeneralAppInfo) iterator.next()).isShowDelete = false;
            }
            this.adapter.notifyDataSetChanged();
            // With enabled false, SwipeWindow's back and dismiss handling no longer treats this
            // tab as having a mode to leave.
            this.enabled = false;
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onAddClicked() {
        new OverlayToolbox(getContext(), this).attach();
    }

    @Override
    public final void onAppRemoved(GeneralAppInfo info) {
        List<GeneralAppInfo> list = new ArrayList(1);
        // The flag is changed on the passed object itself, then saved as a one-item batch.
        info.isGeneralUse = false;
        list.add(info);
        ServiceLocator.getKeyValueStore().updateAll(getContext(), GeneralAppInfo.class, list);
    }
}
