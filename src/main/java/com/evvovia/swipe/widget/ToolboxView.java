/*
 * Swipe page that shows system quick toggles such as location, brightness, Wi-Fi, mobile data and
 * flashlight as SettingInfo items. loadPage starts a background loader, logs analytics and
 * subscribes to SystemToggles ticks, which onDismiss cancels; resetPage clears delete marks. A
 * click acts on the item's callbackEventId: it sets a per-id icon, runs the matching toggle and
 * logs the item name. updateIcons redraws a tile from the live toggle state, using icon ids that
 * getIconIds reads from the current theme's SettingTabSwitchStyle.
 */
package com.evvovia.swipe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.StyleableAttrs;
import com.tormedor.coolphone.settings.CameraFlash;
import com.tormedor.coolphone.settings.SettingToggles;
import com.tormedor.coolphone.settings.SettingType;
import com.tormedor.coolphone.settings.SoftInstance;
import com.tormedor.coolphone.settings.SettingSaveThread;
import com.tormedor.coolphone.settings.SwitchState;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.ThemeManager;
import com.tormedor.coolphone.settings.TickListener;
import com.flurry.android.FlurryAgent;
import com.evvovia.swipe.bean.SettingInfo;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.view.SwipeRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：系统便捷开关视图
 */
public final class ToolboxView extends SwipeRecyclerView implements TickListener, SettingListener {

    List settingList;
    /**
     * Volatile because the main thread writes it and the posted adapter runnable reads it. It is
     * true from loadPage until resetPage, and a load that finishes while it is false is dropped.
     */
    volatile boolean pageShown = false;
    /**
     * Stays null until set elsewhere; resetPage and onTick do nothing with items while it is null.
     */
    SettingsItemAdapter adapter;


    public ToolboxView(Context context) {
        super(context);
    }

    @Override
    public void onOpen() {}

    @Override
    public void loadPage() {
        // Set before the loader starts, so a load that finishes after resetPage finds false and
        // leaves the view alone.
        pageShown = true;
        // The settings list and stored item count are read off the main thread; ToolboxSettingsLoader
        // posts the adapter back to the main looper.
        new Thread(new ToolboxSettingsLoader(this)).start();
        // Logs a timed CoolToolbox event with ToolboxCount 1 and ends it right away, on every
        // loadPage.
        Map map = new HashMap<String, String>(1);
        map.put("ToolboxCount", "1");
        FlurryAgent.logEvent("CoolToolbox", map, true);
        FlurryAgent.endTimedEvent("CoolToolbox");
        // Registers for onTick, and onDismiss removes it. Each loadPage adds it again, including
        // the one triggered by closing the add overlay.
        SystemToggles.getInstance().addListener(this);
    }

    @Override
    public void resetPage() {
        pageShown = false;
        if (adapter != null) {
            // Takes every item out of delete mode and redraws, so the page reopens without delete
            // marks.
            for (SettingInfo item : adapter.items) {
                item.isShowDelete = false;
            }
            adapter.notifyDataSetChanged();
            enabled = false;
        }

    }

    @Override
    public void onDismiss() {
        // Stops onTick redraws; the next loadPage registers again.
        SystemToggles.getInstance().removeListener(this);
    }

    /**
     * Called by SystemToggles with the id of a changed setting; redraws the matching tile's icon
     * and label color.
     */
    @Override
    public void onTick(int callbackEventId) {
        if (adapter == null)
            return;
        // Scans in adapter order and stops at the first item whose id matches. For event 11, each
        // id-2 item with a holder met before that point is redrawn as well, e.g. a tick of 11
        // refreshes the brightness tile even when no item has id 11.
        for (SettingInfo item : adapter.items) {
            if (item.callbackEventId == callbackEventId) {
                // Items whose view holder is null have no views to redraw.
                if (item.holder != null) {
                    //update toolbox item
                    updateIcons(CypApplication.getInstance(), item.callbackEventId,
                            item.holder.rivIcon, item.holder.tvAppName);
                }
                return;
            } else if (callbackEventId == 11 &&
                    item.callbackEventId == 2 &&
                    item.holder != null) {
                //update toolbox brightness item
                updateIcons(CypApplication.getInstance(), item.callbackEventId,
                        item.holder.rivIcon, item.holder.tvAppName);

            }
        }
    }

