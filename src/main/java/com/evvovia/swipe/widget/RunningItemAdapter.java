/*
 * Feeds the running-apps grid from the inherited items list of WhiteListEntry objects, where each
 * entry's flags field doubles as its view type. Entries flagged 4112 become the clean-all tile and
 * all others a running-app tile. bindItem fills only app tiles, clearing the old icon, name and
 * lock mark before applying the entry's info and requesting its icon asynchronously. Callers can
 * empty the list, append a clean-all entry, and read the list back, which the app tile's click
 * handler indexes by position.
 */
package com.evvovia.swipe.widget;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.settings.ImageLoader;
import com.evvovia.swipe.bean.WhiteListEntry;

import java.util.ArrayList;

public final class RunningItemAdapter extends BaseItemAdapter {
    private Handler handler = new Handler();
    /**
     * 是否锁定
     */
    boolean isLocked = false;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((BaseItemViewHolder)viewHolder, position);
    }

    // View type 4112 is the "clean all" item, 4096 a running app
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than 4112 gets a running-app tile.
        if (4112 == viewType) {
            // Inflated without a parent, so the layout params of the XML root are not applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_tab_grid_item_run_clean, null);
            viewHolder = new RunningItemAdapter$CleanFunViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_tab_grid_item, null);
            viewHolder = new RunningItemAdapter$RunningAppsViewHolder(this, view);
        }
        return viewHolder;
    }

    public final void clearItems() {
        if(items != null) {
            items.clear();
        }
    }

    /**
     * 添加 "一键清理" 项
     */
    public final void addCleanItem() {
        WhiteListEntry whiteListEntry = new WhiteListEntry();
        // Marks the entry as the clean-all item; it is appended wherever the list ends, so after
        // three apps it sits at position 3.
        whiteListEntry.flags = 4112;
        items.add(whiteListEntry);
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType = 4096;
        // An empty or null list falls back to the app type 4096.
        if (items == null || items.size() == 0) {
            viewType = 4096;
        } else {
            viewType = ((WhiteListEntry) items.get(position)).flags;
        }
        return viewType;
    }

    public final ArrayList getItems() {
        // Returns the adapter's own list, not a copy, so changes through it change what the grid
        // shows.
        return items;
    }

    public final int countItems() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void bindItem(BaseItemViewHolder holder_, int position) {
        // Clean-all tiles keep the label set in their constructor and need no binding.
        int viewType = this.getItemViewType(position);
        if (4112 == viewType) {
            return;
        }
        if(items == null || items.size() <= 0) {
            return;
        }

        WhiteListInfo info = ((WhiteListEntry) items.get(position)).whiteListInfo;
        RunningItemAdapter$RunningAppsViewHolder holder = (RunningItemAdapter$RunningAppsViewHolder)holder_;
        // Cleared first so a recycled holder shows no stale icon, name or lock mark when the entry
        // has no info.
        holder.rivIcon.setImageBitmap(null);
        holder.tvAppName.setText("");
        holder.ivFlag.setBackgroundDrawable(null);
        if (info != null) {
            holder.whiteListInfo = info;
            holder.tvAppName.setText(info.app.name);
            // Checked entries get the lock icon; unchecked ones keep the background cleared above.
            if (info.checked) {
                holder.ivFlag.setBackgroundResource(R.mipmap.icon_lock);
            }
            // The icon arrives later through onBitmapLoaded on this holder.
            ImageLoader.getInstance(holder.itemView.getContext()).loadIcon(info.app.packageName, holder);
        }
    }
}
