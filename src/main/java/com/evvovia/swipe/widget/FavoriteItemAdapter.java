/*
 * Adapts the favourite list to the swipe grid, keeping a search entry at index 0, an optional add
 * entry at index 1 and the favourite apps after them, all in one list. Entries without a package
 * name are entrance tiles and get the entrance holder; the rest get the app holder. The app
 * holder's long press and the entrance holder's click switch edit mode by editing items, maxItems
 * and needsEntrance directly. Dragging reorders items through moveItem, and saveOrder writes the
 * app positions back to the key-value store.
 */
package com.evvovia.swipe.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.ImageLoader;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理固定软件的滑动监听，交换操作，拖动刷新等
 */
public final class FavoriteItemAdapter extends DraggableTile {
    /**
     * Passed to the drag base class as the indices of the two entrance tiles.
     */
    private static final int[] entrancePositions = {0, 1};
    /**
     * Raw list of GeneralAppInfo entries shared with both holder classes, which edit it directly.
     */
    protected final ArrayList items = new ArrayList();
    int maxItems;
    /**
     * Set when the add entry must wait for a free slot; cleared when an app removal inserts it.
     */
    boolean needsEntrance;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type test mirrors getItemViewType: HORIZONTAL - 1 means an entry that has a package
        // name.
        return (viewType == ItemLayout.LAYOUT_VERSION_HORIZONTAL - 1 ?
                new FavoriteItemAdapter$FavoriteAppsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_tab_grid_item, null),
                        this, container) :
                new FavoriteItemAdapter$FavoriteEntranceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_tab_grid_other_item, null),
                        this, container));
    }

    /**
     * With no favorites, the add entry is put at index 1 so the grid shows more than the search
     * tile. maxItems is kept for the edit-mode check in the app view holder.
     */
    public FavoriteItemAdapter(SwipeRecyclerView container, List datas, int maxItems) {
        super(container, entrancePositions);
        // The search entry has only a name; its null packageName is what marks it as an entrance
        // tile.
        GeneralAppInfo entrance = new GeneralAppInfo();
        entrance.appName = CypApplication.getInstance().getResources().getString(R.string.favorite_search);
        items.add(entrance);
        if (datas == null || datas.size() == 0) {
            items.add(1, createAddItem());
        } else {
            items.addAll(datas);
        }
        this.maxItems = maxItems;
    }

    @Override
    final void moveItem(int selected, int hover) {
        // Example: on [S, A, x, y, z], moveItem(2, 4) removes x to give [S, A, y, z], then inserts
        // it at 4, giving [S, A, y, z, x].
        items.add(hover, items.remove(selected));
    }

    @Override
    final void saveOrder() {
        // Saved positions number the apps in list order, leaving out the entrance entries (the add
        // entry is absent when the list was full at long-press). For example, the third app gets
        // positionIndex 2.
        List<GeneralAppInfo> infoList =
                new ArrayList<GeneralAppInfo>(items.size() - 2);
        for (Object o : items) {
            GeneralAppInfo info = (GeneralAppInfo) o;
            // Entrance entries have no package name and are not saved.
            if (info.packageName == null) {
                continue;
            }
            info.positionIndex = infoList.size();
            infoList.add(info);
        }
        ServiceLocator.getKeyValueStore().updateAll(CypApplication.getInstance(),
                GeneralAppInfo.class, infoList);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GeneralAppInfo boundApp = (GeneralAppInfo) items.get(position);
        if (holder instanceof FavoriteItemAdapter$FavoriteAppsViewHolder) {

            FavoriteItemAdapter$FavoriteAppsViewHolder realHolder = (FavoriteItemAdapter$FavoriteAppsViewHolder) holder;
            realHolder.bind(position, boundApp);
            realHolder.tvAppName.setText(boundApp.appName);
            realHolder.ivFlag.setImageResource(R.mipmap.icon_delete);
            // In edit mode the delete flag shows and the tile is wired for dragging; otherwise the
            // flag is INVISIBLE, which keeps its layout space.
            if (boundApp.isShowDelete) {
                realHolder.ivFlag.setVisibility(View.VISIBLE);
                bindDragTouch(realHolder.itemView, realHolder.rivIcon);
            } else {
                realHolder.ivFlag.setVisibility(View.INVISIBLE);
            }
            // The holder is the load callback, so the icon is set later in onBitmapLoaded.
            ImageLoader.getInstance(realHolder.rivIcon.getContext()).loadIcon(boundApp.packageName, realHolder);
        } else if (holder instanceof FavoriteItemAdapter$FavoriteEntranceViewHolder) {
            FavoriteItemAdapter$FavoriteEntranceViewHolder realHolder = (FavoriteItemAdapter$FavoriteEntranceViewHolder) holder;
            realHolder.bind(position, boundApp);
            // Position 0 takes the first selector icon, and any other entrance position takes the
            // second.
            if (position == 0) {
                realHolder.rivIcon.setImageResource(getSelectorIds()[0]);
            } else {
                realHolder.rivIcon.setImageResource(getSelectorIds()[1]);
            }
            realHolder.tvAppName.setText(boundApp.appName);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The type depends on packageName alone: null gives VERTICAL - 1, anything else gives
        // HORIZONTAL - 1.
        return ((GeneralAppInfo) items.get(position)).packageName == null ?
                ItemLayout.LAYOUT_VERSION_VERTICAL - 1 : ItemLayout.LAYOUT_VERSION_HORIZONTAL - 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void removeItem(GeneralAppInfo item) {
        // The index is taken before removal, because afterwards indexOf would no longer find the
        // entry; callers still follow with notifyDataSetChanged.
        notifyItemRemoved(items.indexOf(item));
        items.remove(item);
    }

    /**
     * The add entry has no package name, so it is typed and bound as an entrance tile;
     * isShowDelete starts false.
     */
    static GeneralAppInfo createAddItem() {
        GeneralAppInfo entrance = new GeneralAppInfo();
        entrance.isShowDelete = false;
        entrance.appName = CypApplication.getInstance().getResources().getString(R.string.favorite_add);
        return entrance;
    }
}
