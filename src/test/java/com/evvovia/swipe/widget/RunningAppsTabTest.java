/*
 * Tests the running-apps tab. The shadow ActivityManager is given a list of running processes, the
 * panel is opened, and tab 1 of SwipeContainer loads them into a RunningView whose adapter items
 * are rendered as short strings. The white-list DAO supplies locked apps, a long press adds one,
 * and the clean tile closes the unlocked apps, with a toast reporting the count. After changing
 * the process list, the test switches to tab 0 and back to tab 1 and waits for the tab to fill.
 */
package com.evvovia.swipe.widget;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.AppTestRunner.waitForSeeding;
import static com.evvovia.swipe.widget.PanelSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvovia.swipe.bean.WhiteListEntry;
import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.service.RealTabHost;
import com.evvovia.swipe.view.SwipeContainer;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 38: the running-apps tab lists, launches, locks and cleans the running user apps. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RunningAppsTabTest {

    @After
    public void tearDown() {
        closePanel();
    }

    // Pids count up from 100 in argument order, and each process lists only its own package; no
    // arguments gives an empty process list.
    private static void run(String... packages) {
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 100;
        for (String pkg : packages) {
            RunningAppProcessInfo process = new RunningAppProcessInfo(pkg, pid++, new String[] {pkg});
            processes.add(process);
        }
        // setProcesses replaces whatever list the shadow held before.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private static List<String> tiles(RunningView view) {
        List<String> names = new ArrayList<>();
        for (Object o : view.getAdapter().getItems()) {
            WhiteListEntry entry = (WhiteListEntry) o;
            // The entry whose flags equal 4112 is written as "clean"; every other entry becomes
            // its package name, with "+lock" when its white-list info is checked.
            names.add(entry.flags == 4112 ? "clean" : entry.whiteListInfo.app.packageName
                    + (entry.whiteListInfo.checked ? "+lock" : ""));
        }
        return names;
    }

    private static void showTab(View frame, int tab, RunningView view) {
        // With a view, this waits until loading is over and the adapter holds more than the clean
        // tile, then lays out so view holders exist; with null it only switches tabs.
        find(frame, SwipeContainer.class).setCurrentTab(tab);
        if (view != null) {
            waitFor(() -> !view.loading && view.getAdapter() != null && view.getAdapter().countItems() > 1);
            layout(frame);
        }
    }

    @Test
    public void listsLaunchesLocksAndCleans() {
        waitForSeeding();
        // Only this app's own package is running, which the tab leaves out, so the list ends up
        // empty.
        run(app().getPackageName());
        View frame = openPanel();
        RunningContainer container = find(frame, RunningContainer.class);
        RunningView view = container.runningView;
        showTab(frame, 1, null);
        // The spinner is up straight after switching, before the load finishes.
        assertTrue("spinner while loading", container.loadingShown);
        waitFor(() -> container.emptyText.getVisibility() == View.VISIBLE);
        assertFalse(container.loadingShown);

        for (String pkg : new String[] {"com.example.chat", "com.example.game", "com.example.news"}) {
            // substring(12) drops the 12-character "com.example." prefix, giving the labels chat,
            // game and news.
            installApp(pkg, pkg.substring(12), true);
        }
        WhiteListInfo kept = new WhiteListInfo();
        kept.app = new AppEntity(0, 0, "com.example.news", "news");
        // news is white-listed before the tab loads, so it shows as locked.
        ServiceLocator.getWhiteListDao().saveItem(app(), kept);
        run("com.example.chat", "com.example.game", "com.example.news", app().getPackageName());
        showTab(frame, 0, null);
        showTab(frame, 1, view);
        assertEquals(List.of("clean", "com.example.chat", "com.example.game", "com.example.news+lock"), tiles(view));
        // The locked news tile has a flag background, while chat's has none.
        assertNotNull(((RunningItemAdapter$RunningAppsViewHolder) view.findViewHolderForAdapterPosition(3))
                .ivFlag.getBackground());
        assertNull(((RunningItemAdapter$RunningAppsViewHolder) view.findViewHolderForAdapterPosition(1))
                .ivFlag.getBackground());

        // long press locks game
        view.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The lock reaches the DAO first and the tile only afterwards, so both are waited on.
        waitFor(() -> ServiceLocator.getWhiteListDao().loadPackageMap(app()).containsKey("com.example.game"));
        waitFor(() -> tiles(view).contains("com.example.game+lock"));

        // clean all closes chat only
        view.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tiles stay touch-locked while the clean runs, and are unlocked again once the toast has
        // shown.
        assertTrue(view.touchLocked);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(List.of("clean", "com.example.game+lock", "com.example.news+lock"), tiles(view));
        // Only chat, the one unlocked app, is handed to the shadow for killing.
        assertEquals("com.example.chat", shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .getBackgroundPackage());
        // The toast begins with the closed count, here 1.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("1 apps closed"));
        assertFalse(view.touchLocked);

        // a tap launches the app and closes the panel
        layout(frame);
        // After the clean, position 1 is game.
        view.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.game", started.getComponent().getPackageName());
        assertNull(SwipeController.swipeView);
    }

    @Test
    public void nothingRunningShowsTheEmptyText() {
        waitForSeeding();
        // An empty process list leaves the tab empty; the empty text shows and the spinner goes
        // away.
        run();
        View frame = openPanel();
        RunningContainer container = find(frame, RunningContainer.class);
        showTab(frame, 1, null);
        waitFor(() -> container.emptyText.getVisibility() == View.VISIBLE);
        assertFalse(container.loadingShown);
    }
}