    @Override
    public void onAddClicked() {
        // Opens the add-item overlay. Closing it calls loadPage again, which reloads the list.
        OverlayToolbox overlayView = new OverlayToolbox(getContext(), this);
        overlayView.attach();
    }

    /**
     * Marks the item as no longer in general use and saves it on a new SettingSaveThread; the
     * adapter's item list is not changed here.
     */
    @Override
    public void onSettingRemoved(SettingInfo info) {
        // Cleared before the item goes to the SettingSaveThread, so that thread sees the
        // updated flag.
        info.isGeneralUse = false;
        SoftInstance softInstance = SoftInstance.getInstance();
        CypApplication application = CypApplication.getInstance();
        new SettingSaveThread(softInstance, info, application).start();
    }

    @Override
    public void onSettingClicked(SettingInfo info) {
        CypApplication application = CypApplication.getInstance();
        // info.holder must be set, since its icon and name views are read right away.
        ImageView rivIcon = info.holder.rivIcon;
        TextView tvAppName = info.holder.tvAppName;
        int[] iconIds = null;
        // Picks one icon attribute index per id; e.g. id 4 reads index 12, between the indexes 11
        // and 13 that updateIcons uses for the same id. Ids 2 and 8 have no case and leave iconIds
        // null.
        switch (info.callbackEventId) {
            case 1:
                iconIds = getIconIds(application, new int[] {1});
                break;
            case 3:
                iconIds = getIconIds(application, new int[] {9});
                break;
            case 4:
                iconIds = getIconIds(application, new int[] {12});
                break;
            case 5:
                iconIds = getIconIds(application, new int[] {15});
                break;
            case 6:
                iconIds = getIconIds(application, new int[] {18});
                break;
            case 7:
                iconIds = getIconIds(application, new int[] {21});
                break;
            case 10:
                iconIds = getIconIds(application, new int[] {31});
                break;
            case 12:
                iconIds = getIconIds(application, new int[] {34});
                break;
            case 14:
                iconIds = getIconIds(application, new int[] {37});
                break;
            case 15:
                iconIds = getIconIds(application, new int[] {40});
                break;
        }

        // Ids 2 and 8 are excluded because they got no icon above; the rest show that icon with
        // app_fourth text before the toggle runs.
        if (8 != info.callbackEventId
            && 2 != info.callbackEventId) {
            rivIcon.setImageResource(iconIds[0]);
            tvAppName.setTextColor(tvAppName.getResources().getColor(R.color.app_fourth));
        }

        // Runs the action for the id. Location and airplane mode also close the swipe UI through
        // SwipeController.dismiss; ids 2 and 8 cycle through brightness and screen-off timeout
        // levels rather than flipping on and off.
        switch (info.callbackEventId) {
            case 1:
                SystemToggles.openLocationSettings();
                CypApplication.getInstance();
                SwipeController.dismiss();
                break;

            case 2:
                SystemToggles.getInstance().cycleBrightness();
                break;

            case 3:
                SystemToggles.getInstance().toggleAirplaneMode();
                CypApplication.getInstance();
                SwipeController.dismiss();
                break;

            case 4:
                SystemToggles.getInstance().toggleWifi();
                break;

            case 5:
                SettingToggles.toggleMobileData(CypApplication.getInstance());
                // Mobile data dismisses the swipe UI only on API 21 and later; on older versions
                // the page stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    CypApplication.getInstance();
                    SwipeController.dismiss();
                }
                break;

            case 6:
                SettingToggles.toggleBluetooth(CypApplication.getInstance());
                break;

            case 7:
                SettingToggles.toggleAutoSync(CypApplication.getInstance());
                break;

            case 8:
                SystemToggles.getInstance().cycleScreenOffTimeout();
                break;

            case 10:
                SettingToggles.toggleRingMode(CypApplication.getInstance());
                break;

            case 12:
                SettingToggles.toggleAutoRotate(CypApplication.getInstance());
                break;

            case 14:
                SettingToggles.toggleVibration(CypApplication.getInstance());
                break;

            case 15:
                // Flips the flashlight by reading CameraFlash's current state and calling the
                // opposite method.
                if (CameraFlash.isOn())
                    CameraFlash.turnOff();
                else
                    CameraFlash.turnOn();
                break;
        }

