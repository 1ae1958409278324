/*
 * Holds a tile that is not an app: the search entry at index 0 or the add entry after it. Tapping
 * the search entry opens a search activity, dismisses the swipe UI and logs the use. Tapping the
 * add entry reports it to the host through onAddClicked, clears the edit-mode flags on every
 * entry, removes the add entry and resets the host's page.
 */
package com.evvovia.swipe.widget;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class FavoriteItemAdapter$FavoriteEntranceViewHolder extends BaseItemViewHolder implements View.OnClickListener {
    @InjectView(R.id.tv_app_name)
    TextView tvAppName;

    @InjectView(R.id.riv_icon)
    ImageView rivIcon;

    private FavoriteItemAdapter adapter;
    private SwipeRecyclerView host;

    public FavoriteItemAdapter$FavoriteEntranceViewHolder(View itemView, FavoriteItemAdapter adapter, SwipeRecyclerView host) {
        super(itemView);
        this.adapter = adapter;
        this.host = host;
        ButterKnife.inject(this, itemView);
        rivIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // position comes from bind in onBindViewHolder, and index 0 holds the search entry.
        if (position == 0) {
            // 利用Flurry记录搜索图标的使用次数
            Intent intent;
            // Before API 16 a plain ACTION_SEARCH intent is used; from API 16 the global search
            // activity is targeted when one exists, with ACTION_SEARCH as the fallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                intent = new Intent(Intent.ACTION_SEARCH);
            } else {
                SearchManager sm = (SearchManager) CypApplication.getInstance()
                        .getSystemService(Context.SEARCH_SERVICE);
                ComponentName appSearchComponent = sm.getGlobalSearchActivity();
                if (appSearchComponent == null) {
                    intent = new Intent(Intent.ACTION_SEARCH);
                } else {
                    intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
                    intent.setComponent(appSearchComponent);
                }
            }
            // NEW_TASK lets the activity start from this view's context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            rivIcon.getContext().startActivity(intent);
            rivIcon.getContext();
            SwipeController.dismiss();
            Map<String, String> params = new HashMap<String, String>(1);
            params.put("ToolboxDetail", "Search");
            FlurryAgent.logEvent("Toolbox", params, true);
            return;
        }
        ((AppSelectListener) host).onAddClicked();
        for (Object o : adapter.items) {
            ((GeneralAppInfo) o).isShowDelete = false;
        }
        // Both places that insert the add entry use index 1, so that is the entry removed here.
        adapter.items.remove(1);
        adapter.notifyDataSetChanged();
        host.resetPage();
    }
}
