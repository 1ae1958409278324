/*
 * Checks the panel's favourites tab against the shared key-value store. Apps are installed and
 * stored first, the panel is opened through PanelSupport, and the adapter's item names are
 * compared with the stored rows. In each case the list starts with the Search entrance, so the
 * first favourite sits at adapter position 1. Edit mode inserts Add at position 1 and turns tile
 * clicks into deletions.
 */
package com.evvovia.swipe.widget;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.AppTestRunner.waitForSeeding;
import static com.evvovia.swipe.widget.PanelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evvovia.swipe.common.SwipeController;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.KeyValueStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** Job 37: the favourites tab of the panel a trigger opens. */
@RunWith(AppTestRunner.class)
public class FavoriteTabTest {

    private final KeyValueStore store = ServiceLocator.getKeyValueStore();

    @After
    public void tearDown() {
        closePanel();
    }

    private FavoriteTab openTab() {
        View frame = openPanel();
        FavoriteTab tab = find(frame, FavoriteTab.class);
        // The adapter is set only once the tab's load finishes, so the test waits for it before
        // laying out.
        waitFor(() -> tab.adapter != null);
        layout(frame);
        return tab;
    }

    /**
     * A leading "-" marks a stored non-favourite. The label without dashes gives the app name and
     * the package com.example.<lowercase>, and "Gone" is installed without a launcher activity.
     */
    private void storeApps(String... labels) {
        List<GeneralAppInfo> favourites = new ArrayList<>();
        for (String label : labels) {
            boolean favourite = !label.startsWith("-");
            String name = label.replace("-", "");
            String pkg = "com.example." + name.toLowerCase();
            installApp(pkg, name, !name.equals("Gone"));
            GeneralAppInfo row = new GeneralAppInfo(name, pkg, favourite, 0);
            // Every row goes through its own saveAll call; favourites are also passed once more,
            // in label order, to the single appendAll call below.
            store.saveAll(app(), GeneralAppInfo.class, Arrays.asList(row));
            if (favourite) {
                favourites.add(row);
            }
        }
        store.appendAll(app(), GeneralAppInfo.class, favourites);
    }

    @Test
    public void showsStoredFavouritesAndLaunchesOne() {
        waitForSeeding();
        storeApps("Mail", "Maps", "-Notes");
        FavoriteTab tab = openTab();
        // Notes, stored but not a favourite, is not listed.
        assertEquals(Arrays.asList("Search", "Mail", "Maps"), names(tab));
        FavoriteItemAdapter$FavoriteAppsViewHolder maps =
                (FavoriteItemAdapter$FavoriteAppsViewHolder) tab.findViewHolderForAdapterPosition(2);
        waitFor(() -> ReflectionHelpers.getField(maps.rivIcon, "shader") != null); // the icon drawn

        // Position 1 is Mail; the click starts its launch activity and clears swipeView.
        tab.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.mail", started.getComponent().getPackageName());
        assertNull("the panel closes", SwipeController.swipeView);
    }

    @Test
    public void appWithoutLaunchIntentIsDropped() {
        waitForSeeding();
        storeApps("Mail", "Gone");
        FavoriteTab tab = openTab();
        // Position 2 is Gone, which has no launcher activity. The click launches nothing and
        // removes its tile, the store shrinks to one row, and the panel stays open.
        tab.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList("Search", "Mail"), names(tab));
        assertNull(shadowOf(app()).getNextStartedActivity());
        waitFor(() -> store.countRows(app(), GeneralAppInfo.class) == 1);
        assertNotNull(SwipeController.swipeView);
    }

    @Test
    public void editModeDeletesAndReordersStored() {
        waitForSeeding();
        storeApps("Mail", "Maps", "Music", "-Notes");
        FavoriteTab tab = openTab();
        FavoriteItemAdapter$FavoriteAppsViewHolder mail =
                (FavoriteItemAdapter$FavoriteAppsViewHolder) tab.findViewHolderForAdapterPosition(1);
        // The long press enters edit mode and inserts Add at position 1, shifting every favourite
        // one place down, so Maps moves to 3.
        mail.rivIcon.performLongClick();
        layout(tab.getRootView());
        assertEquals(Arrays.asList("Search", "Add", "Mail", "Maps", "Music"), names(tab));
        assertEquals(View.VISIBLE, mail.ivFlag.getVisibility());

        // delete Maps
        tab.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList("Search", "Add", "Mail", "Music"), names(tab));
        // Read right after the click with no wait, so the deletion is already in the store.
        assertEquals(Arrays.asList("Mail", "Music"), storedFavourites());

        // drag Music onto Mail
        layout(tab.getRootView());
        // After the re-layout Music sits at position 3 and Mail at 2.
        FavoriteItemAdapter$FavoriteAppsViewHolder music =
                (FavoriteItemAdapter$FavoriteAppsViewHolder) tab.findViewHolderForAdapterPosition(3);
        assertTrue(drag(tab, music.rivIcon, music.itemView, tab.findViewHolderForAdapterPosition(2).itemView));
        assertEquals(Arrays.asList("Search", "Add", "Music", "Mail"), names(tab));
        // The reorder reaches the store later, so the test waits for it.
        waitFor(() -> storedFavourites().equals(Arrays.asList("Music", "Mail")));
    }
}