            // Analytics label for the id, sent as ToolboxDetail in a timed Toolbox event; ids with
            // no case keep the initial value.
            String item = "";
            switch (info.callbackEventId) {
                case 1:
                    item = "Location";
                    break;
                case 2:
                    item = "Brightness";
                    break;
                case 3:
                    item = "Airplane";
                    break;
                case 4:
                    item = "Wifi";
                    break;
                case 5:
                    item = "Mobile_Data";
                    break;
                case 6:
                    item = "Bluetooth";
                    break;
                case 7:
                    item = "Auto_Sync";
                    break;
                case 8:
                    item = "Screen_Lock";
                    break;
                case 10:
                    item = "Ringtone";
                    break;
                case 12:
                    item = "Rotate_Screen";
                    break;
                case 14:
                    item = "Vibration";
                    break;
                case 15:
                    item = "Flashlight";
                    break;
            }

        Map map = new HashMap<String, String>(1);
        map.put("ToolboxDetail", item);
        FlurryAgent.logEvent("Toolbox", map, true);
    }

    @Override
    public void onSettingBound(SettingInfo info) {
        // Sets wifi_disabled first; for ids 2 and 8 updateIcons changes the icon only when the
        // level map gives a listed slot, so otherwise this image stays.
        info.holder.rivIcon.setImageResource(R.drawable.wifi_disabled);
        updateIcons(CypApplication.getInstance(), info.callbackEventId, info.holder.rivIcon, info.holder.tvAppName);
    }

    /**
     * Redraws one tile from live state. Two-state ids read [off, on] icon ids from the theme and
     * show the on icon with app_primary text when the toggle is on, otherwise the off icon with
     * app_fourth text. Ids 2 and 8 show one of 5 or 7 level icons and use app_primary text.
     * tvAppName may be null, rivIcon may not. E.g. id 4 with Wi-Fi on shows the icon at theme
     * index 13.
     */
    public static final void updateIcons(Context context, int callbackEventId,
            ImageView rivIcon, TextView tvAppName) {
        int[] iconIds = null;
        boolean isSelected = false;
        switch (callbackEventId) {
            case 1:
                iconIds = getIconIds(context, new int[] {0, 2});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.GPS) == SwitchState.ON;
                break;
            case 2:
                if (tvAppName != null) {
                    tvAppName.setTextColor(tvAppName.getResources().getColor(R.color.app_primary));
                }
                isSelected = false;
                iconIds = getIconIds(context, new int[] {3, 4, 5, 6, 7});
                // getBrightnessLevel is 1-based, hence the -1; the map turns the level into a slot
                // from 1 to 5. E.g. if brightnessLevelMap[0] is 3, level 1 shows iconIds[2], the
                // icon at theme index 5.
                switch (ToolboxLevelMaps.brightnessLevelMap[SystemToggles.getInstance().getBrightnessLevel() - 1]) {
                    case 1:
                        rivIcon.setImageResource(iconIds[0]);
                        break;
                    case 2:
                        rivIcon.setImageResource(iconIds[1]);
                        break;
                    case 3:
                        rivIcon.setImageResource(iconIds[2]);
                        break;
                    case 4:
                        rivIcon.setImageResource(iconIds[3]);
                        break;
                    case 5:
                        rivIcon.setImageResource(iconIds[4]);
                        break;
                }
                break;
            case 3:
                iconIds = getIconIds(context, new int[] {8, 10});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.AIRPLANE_MODE)
                        == SwitchState.ON;
                break;
            case 4:
                iconIds = getIconIds(context, new int[] {11, 13});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.WIFI) == SwitchState.ON;
                break;
            case 5:
                iconIds = getIconIds(context, new int[] {14, 16});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.MOBILE_DATA)
                        == SwitchState.ON;
                break;
            case 6:
                iconIds = getIconIds(context, new int[] {17, 19});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.BLUETOOTH) == SwitchState.ON;
                break;
            case 7:
                iconIds = getIconIds(context, new int[] {20, 22});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.SYNC) == SwitchState.ON;
                break;
            case 8:
                if (tvAppName != null) {
                    tvAppName.setTextColor(tvAppName.getResources().getColor(R.color.app_primary));
                }
                isSelected = false;
                iconIds = getIconIds(context, new int[] {23, 24, 25, 26, 27, 28, 29});
                // Same scheme with seven slots: a map value of 7 shows iconIds[6], theme index 29.
                switch (ToolboxLevelMaps.screenOffLevelMap[SystemToggles.getInstance().getScreenOffTimeoutLevel() - 1]) {
                    case 1:
                        rivIcon.setImageResource(iconIds[0]);
                        break;
                    case 2:
                        rivIcon.setImageResource(iconIds[1]);
                        break;
                    case 3:
                        rivIcon.setImageResource(iconIds[2]);
                        break;
                    case 4:
                        rivIcon.setImageResource(iconIds[3]);
                        break;
                    case 5:
                        rivIcon.setImageResource(iconIds[4]);
                        break;
                    case 6:
                        rivIcon.setImageResource(iconIds[5]);
                        break;
                    case 7:
                        rivIcon.setImageResource(iconIds[6]);
                        break;
                }
                break;
            case 10:
                iconIds = getIconIds(context, new int[] {30, 32});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.RINGER) == SwitchState.ON;
                break;
            case 12:
                iconIds = getIconIds(context, new int[] {33, 35});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.SCREEN_ROTATION)
                        == SwitchState.ON;
                break;
            case 14:
                iconIds = getIconIds(context, new int[] {36, 38});
                isSelected = SystemToggles.getInstance().getToggleState(SettingType.VIBERATE) == SwitchState.ON;
                break;
            case 15:
                iconIds = getIconIds(context, new int[] {39, 41});
                isSelected = CameraFlash.isOn();
                break;
        }
        // Ids 2 and 8 already set their icon above and their arrays hold level icons, not an
        // off/on pair, so the two-state rule is skipped.
        if (8 != callbackEventId
            && 2 != callbackEventId) {
            if (isSelected) {
                rivIcon.setImageResource(iconIds[1]);
                if (tvAppName != null) {
                    tvAppName.setTextColor(tvAppName.getResources().getColor(R.color.app_primary));
                }
            } else {
                rivIcon.setImageResource(iconIds[0]);
                if (tvAppName != null) {
                    tvAppName.setTextColor(tvAppName.getResources().getColor(R.color.app_fourth));
                }
            }
        }
    }


        /**
         * Turns style attribute indexes into drawable ids for the current theme: resolves the
         * theme's tabSettingSwitchStyle, falling back to SettingTabSwitchStyle_Blue, then reads
         * each index in that style, falling back to ic_shortcut_wifi_normal. The result has the
         * same length and order as icons, e.g. {11, 13} gives the Wi-Fi off and on icons.
         */
        private static int[] getIconIds(Context context, int[] icons) {
            int themeStyle = new ThemeManager().getCurrentTheme().styleResId;
            int[] iconIds = null;
            TypedArray themeAttrs = context.obtainStyledAttributes(themeStyle, new int[] {
                    R.attr.tabSettingSwitchStyle
            });
            TypedArray styleIds = context.obtainStyledAttributes(
                    themeAttrs.getResourceId(
                            0,
                            R.style.SettingTabSwitchStyle_Blue
                    ),
                    StyleableAttrs.SettingTabSwitchStyle
            );
            // Recycled as soon as the style id is read, since nothing else is needed from it.
            themeAttrs.recycle();

            iconIds = new int[icons.length];
            for (int i = 0; i < icons.length; i++) {
                iconIds[i] = styleIds.getResourceId(icons[i],
                        R.mipmap.ic_shortcut_wifi_normal);
            }

            // Recycled only after every id has been copied into the plain int array, since a
            // TypedArray cannot be read after recycle.
            styleIds.recycle();
            return iconIds;
        }

}
