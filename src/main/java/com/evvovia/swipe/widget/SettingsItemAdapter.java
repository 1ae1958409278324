/*
 * Adapter for the settings grid, with drag support from DraggableTile. An item with a settingName
 * is shown as a setting tile, and an item without one is shown as the entrance tile. The holders
 * create delete mode by setting each item's isShowDelete. In that mode, binding shows the delete
 * flag and attaches drag touch to the icon. moveItem reorders the list while dragging. saveOrder
 * numbers the named settings in list order and stores them. needsEntrance and maxItems are read
 * and written by SwitchViewHolder to decide when the entrance tile is inserted.
 */
package com.evvovia.swipe.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.bean.SettingInfo;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsItemAdapter extends DraggableTile
{
    private static final int[] ENTRANCE_POSITIONS = { 0 };
    /**
     * Set by a long press on a full grid. The next removal reads it, inserts the entrance tile and
     * clears it.
     */
    boolean needsEntrance;
    protected final ArrayList<SettingInfo> items = new ArrayList<SettingInfo>();
    /**
     * Capacity given by the caller. A long press compares it with getItemCount to tell whether an
     * entrance tile still fits.
     */
    int maxItems;

    // An item without a setting name is shown as the "add" entrance tile
    static SettingInfo createEntranceInfo()
    {
        SettingInfo info = new SettingInfo();
        info.isShowDelete = false;
        return info;
    }

    public SettingsItemAdapter(SwipeRecyclerView swiperecyclerview, List list, int maxItems)
    {
        super(swiperecyclerview, ENTRANCE_POSITIONS);
        // With a null or empty list, the grid starts with only the entrance tile.
        if(list == null || list.size() == 0)
            items.add(createEntranceInfo());
        else
            items.addAll(list);
        this.maxItems = maxItems;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType)
    {
        // MODE_FIRST - 1 is the type getItemViewType gives named settings. Every other type gets
        // an entrance holder. Both holder kinds inflate the same layout.
        if(viewType == ModeType.MODE_FIRST - 1)
            return new SettingsItemAdapter$SwitchViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.layout_tab_grid_other_item, null), this, container);
        else
            return new SettingsItemAdapter$EntranceViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.layout_tab_grid_other_item, null), this, container);
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i)
    {
        return ((SettingInfo)items.get(i)).settingName != null ? ModeType.MODE_FIRST - 1 : ModeType.MODE_SECOND - 1;
    }

    @Override
    final void moveItem(int from, int to)
    {
        // The item is removed and then inserted at the target index. For example, [A,B,C,D] with
        // from 0 and to 2 becomes [B,C,D] and then [B,C,A,D].
        items.add(to, items.remove(from));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        SettingInfo settinginfo = (SettingInfo)items.get(i);
        if(viewholder instanceof SettingsItemAdapter$SwitchViewHolder)
        {
            SettingsItemAdapter$SwitchViewHolder switchviewholder = (SettingsItemAdapter$SwitchViewHolder)viewholder;
            switchviewholder.bind(i, settinginfo);
            // The item keeps a reference to the holder that currently shows it, and it is replaced
            // on every bind.
            settinginfo.holder = switchviewholder;
            settinginfo.holder.tvAppName.setText(settinginfo.settingName);
            ((SettingListener)container).onSettingBound(settinginfo);
            // The delete flag and drag handle are active only in delete mode.
            if(settinginfo.isShowDelete)
            {
                switchviewholder.ivFlag.setVisibility(View.VISIBLE);
                // Drag is attached only to flagged items, so tiles can be reordered only in delete
                // mode.
                bindDragTouch(switchviewholder.itemView, switchviewholder.rivIcon);
            } else
            {
                switchviewholder.ivFlag.setVisibility(View.INVISIBLE);
            }
        } else
        if(viewholder instanceof SettingsItemAdapter$EntranceViewHolder)
        {
            SettingsItemAdapter$EntranceViewHolder entranceviewholder = (SettingsItemAdapter$EntranceViewHolder)viewholder;
            // The entrance icon is the second entry of getSelectorIds(), and its label is the
            // favorite_add string.
            entranceviewholder.rivIcon.setImageResource(getSelectorIds()[1]);
            entranceviewholder.tvAppName.setText(CypApplication.getInstance().getResources().getString(R.string.favorite_add));
            entranceviewholder.bind(i, settinginfo);
        }
    }

    @Override
    final void saveOrder()
    {
        List list = new ArrayList(items.size() - 1);
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            SettingInfo settinginfo = (SettingInfo)iterator.next();
            if(settinginfo.settingName != null)
            {
                // Numbered in list order without the entrance tile, which is absent when the list
                // was full at long-press. The first named setting is saved with positionIndex 0.
                settinginfo.positionIndex = list.size();
                list.add(settinginfo);
            }
        }

        // The renumbered named settings are stored through the key-value store under the
        // SettingInfo class. For example, [entrance, Wifi, Bluetooth] stores Wifi at 0 and
        // Bluetooth at 1.
        ServiceLocator.getKeyValueStore().saveAll(CypApplication.getInstance(), SettingInfo.class, list);
    }
}
