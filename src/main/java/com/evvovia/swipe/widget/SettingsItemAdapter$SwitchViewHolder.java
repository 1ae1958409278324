/*
 * View holder for one named setting tile. A tap either opens the setting or, in delete mode,
 * removes it. A long press on the icon enters delete mode for the whole grid: it sets every item's
 * isShowDelete and sets the host's enabled flag. It also adds the entrance tile at index 0, or, if
 * the grid is full, defers it by setting needsEntrance. Finally it logs an analytics event. State
 * is shared through the adapter's items, needsEntrance and maxItems fields.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.bean.SettingInfo;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.HashMap;
import java.util.Iterator;

public class SettingsItemAdapter$SwitchViewHolder extends BaseItemViewHolder
    implements android.view.View.OnClickListener, android.view.View.OnLongClickListener
{

    private SettingsItemAdapter adapter;
    private SwipeRecyclerView host;
    @InjectView(R.id.iv_flag)
    ImageView ivFlag;
    @InjectView(R.id.riv_icon)
    ImageView rivIcon;
    @InjectView(R.id.tv_app_name)
    TextView tvAppName;

    public SettingsItemAdapter$SwitchViewHolder(View view, SettingsItemAdapter settingsitemadapter, SwipeRecyclerView swiperecyclerview)
    {
        super(view);
        adapter = settingsitemadapter;
        host = swiperecyclerview;
        ButterKnife.inject(this, view);
        rivIcon.setOnLongClickListener(this);
        // A tap on the whole tile or on the icon both reach onClick. Only the icon handles a long
        // press.
        view.setOnClickListener(this);
        rivIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // item and position are the values stored by bind(i, settinginfo) in onBindViewHolder.
        if(((SettingInfo)item).isShowDelete)
        {
            ((SettingListener)host).onSettingRemoved((SettingInfo)item);
            // position is the row from the last bind. Removing row 3 moves every later row down by
            // one.
            adapter.items.remove(position);
            // A removal from a full grid frees a slot, so the deferred entrance tile goes in at
            // index 0. The flag is cleared so that later removals do not add a second tile.
            if(adapter.needsEntrance)
            {
                adapter.items.add(0, SettingsItemAdapter.createEntranceInfo());
                adapter.needsEntrance = false;
            }
            adapter.notifyDataSetChanged();
        } else
        {
            ((SettingListener)host).onSettingClicked((SettingInfo)item);
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        // A long press while already in delete mode changes nothing, but it is still consumed.
        if(!((SettingInfo)item).isShowDelete)
        {
            host.enabled = true;
            // Every current item is flagged, including any entrance tile already in the list.
            for(Iterator iterator = adapter.items.iterator(); iterator.hasNext(); ((SettingInfo)iterator.next()).isShowDelete = true);
            // When the list is full, the entrance tile is added after the next removal
            if(adapter.maxItems == adapter.getItemCount())
                adapter.needsEntrance = true;
            else
                adapter.items.add(0, SettingsItemAdapter.createEntranceInfo());
            adapter.notifyDataSetChanged();
            // The timed event is logged with one parameter and ended right away.
            HashMap hashmap = new HashMap(1);
            hashmap.put("ToolboxHoldCount", "1");
            FlurryAgent.logEvent("CoolToolboxHold", hashmap, true);
            FlurryAgent.endTimedEvent("CoolToolboxHold");
        }
        // Consumed, so releasing the finger does not also click the tile.
        return true;
    }
}
