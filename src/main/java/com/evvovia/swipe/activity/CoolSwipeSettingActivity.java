/*
 * Settings screen for the swipe trigger feature: a master switch plus two selectors, one for
 * trigger edges and one for trigger scenes, all stored as bits of one integer read and written
 * through SwipeSettings. Each handler re-reads the stored integer, changes the relevant bits,
 * updates the indicator text and logs a Flurry event. Both selectors open a ModeTaskSelFragment
 * list with this activity as the filter, so accept decides whether each toggle is taken and saves
 * the result. Items carry a short label of "1" for edges or "2" for scenes, which routes them
 * inside accept.
 */
package com.evvovia.swipe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.BaseThemeActivity;
import com.tormedor.coolphone.fragment.ModeTaskSelFragment;
import com.tormedor.coolphone.fragment.ModeTaskItem;
import com.tormedor.coolphone.fragment.ItemFilter;
import com.tormedor.coolphone.widget.IndicatorView;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.common.GuideManager;
import com.evvovia.swipe.common.SwipeSettings;
import com.evvovia.swipe.common.TriggerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 滑动触发设置页
 */
public class CoolSwipeSettingActivity extends BaseThemeActivity
        implements CompoundButton.OnCheckedChangeListener, ItemFilter {

    private static final String TAG = CoolSwipeSettingActivity.class.getSimpleName();

    // 滑动开关
    @InjectView(R.id.setting_swipe_manager_switch)
    protected SwitchCompat swipeManagerSwitch;

    // 触发边缘
    @InjectView(R.id.setting_trigger_area)
    protected IndicatorView triggerArea;
    /**
     * Edge labels from resources; entries 0, 1 and 2 are used for left, middle and right, so the
     * array needs at least three entries.
     */
    private String[] triggerAreaItems;

    // 触发场景
    @InjectView(R.id.setting_trigger_time)
    protected IndicatorView triggerTime;
    /**
     * Scene labels; entry 0 is the combined desktop-and-app choice, 1 is desktop only and 2 is app
     * only.
     */
    private String[] triggerTimeItems;

    @InjectView(R.id.setting_swipe_config_layout)
    protected LinearLayout swipeConfigLayout;

    /**
     * 打开本页
     *
     * @param activity 当前Activity
     */
    public static void start(Activity activity) {
        // Request code 0 lets the calling activity receive this screen's result in
        // onActivityResult.
        Intent intent = new Intent(activity.getApplicationContext(), CoolSwipeSettingActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swipe_settings);

        // Must follow setContentView, since injection looks the views up in the inflated layout
        // and fails if any is missing.
        ButterKnife.inject(this);

        Context ctx = getApplicationContext();
        // 加载当前设置
        int settings = SwipeSettings.getSettings(ctx);
        // Settings layout: SETTING_SHOW_DIRECT_WINDOW is the master switch. The TRIGGER_AREA bits
        // are the left, middle and right edges. SETTING_HIDE_INPUT_METHOD (app) and
        // SETTING_AUTO_START (desktop) are the trigger scenes.
        boolean on = (settings & SwipeSettings.SETTING_SHOW_DIRECT_WINDOW) != 0;

        // The state is set before the listener is attached below, so this initial setChecked does
        // not run onCheckedChanged and resave or reopen anything.
        swipeManagerSwitch.setChecked(on);
        if (!on) {
            swipeConfigLayout.setVisibility(View.GONE);
        }

        swipeManagerSwitch.setOnCheckedChangeListener(this);

        Resources res = getResources();
        triggerAreaItems = res.getStringArray(R.array.setting_trigger_area_items);
        triggerTimeItems = res.getStringArray(R.array.setting_trigger_time_items);

        // 初始化指示器文本
        String text = SwipeSettings.buildAreaText(ctx, triggerAreaItems, settings);
        triggerArea.setSecondaryMessageText(text);

        text = SwipeSettings.selectLabel(triggerTimeItems, settings);
        triggerTime.setSecondaryMessageText(text);

        // Logs one visit of this screen as a Flurry event with a single parameter.
        Map<String, String> eventMapSeting = new HashMap<String, String>(1);
        String key = "CoolswipeSetting";
        eventMapSeting.put(key, "1");
        FlurryAgent.logEvent("CoolswipeSetting", eventMapSeting);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the stored integer fresh so that bits changed elsewhere are kept when the master
        // bit is written back.
        Context ctx = getApplicationContext();
        int settings = SwipeSettings.getSettings(ctx);

        String what;
        if (isChecked) {
            swipeConfigLayout.setVisibility(View.VISIBLE);
            // 保存设置
            SwipeSettings.saveSettings(ctx, settings | SwipeSettings.SETTING_SHOW_DIRECT_WINDOW);
            // 打开功能
            TriggerManager.openForSettings(ctx);
            what = "On";
        } else {
            // XOR clears the master bit here because turning the switch off means the bit was set.
            swipeConfigLayout.setVisibility(View.GONE);
            // 保存设置
            SwipeSettings.saveSettings(ctx, settings ^ SwipeSettings.SETTING_SHOW_DIRECT_WINDOW);
            // 关闭功能
            TriggerManager.closeAll(ctx);
            what = "Off";
        }

        // 上传状态
        Map<String, String> countMap = new HashMap<String, String>(1);
        // Records the new switch position, On or Off, for analytics.
        countMap.put("CoolswipeSwitchCount", what);
        FlurryAgent.logEvent("CoolswipeSwitch", countMap);
    }

    // 选择事件回调
    @Override
    public final boolean accept(ModeTaskSelFragment fragment, ModeTaskItem item) {
        // The result goes back to the list fragment; it is false only when the change is refused,
        // and in those cases nothing is saved.
        boolean accepted = true;
        new StringBuilder("@onItemSelected ").append(item.toString());
        Context ctx = getApplicationContext();
        // on is the item's new selected state and v is its id, which for these lists is a setting
        // bit or a pair of bits.
        boolean on = item.selected;
        int v = item.id;

        int settings = SwipeSettings.getSettings(ctx);

        // The short label is the group key set by the dialog builders below: "1" for edges, "2"
        // for scenes. Any other item falls through without changing settings.
        String from = item.shortLabel;

        int value = settings;

        // 触发边缘设置
        if ("1".equals(from)) {
            // 如果取消, 则检测有至少一个边缘做选中
            if (!on) {
                // Counts the edge bits currently stored; if only one is set, deselecting is
                // refused so that at least one edge stays on.
                int bitcount = 0;
                if ((settings & SwipeSettings.TRIGGER_AREA_LEFT) != 0) {
                    bitcount++;
                }
                if ((settings & SwipeSettings.TRIGGER_AREA_MIDDLE) != 0) {
                    bitcount++;
                }
                if ((settings & SwipeSettings.TRIGGER_AREA_RIGHT) != 0) {
                    bitcount++;
                }

                if (1 == bitcount) {
                    // 提示用户至少要选择一个
                    Toast.makeText(ctx, R.string.setting_trigger_area_warning, Toast.LENGTH_SHORT)
                            .show();
                    return false;
                }
            }

            String areaWhat;
            int area = 0; // 边缘参数 0, 左边缘, 1 右边缘, 2中间

            // Maps the item id to the edge index TriggerManager takes: right is 1, middle is 2,
            // and any other id, including left, is 0.
            switch (v) {
                case SwipeSettings.TRIGGER_AREA_RIGHT:
                    areaWhat = "Right";
                    area = 1;
                    break;

                case SwipeSettings.TRIGGER_AREA_MIDDLE:
                    areaWhat = "Middle";
                    area = 2;
                    break;

                default:
                    area = 0;
                    areaWhat = "Left";
                    break;

            }
            if (on) {
                value = settings | v;
                TriggerManager.requestOpen(ctx, area);
            } else {
                // Deselecting toggles the item's bit with XOR and asks TriggerManager to close
                // that edge.
                value = settings ^ v;
                TriggerManager.requestClose(ctx, area);

            }

            // The text is built from the new value before that value is saved at the end of the
            // method.
            String text = SwipeSettings.buildAreaText(ctx, triggerAreaItems, value);

            triggerArea.setSecondaryMessageText(text);

            Map<String, String> eventAreaMap = new HashMap<String, String>(1);
            String key = "AreaSetCount";
            eventAreaMap.put(key, areaWhat);
            FlurryAgent.logEvent("SwipeAreaSet", eventAreaMap);

        }
        // 触发场景设置
        else if ("2".equals(from)) {
            // Setting every bit of 0xff00 and then XORing those bits clears bits 8 to 15 and keeps
            // the rest, so the chosen scene replaces the old one. For example, settings 0x1203
            // becomes 0xff03, then 0x0003, then 0x0003 | v.
            if (on) {
                // 采用值覆盖的方法
                value = (settings | 0xff00);
                value ^= 0xff00;
                value |= v;

                String text = SwipeSettings.selectLabel(triggerTimeItems, value);
                triggerTime.setSecondaryMessageText(text);

                // 下面上报前台行为
                final boolean desktop = (v & SwipeSettings.SETTING_AUTO_START) != 0;
                final boolean application = (v & SwipeSettings.SETTING_HIDE_INPUT_METHOD) != 0;

                final String what;

                // 上报统计数据

                if (desktop && application) {
                    what = "Desktop&App";
                } else if (desktop) {
                    what = "Desktop";
                } else {
                    what = "App";
                }

                Map<String, String> eventTimeMap = new HashMap<String, String>(1);
                String key = "TimeSetCount";
                eventTimeMap.put(key, what);
                FlurryAgent.logEvent("SwipeTimeSet", eventTimeMap);

            } else {
                // !!! 至少有一个被选中, 如果取消的话, 则忽略本次操作
                accepted = false;
            }
        }
        // 非选中事件, 继续操作
        else {
            accepted = true;
        }
        // 变化了就设置
        if (value != settings) {
            // 保存设置
            SwipeSettings.saveSettings(ctx, value);
        }

        return accepted;
    }

    @OnClick(R.id.setting_trigger_area)
    protected void doTriggerAreaItemClicked() {
        // Builds one item per edge. Each id is that edge's bit, and each item is marked selected
        // from the stored value. Key "1" routes the picks to the edge branch of accept.
        List<ModeTaskItem> triggerAreaList = new ArrayList<ModeTaskItem>(3);
        ModeTaskItem item;
        final String[] areas = triggerAreaItems;
        Context ctx = getApplicationContext();
        int settings = SwipeSettings.getSettings(ctx);
        final String key = "1";
        final boolean left = (settings & SwipeSettings.TRIGGER_AREA_LEFT) != 0;
        final boolean middle = (settings & SwipeSettings.TRIGGER_AREA_MIDDLE) != 0;
        final boolean right = (settings & SwipeSettings.TRIGGER_AREA_RIGHT) != 0;

        item = new ModeTaskItem(SwipeSettings.TRIGGER_AREA_LEFT, areas[0], key, left);
        triggerAreaList.add(item);

        item = new ModeTaskItem(SwipeSettings.TRIGGER_AREA_MIDDLE, areas[1], key, middle);
        triggerAreaList.add(item);

        item = new ModeTaskItem(SwipeSettings.TRIGGER_AREA_RIGHT, areas[2], key, right);
        triggerAreaList.add(item);

        // This activity is passed twice: once as the host and once as the ItemFilter whose accept
        // handles each toggle.
        ModeTaskSelFragment
                .show(
                        this, triggerAreaList, this, false);
    }

    @OnClick(R.id.setting_trigger_time)
    protected void doTriggerTimeClicked() {
        List<ModeTaskItem> triggerTimeList = new ArrayList<ModeTaskItem>(3);
        ModeTaskItem item;
        final String[] times = triggerTimeItems;
        Context ctx = getApplicationContext();
        int settings = SwipeSettings.getSettings(ctx);
        final String key = "2";
        boolean desktop = (settings & SwipeSettings.SETTING_AUTO_START) != 0;
        boolean application = (settings & SwipeSettings.SETTING_HIDE_INPUT_METHOD) != 0;
        final boolean all;

        // When both scene bits are set, only the combined first item is marked, so at most one of
        // the three items shows as selected.
        all = (desktop && application);
        if (all) {
            desktop = false;
            application = false;
        }

        // The item ids are the scene bits that accept writes into the 0xff00 byte.
        item = new ModeTaskItem(SwipeSettings.SETTING_AUTO_START | SwipeSettings.SETTING_HIDE_INPUT_METHOD, times[0], key, all);
        triggerTimeList.add(item);

        item = new ModeTaskItem(SwipeSettings.SETTING_AUTO_START, times[1], key, desktop);
        triggerTimeList.add(item);

        item = new ModeTaskItem(SwipeSettings.SETTING_HIDE_INPUT_METHOD, times[2], key, application);
        triggerTimeList.add(item);

        ModeTaskSelFragment.show(
                this, triggerTimeList, this, true);
    }

    /**
     * Opens the swipe guide through the shared GuideManager instance, with this activity as host.
     */
    @OnClick(R.id.setting_guide)
    protected void doSwipeGuideClicked() {

        // 显示滑动引导层
        GuideManager.getInstance().showGuide(this, 1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the field is nulled, so no later state change on the
        // switch reaches onCheckedChanged.
        swipeManagerSwitch.setOnCheckedChangeListener(null);
        swipeManagerSwitch = null;

        triggerArea.destroyDrawingCache();
        triggerArea = null;

        triggerTime.destroyDrawingCache();
        triggerTime = null;
    }

}
