/*
 * Drives the toolbox tab of the swipe panel under Robolectric. openToolbox opens the panel,
 * switches the SwipeContainer to tab 2 and waits for the tab's adapter. The tests then read the
 * adapter's items as id lists and look up view holders by id. The first test checks that tiles
 * follow system settings and that taps change those settings or close the panel. The second enters
 * delete mode, drags, deletes and re-adds a tile, checking both the order on screen and the order
 * held in the key-value store. closePanel runs after every test, pass or fail.
 */
package com.evvovia.swipe.widget;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.AppTestRunner.waitForSeeding;
import static com.evvovia.swipe.widget.PanelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v7.widget.GridLayout;
import android.view.View;

import com.evvovia.swipe.bean.SettingInfo;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.service.RealTabHost;
import com.evvovia.swipe.view.SwipeContainer;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.SystemToggles;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs 39 and 40: the toolbox tab's switch tiles, its delete mode, drag and the add overlay. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ToolboxTabTest {

    @After
    public void tearDown() {
        closePanel();
    }

    // Maps each adapter item to its callbackEventId, or to 0 for an item with no settingName; that
    // is how the "+" entrance tile appears in these lists, e.g. the list that starts with 0 after
    // Wi-Fi is deleted.
    private static List<Integer> ids(ToolboxView tab) {
        List<Integer> ids = new ArrayList<>();
        for (SettingInfo info : tab.adapter.items) {
            ids.add(info.settingName == null ? 0 : info.callbackEventId);
        }
        return ids;
    }

    // Reads every stored SettingInfo in the store's load order, so the subList checks test the
    // persisted order, not only what the tab shows.
    private static List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        for (Object o : ServiceLocator.getKeyValueStore().loadAll(app(), SettingInfo.class)) {
            ids.add(((SettingInfo) o).callbackEventId);
        }
        return ids;
    }

    // The first stored item's positionIndex; after the first drag it must be 0, so stored
    // positions are renumbered from zero.
    private static int firstStoredPosition() {
        return ((SettingInfo) ServiceLocator.getKeyValueStore().loadAll(app(), SettingInfo.class).get(0)).positionIndex;
    }

    // Uses the adapter position of id within ids(tab); an absent id gives indexOf -1, and the cast
    // holds only for switch tiles, not the "+" tile.
    private static SettingsItemAdapter$SwitchViewHolder tile(ToolboxView tab, int id) {
        return (SettingsItemAdapter$SwitchViewHolder) tab.findViewHolderForAdapterPosition(ids(tab).indexOf(id));
    }

    // The resource id the icon drawable was created from, so an on/off change shows as a different
    // number without naming either resource.
    private static int icon(SettingsItemAdapter$SwitchViewHolder tile) {
        return shadowOf(tile.rivIcon.getDrawable()).getCreatedFromResId();
    }

    // Lays out twice: once so the chosen tab is built and found, and again after the adapter
    // exists so its items have view holders for findViewHolderForAdapterPosition.
    private static ToolboxView openToolbox() {
        View frame = openPanel();
        find(frame, SwipeContainer.class).setCurrentTab(2);
        layout(frame);
        ToolboxView tab = find(frame, ToolboxView.class);
        waitFor(() -> tab.adapter != null);
        layout(frame);
        return tab;
    }

    @Test
    public void tilesFollowTicksAndTapsChangeSettings() {
        waitForSeeding();
        // Rotation off, brightness manual at 26: known starting values for the rotation icon and
        // for the brightness tap below.
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 26);
        ToolboxView tab = openToolbox();
        // The twelve tiles in display order; ids 9, 11 and 13 are not among them.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 10, 12, 14, 15), ids(tab));

        // Keeps the rotation tile's off icon, then flips the setting and notifies id 12; the wait
        // ends only once the tile has redrawn with a different icon.
        int off = icon(tile(tab, 12));
        Settings.System.putInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        SystemToggles.getInstance().notifyChange(12);
        waitFor(() -> icon(tile(tab, 12)) != off);

        // A tap turns rotation back to 0; waitFor because the write need not happen on the click
        // itself.
        tile(tab, 12).itemView.performClick();
        waitFor(() -> Settings.System.getInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1) == 0);
        tile(tab, 2).itemView.performClick();
        // From manual mode at 26, one tap on the brightness tile is expected to store 51.
        assertEquals(51, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertNotNull("other tiles keep the panel open", SwipeController.swipeView);

        // Unlike the rotation and brightness tiles, the location tile opens the system location
        // settings and dismisses the panel.
        tile(tab, 1).itemView.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertNull("location closes the panel", SwipeController.swipeView);
    }

    @Test
    public void deleteDragAndAddBackAreStored() {
        waitForSeeding();
        ToolboxView tab = openToolbox();
        // A long click on an icon enters delete mode; the layout that follows rebinds the tiles so
        // the ivFlag badge shows.
        tile(tab, 4).rivIcon.performLongClick();
        layout(tab.getRootView());
        assertEquals(View.VISIBLE, tile(tab, 4).ivFlag.getVisibility());

        // the list is full, so no "+" tile yet; drag airplane before brightness
        assertTrue(drag(tab, tile(tab, 3).rivIcon, tile(tab, 3).itemView, tile(tab, 2).itemView));
        // Dragging id 3 before id 2 must reach the store as 1, 3, 2, written asynchronously, hence
        // the wait.
        waitFor(() -> storedIds().subList(0, 3).equals(List.of(1, 3, 2)));
        assertEquals(0, firstStoredPosition());

        // delete Wi-Fi: the "+" tile takes the freed place
        layout(tab.getRootView());
        // In delete mode a tap removes the tile; with one place free, the "+" entrance tile
        // appears at position 0.
        tile(tab, 4).itemView.performClick();
        layout(tab.getRootView());
        assertEquals(List.of(0, 1, 3, 2, 5, 6, 7, 8, 10, 12, 14, 15), ids(tab));
        waitFor(() -> !storedIds().contains(4));

        // drag brightness back before airplane
        assertTrue(drag(tab, tile(tab, 2).rivIcon, tile(tab, 2).itemView, tile(tab, 3).itemView));
        // Dragging back restores 1, 2, 3 in the store.
        waitFor(() -> storedIds().subList(0, 3).equals(List.of(1, 2, 3)));

        // "+" opens the overlay with Wi-Fi; select it and confirm
        ((SettingsItemAdapter$EntranceViewHolder) tab.findViewHolderForAdapterPosition(0)).rivIcon.performClick();
        AddView add = (AddView) windows("AddView").get(0);
        // The overlay's grid fills asynchronously; exactly one child is expected, the tile that
        // was removed.
        waitFor(() -> find(add, GridLayout.class) != null && find(add, GridLayout.class).getChildCount() == 1);
        GridLayout page = find(add, GridLayout.class);
        page.getChildAt(0).performClick();
        add.findViewById(com.tormedor.coolphone.R.id.confirm_btn).performClick();
        // After confirming, Wi-Fi is stored again and the tab is back to twelve items with no "+"
        // tile.
        waitFor(() -> storedIds().contains(4));
        waitFor(() -> ids(tab).size() == 12 && !ids(tab).contains(0));
        assertEquals(1, windows("ShareView").size());
    }
}
