/*
 * Shows a grid of AddItem tiles that the user can mark or unmark. The constructor starts a
 * ToolboxLoadTask, and the mode number it passes depends on whether the host list is a
 * FavoriteTab. When the load finishes, onLoaded tells the observers to redraw the whole grid.
 * Tapping a tile flips that item's editable flag and redraws only that position, which shows or
 * hides its flag image. bindViewHolder uses one of two layouts: one loads the icon from the item's
 * primary message, and the other takes the icon and label for the item's second message from
 * ToolboxView and SystemToggles.
 */
package com.evvovia.swipe.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.widget.AsyncIconImageView;
import com.evvovia.swipe.bean.AddItem;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class AddAppAdapter extends ObservableAdapter
    implements android.view.View.OnClickListener, LoadListener
{

    /**
     * Rows indexed by adapter position. getItemCount, getItemViewType, onClick and bindViewHolder
     * all read this list, so it must already hold the loaded rows before any of them run.
     */
    protected final List items;

    /**
     * Called by ToolboxLoadTask once the rows are in items; the adapter itself, so its observers
     * redraw with them.
     */
    LoadListener listener;

    public AddAppAdapter(SwipeRecyclerView swiperecyclerview)
    {
        items = new ArrayList();
        listener = this;
        // A FavoriteTab host loads with FIRST_MODE - 1 and any other host loads with SECOND_MODE -
        // 1. The task is given this adapter so it can report back through listener.
        if(swiperecyclerview instanceof FavoriteTab)
            (new ToolboxLoadTask(this)).execute(new Integer[] {
                Integer.valueOf(DisplayMode.FIRST_MODE - 1)
            });
        else
            (new ToolboxLoadTask(this)).execute(new Integer[] {
                Integer.valueOf(DisplayMode.SECOND_MODE - 1)
            });
    }

    @Override
    public final SwipeViewHolder createViewHolder(ViewGroup viewgroup)
    {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.layout_tab_grid_add_app_item, null);
        // Every inflated tile shares one click listener, the adapter itself. onClick finds which
        // row was tapped from the tag that bindViewHolder writes.
        view.setOnClickListener(this);
        return new SwipeViewHolder(view);
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i)
    {
        // The view type is whatever the item reports as its own add-item type.
        return ((AddItem)items.get(i)).getAddItemType();
    }

    @Override
    public final void onClick(View view)
    {
        // This relies on the Integer tag written in bindViewHolder. For example, a tile bound at
        // row 4 carries tag 4, so the tap toggles items[4].
        int i = ((Integer)view.getTag()).intValue();
        AddItem additem = (AddItem)items.get(i);
        additem.setAddItemEditable(!additem.isAddItemEditable());
        // Only position i is redrawn, and rebinding shows or hides its flag to match the new
        // value.
        observable.dispatchItemChanged(i);
    }

    @Override
    public final void bindViewHolder(SwipeViewHolder swipeviewholder, int i)
    {
        android.view.View view = swipeviewholder.itemView;
        view.setTag(Integer.valueOf(i));
        AddItem additem = (AddItem)items.get(i);
        // The branch tests the holder's own position field against 1, not the row index i.
        if(1 == swipeviewholder.position)
        {
            AsyncIconImageView iconview = (AsyncIconImageView)view.findViewById(R.id.icon);
            TextView textview = (TextView)view.findViewById(R.id.app_name);
            ImageView flagview = (ImageView)view.findViewById(R.id.flag);
            iconview.loadImage(additem.getAddItemPrimaryMsg());
            textview.setText(additem.getAddItemTitle());
            flagview.setVisibility(additem.isAddItemEditable() ? View.VISIBLE : View.INVISIBLE);
        } else
        {
            AsyncIconImageView iconview1 = (AsyncIconImageView)view.findViewById(R.id.icon);
            TextView textview1 = (TextView)view.findViewById(R.id.app_name);
            ImageView imageview = (ImageView)view.findViewById(R.id.flag);
            // A placeholder image is set first. ToolboxView.updateIcons is then asked to set the
            // icon for the item's second message.
            iconview1.setImageResource(R.mipmap.ic_shortcut_wifi_normal);
            ToolboxView.updateIcons(view.getContext(), additem.getAddItemSecondMsg(), iconview1, null);
            textview1.setText(additem.getAddItemTitle());
            // This label from SystemToggles replaces the title set on the line above, so this kind
            // of row shows the toggle label.
            textview1.setText(SystemToggles.getToggleLabel(view.getContext().getResources(), additem.getAddItemSecondMsg()));
            imageview.setImageResource(R.drawable.add_mode_task_bg_2);
            imageview.setVisibility(additem.isAddItemEditable() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final void onLoaded()
    {
        // After the load, the whole data set is reported as changed, not single rows.
        observable.dispatchChanged();
    }
}
