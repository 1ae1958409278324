/*
 * Checks when the share/rate prompt follows an app added from the favourites' "+" overlay. Seven
 * apps are installed and stored, with only the first two as favourites. Each addOneApp goes
 * through edit mode, the AddView grid and confirm, then reports whether a ShareView window
 * appeared. The "later" time in the swipe_share preferences is moved back to test the ten-day
 * wait, and after "rate" no prompt shows even with an old later time.
 */
package com.evvovia.swipe.widget;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.AppTestRunner.waitForSeeding;
import static com.evvovia.swipe.widget.PanelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.View;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.KeyValueStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 40 and 41: apps added through the favourites' "+" overlay, and the share/rate prompt after. */
@RunWith(AppTestRunner.class)
public class SharePromptTest {

    /**
     * One day in milliseconds, 86,400,000; being long, days * DAY is computed in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void tearDown() {
        closePanel();
    }

    /** Edit mode, "+", the first offered app, confirm; returns whether the prompt showed. */
    private static boolean addOneApp(FavoriteTab tab) {
        layout(tab.getRootView());
        // The old adapter is kept so the wait below can tell when the tab has swapped in a new
        // one.
        FavoriteItemAdapter before = tab.adapter;
        ((FavoriteItemAdapter$FavoriteAppsViewHolder) tab.findViewHolderForAdapterPosition(1)).rivIcon.performLongClick();
        // After the long press, position 1 holds the Add entrance, not a favourite.
        layout(tab.getRootView());
        ((FavoriteItemAdapter$FavoriteEntranceViewHolder) tab.findViewHolderForAdapterPosition(1)).rivIcon.performClick();
        View add = windows("AddView").get(0);
        // The grid of offered apps fills later, so the test waits for its first child.
        waitFor(() -> find(add, GridLayout.class) != null && find(add, GridLayout.class).getChildCount() > 0);
        find(add, GridLayout.class).getChildAt(0).performClick();
        add.findViewById(R.id.confirm_btn).performClick();
        // Both conditions are needed: the tab has rebuilt its adapter and the overlay window is
        // gone.
        waitFor(() -> tab.adapter != before && windows("AddView").isEmpty());
        return !windows("ShareView").isEmpty();
    }

    private static void answer(int button) {
        windows("ShareView").get(0).findViewById(button).performClick();
        waitFor(() -> windows("ShareView").isEmpty());
    }

    private static void laterClickedDaysAgo(int days) {
        app().getSharedPreferences("swipe_share", Context.MODE_PRIVATE).edit()
                .putLong("click_later_time", System.currentTimeMillis() - days * DAY).commit();
    }

    @Test
    public void promptFirstThenTenDaysAfterLaterNeverAfterRate() {
        waitForSeeding();
        KeyValueStore store = ServiceLocator.getKeyValueStore();
        List<GeneralAppInfo> rows = new ArrayList<>();
        for (String name : new String[] {"Mail", "Bank", "Chat", "Docs", "Elf", "Fax", "Gym"}) {
            installApp("com.example." + name.toLowerCase(), name, true);
            int stored = rows.size();
            // The first two rows are favourites with order 0 and 1; the other five are
            // non-favourites with 0.
            rows.add(new GeneralAppInfo(name, "com.example." + name.toLowerCase(), stored < 2, stored < 2 ? stored : 0));
        }
        store.saveAll(app(), GeneralAppInfo.class, rows);
        FavoriteTab tab = find(openPanel(), FavoriteTab.class);
        waitFor(() -> tab.adapter != null);

        assertTrue("first add", addOneApp(tab));
        // the added app comes after the stored favourites, in the store and in the tab
        assertEquals(Arrays.asList("Mail", "Bank", "Chat"), storedFavourites());
        assertEquals(Arrays.asList("Search", "Mail", "Bank", "Chat"), names(tab));
        answer(R.id.later);
        // Right after "later", with another app added, no prompt shows.
        assertFalse("right after later", addOneApp(tab));
        laterClickedDaysAgo(9);
        // Nine days is under the ten-day wait and eleven is over it.
        assertFalse("nine days after later", addOneApp(tab));
        laterClickedDaysAgo(11);
        assertTrue("eleven days after later", addOneApp(tab));
        answer(R.id.rate);
        // "rate" opens the market details link for this app's own package.
        assertEquals("market://details?id=" + app().getPackageName(),
                shadowOf(app()).getNextStartedActivity().getDataString());
        laterClickedDaysAgo(11);
        // A fresh panel gets a new FavoriteTab, so the check does not depend on the old one's
        // state.
        FavoriteTab reopened = find(openPanel(), FavoriteTab.class);
        waitFor(() -> reopened.adapter != null);
        assertFalse("never after rate", addOneApp(reopened));
        // After four adds the store still holds exactly the seven rows saved at the start.
        assertEquals(7, store.loadAll(app(), GeneralAppInfo.class).size());
    }
}
