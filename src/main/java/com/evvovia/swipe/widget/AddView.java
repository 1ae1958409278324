/*
 * Shows a pick-and-confirm panel over the swipe overlay for adding either favourite apps or
 * settings, depending on whether the given data source is a FavoriteTab. The constructor inflates
 * the layout, binds its views, picks the title and hands the source to an AddAppAdapter shown in a
 * GridPager. On confirm, every adapter item flagged isShowDelete counts as chosen: it is marked
 * isGeneralUse and written to the key-value store, and a share prompt may follow. Both buttons
 * then close the overlay through the listener.
 */
package com.evvovia.swipe.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.evvovia.swipe.bean.SettingInfo;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddView extends KeyInterceptLayout implements View.OnClickListener {

    @InjectView(R.id.cancel_btn)
    Button mCancel;

    @InjectView(R.id.confirm_btn)
    Button mConfirm;

    @InjectView(R.id.title)
    TextView mTitle;

    @InjectView(R.id.add_container)
    GridPager pager;

    /**
     * Source of the tab being edited; its type selects the title, the item type and the save path.
     */
    private SwipeRecyclerView dataSource;

    private AddAppAdapter adapter;

    private OverlayToolbox listener;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public AddView(Context context, SwipeRecyclerView dataSource, OverlayToolbox listener) {
        super(context);
        this.dataSource = dataSource;
        this.listener = listener;
        // Inflated without a parent and attached by addView at the end of the constructor;
        // ButterKnife.inject must run before any bound field below is touched.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_add_view, null);
        ButterKnife.inject(this, root);
        // Layout direction is only queried on API 17 and up, so below that the buttons keep their
        // default backgrounds; in RTL the corner drawables are swapped between cancel and confirm.
        boolean isRtl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            mCancel.setBackgroundResource(R.drawable.background_dialog_right_bottom_btn);
            mConfirm.setBackgroundResource(R.drawable.background_dialog_left_bottom_btn);
        }

        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        if (this.dataSource instanceof FavoriteTab) {
            mTitle.setText(getResources().getString(R.string.swipe_add_app_title));
        } else {
            mTitle.setText(getResources().getString(R.string.swipe_add_setting_title));
        }
        // The adapter reads its items from the same source, so the casts in onClick rely on the
        // FavoriteTab check matching the one made here.
        adapter = new AddAppAdapter(this.dataSource);
        pager.setAdapter(adapter);
        addView(root);
    }

    @Override
    public void onClick(View v) {
        // Only confirm saves anything; the cancel button matches no case and, like confirm, ends
        // with the overlay being closed.
        switch (v.getId()) {
            case R.id.confirm_btn:
                if (dataSource instanceof FavoriteTab) {
                    @SuppressWarnings("unchecked")
                    List<GeneralAppInfo> data = (List<GeneralAppInfo>) adapter.items;
                    List<GeneralAppInfo> selectedData = new ArrayList<GeneralAppInfo>();
                    for (GeneralAppInfo item : data) {
                        if (item.isShowDelete) {
                            item.isGeneralUse = true;
                            selectedData.add(item);
                        }
                    }
                    // appendAll numbers the selection after the highest favourite position; it is
                    // called even when nothing was selected.
                    ServiceLocator.getKeyValueStore().appendAll(getContext(), GeneralAppInfo.class, selectedData);
                    // The mode value is only passed on to ShareAreaWindow, and the prompt is
                    // considered only when at least one item was chosen.
                    int mode = DisplayMode.FIRST_MODE - 1;
                    if (selectedData.size() != 0) {
                        maybeShowPrompt(mode);
                    }
                } else {
                    @SuppressWarnings("unchecked")
                    List<SettingInfo> data = (List<SettingInfo>) adapter.items;
                    List<SettingInfo> selectedData = new ArrayList<SettingInfo>();
                    for (SettingInfo item : data) {
                        if (item.isShowDelete) {
                            item.isGeneralUse = true;
                            selectedData.add(item);
                        }
                    }
                    // Settings use saveAll rather than appendAll, and are saved even when the
                    // selection is empty.
                    ServiceLocator.getKeyValueStore().saveAll(getContext(), SettingInfo.class, selectedData);
                    int mode = DisplayMode.SECOND_MODE - 1;
                    if (selectedData.size() != 0) {
                        maybeShowPrompt(mode);
                    }
                }
                break;
        }
        // Runs for every click routed here, after any saving.
        listener.closeOverlay();
    }

    @Override
    public void destroyDrawingCache() {
        // pager is nulled after its teardown, so a repeated call skips it.
        super.destroyDrawingCache();
        if (pager != null) {
            pager.destroyDrawingCache();
            pager = null;
        }
    }

    /**
     * 是否需要显示提示框
     */
    private void maybeShowPrompt(int mode) {
        // Two flags in the swipe_share preferences decide the prompt: is_need_pop set to false
        // turns it off entirely, and is_first_pop makes the first call show it unconditionally and
        // then clears itself.
        SharedPreferences sp = getContext().getSharedPreferences("swipe_share", Context.MODE_PRIVATE);
        boolean isNeedPop = sp.getBoolean("is_need_pop", true);
        boolean isFirstPop = sp.getBoolean("is_first_pop", true);
        if (isNeedPop) {
            if (isFirstPop) {
                new ShareAreaWindow(getContext(), mode).attach();
                sp.edit().putBoolean("is_first_pop", false).apply();
                return;
            }
            // 每10天弹窗一次
            SharedPreferences ssp = getContext().getSharedPreferences("swipe_share", Context.MODE_PRIVATE);
            // With no click_later_time stored, the default is now, so the difference is about zero
            // and no prompt appears. Ten days is 864,000,000 ms, which fits in an int; a time
            // stored eleven days ago gives 950,400,000 ms and shows the prompt.
            long recordingTime = ssp.getLong("click_later_time", System.currentTimeMillis());
            long recordDiffTime = System.currentTimeMillis() - recordingTime;
            boolean isTime = !(recordDiffTime <= 10 * 24 * 60 * 60 * 1000);
            if (isTime) {
                new ShareAreaWindow(getContext(), mode).attach();
            }
        }
    }
}
