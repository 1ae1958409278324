/*
 * View holder for the "add" entrance tile in the settings grid. It keeps the adapter, so it can
 * edit the adapter's items, and the host list, which it also treats as a SettingListener. Tapping
 * the icon leaves delete mode: it removes the tile, clears every delete flag, redraws, tells the
 * host an add was requested, reloads the page and clears the host's enabled flag.
 */
package com.evvovia.swipe.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.evvovia.swipe.bean.SettingInfo;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.Iterator;

public class SettingsItemAdapter$EntranceViewHolder extends BaseItemViewHolder
    implements android.view.View.OnClickListener
{

    private SettingsItemAdapter adapter;
    private SwipeRecyclerView host;
    @InjectView(R.id.riv_icon)
    ImageView rivIcon;
    @InjectView(R.id.tv_app_name)
    TextView tvAppName;

    public SettingsItemAdapter$EntranceViewHolder(View view, SettingsItemAdapter settingsitemadapter, SwipeRecyclerView swiperecyclerview)
    {
        super(view);
        adapter = settingsitemadapter;
        host = swiperecyclerview;
        // Injection must run before the listener is set, because rivIcon stays null until then.
        ButterKnife.inject(this, view);
        rivIcon.setOnClickListener(this);
    }

    // Leaves delete mode: drops the entrance tile and hides every delete flag
    @Override
    public void onClick(View view)
    {
        // Index 0 is where SwitchViewHolder inserts the entrance tile, so this removes the tile
        // itself.
        adapter.items.remove(0);
        for(Iterator iterator = adapter.items.iterator(); iterator.hasNext(); ((SettingInfo)iterator.next()).isShowDelete = false);
        // The grid is redrawn before the host is told, so the host sees the list with no entrance
        // tile and no delete flags.
        adapter.notifyDataSetChanged();
        ((SettingListener)host).onAddClicked();
        // Edit mode ends as SwipeWindow ends it on Back: reload, then clear the flag.
        host.loadPage();
        host.enabled = false;
    }
}
