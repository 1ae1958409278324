/*
 * Holds one favourite app tile in the swipe grid and handles its gestures. A long press puts the
 * whole favourite list into edit mode, flagging every entry and then adding or deferring the add
 * tile. In edit mode a tap removes the app and reports it to the host; otherwise a tap launches
 * the app. Icons arrive later through onBitmapLoaded, since the adapter passes this holder to
 * ImageLoader as the callback.
 */
package com.evvovia.swipe.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.BitmapLoadCallback;
import com.tormedor.coolphone.settings.GeneralAppManager;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.view.CircleImageView;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class FavoriteItemAdapter$FavoriteAppsViewHolder extends BaseItemViewHolder
        implements View.OnClickListener, View.OnLongClickListener, BitmapLoadCallback {
    @InjectView(R.id.riv_icon)
    CircleImageView rivIcon;

    @InjectView(R.id.tv_app_name)
    TextView tvAppName;

    @InjectView(R.id.iv_flag)
    ImageView ivFlag;

    private FavoriteItemAdapter adapter;

    private SwipeRecyclerView host;

    public FavoriteItemAdapter$FavoriteAppsViewHolder(View itemView, FavoriteItemAdapter adapter, SwipeRecyclerView host) {
        super(itemView);
        this.adapter = adapter;
        this.host = host;
        // Fields must be bound before the icon is styled and the listeners are set below.
        ButterKnife.inject(this, itemView);
        rivIcon.setDefaultBorderWidth();
        rivIcon.setBorderColor(itemView.getContext().getResources()
                .getColor(R.color.app_swipe_grid_item_border));
        rivIcon.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
        rivIcon.setOnClickListener(this);
    }

    @Override
    public final void onBitmapLoaded(String packageName, Bitmap image) {
        rivIcon.setImageBitmap(image);
    }


    @Override
    public boolean onLongClick(View v) {
        // The delete flag only gets this listener once edit mode begins.
        ivFlag.setOnClickListener(this);
        host.enabled = true;
        // Every entry, including the search and add entries, is a GeneralAppInfo, so the cast
        // holds for the whole list.
        for (Object o : adapter.items) {
            ((GeneralAppInfo) o).isShowDelete = true;
        }
        // When the grid holds maxItems apps, the add tile is not inserted now. needsEntrance
        // marks it as pending until an app is removed.
        if (adapter.maxItems == adapter.getItemCount() - 1) {
            // For example, maxItems 11 with the search entry plus 11 apps gives 12 - 1 = 11, so
            // this branch runs.
            adapter.needsEntrance = true;
        } else {
            adapter.items.add(1, FavoriteItemAdapter.createAddItem());
        }
        adapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("FavoriteHoldCount", String.valueOf(1));
        FlurryAgent.logEvent("CoolFavoriteHold", params, true);
        FlurryAgent.endTimedEvent("CoolFavoriteHold");
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {
        // item is the entry last bound to this holder; isShowDelete set means edit mode is on.
        if (((GeneralAppInfo) item).isShowDelete) {
            adapter.removeItem((GeneralAppInfo) item);
            // Removing an app frees a slot, so a deferred add tile is inserted now at index 1.
            if (adapter.needsEntrance) {
                adapter.items.add(1, FavoriteItemAdapter.createAddItem());
                adapter.needsEntrance = false;
            }
            adapter.notifyDataSetChanged();
            ((AppSelectListener) host).onAppRemoved((GeneralAppInfo) item);
            return;
        }
        Intent launchIntent = ivFlag.getContext().getPackageManager()
                .getLaunchIntentForPackage(((GeneralAppInfo) item).packageName);
        // No launch intent means the package cannot be started, so its tile is dropped and the
        // stored record is updated by package name in the background.
        if (launchIntent == null) {
            adapter.removeItem((GeneralAppInfo) item);
            adapter.notifyDataSetChanged();
            GeneralAppManager.getInstance()
                    .updateInBackground(itemView.getContext(), "package_name",
                            ((GeneralAppInfo) item).packageName);
        } else {
            // Android requires NEW_TASK when the starting context is not an Activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ivFlag.getContext().startActivity(launchIntent);
            ivFlag.getContext();
            // The swipe UI is dismissed once the app has been launched.
            SwipeController.dismiss();
        }
    }
}
