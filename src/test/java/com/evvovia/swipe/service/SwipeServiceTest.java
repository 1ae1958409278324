/*
 * Exercises the swipe service end to end under Robolectric. Saved settings decide which edge
 * strips (DetectorView windows) the service adds. Touches dispatched into a strip either hide it
 * for a second or make it send a SWIPE_TRIGGERED service intent, and feeding that intent back
 * through startCommand opens the SwipeFrame panel. Windows are found through the shadow window
 * manager, and started intents through the shadow application's queue, which each read drains.
 * Teardown stops the timing watcher, dismisses the panel and closes all strips, then idles so
 * later tests see no overlay windows.
 */
package com.evvovia.swipe.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvovia.swipe.common.SwipeController;
import com.evvovia.swipe.common.SwipeSettings;
import com.evvovia.swipe.common.SwipeableTiming;
import com.evvovia.swipe.common.TriggerManager;
import com.evvovia.swipe.view.SwipeContainer;
import com.evvovia.swipe.view.SwipeRecyclerView;
import com.evvovia.swipe.widget.SwipeFrame;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.database.vo.GeneralAppInfo;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Jobs 33, 34 and 36: the swipe service, its edge triggers and the panel a fling opens. */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SwipeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        SwipeableTiming.stop();
        SwipeController.dismiss();
        TriggerManager.closeAll(app);
        // A full second lets posted removals and the one-second strip re-show delay run out before
        // the next test.
        idle(1000);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by exactly ms and runs only what falls due, so periodic
        // work cannot keep it from returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<View> windows(Context context) {
        // The shadow's list of added views; the tests use contains on it to tell whether a
        // particular strip is currently on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    // Keeps only views whose runtime class has this simple name, in window order.
    static List<View> windowsOf(Context context, String simpleName) {
        List<View> found = new ArrayList<>();
        for (View v : windows(context)) {
            if (v.getClass().getSimpleName().equals(simpleName)) {
                found.add(v);
            }
        }
        return found;
    }

    private static WindowManager.LayoutParams params(View v) {
        // Views added to the window manager carry WindowManager.LayoutParams, which expose gravity
        // and type; any other kind of params would throw ClassCastException here.
        return (WindowManager.LayoutParams) v.getLayoutParams();
    }

    private static void touch(View v, float[][] points) {
        // The first point becomes DOWN, the last UP and any between MOVE, 10 ms apart with a
        // shared down time. A two-point array is a tap at one spot, and the four-point fling from
        // (10,110) to (4,20) moves 90 px up in 30 ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, points[i][0], points[i][1], 0));
        }
    }

    private Intent lastSwipeRequest() {
        Intent found = null;
        // Drains the whole started-service queue and keeps the last trigger intent, so older
        // requests are consumed too; null means no trigger was sent since the previous drain.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if ("com.evvovia.swipe.SWIPE_TRIGGERED".equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void serviceOpensTheTriggersTheSettingsChoose() {
        // Settings are stored before MainActivity is created, since its creation is what starts
        // the service.
        SwipeSettings.saveSettings(app, SwipeSettings.SETTING_SHOW_DIRECT_WINDOW | SwipeSettings.SETTING_AUTO_START
                | SwipeSettings.SETTING_HIDE_INPUT_METHOD | SwipeSettings.TRIGGER_AREA_LEFT | SwipeSettings.TRIGGER_AREA_MIDDLE);
        Robolectric.buildActivity(MainActivity.class).create();
        boolean started = false;
        // Every started service is drained; one whose component names CoolSwipeService is enough.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started |= CoolSwipeService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue("MainActivity starts the swipe service", started);

        // Robolectric only records startService, so the test creates the service itself.
        Robolectric.buildService(CoolSwipeService.class).create();
        idle(100);
        // left: the corner strip and the bottom strip beside it; middle: one strip; no right
        List<View> strips = windowsOf(app, "DetectorView");
        assertEquals(3, strips.size());
        int left = 0, middle = 0;
        for (View v : strips) {
            // Gravity tells the strips apart: BOTTOM|LEFT marks the left-area pair and
            // BOTTOM|START the middle one. LEFT and START are distinct values, so each strip is
            // counted at most once.
            int gravity = params(v).gravity;
            if (gravity == (Gravity.BOTTOM | Gravity.LEFT)) left++;
            if (gravity == (Gravity.BOTTOM | Gravity.START)) middle++;
            // Every strip is added as a system-alert window.
            assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, params(v).type);
        }
        assertEquals(2, left);
        assertEquals(1, middle);

        // master switch off: the service opens nothing, and a strip tapped just before the close stays away;
        // the switch goes off first, so the watcher still ticking from the first start cannot reopen the strips
        SwipeSettings.saveSettings(app, SwipeSettings.TRIGGERS_AREA_ALL | SwipeSettings.SETTING_AUTO_START);
        // The tap hides strip 0 for a second; closeAll right after must keep that pending re-show
        // from bringing it back.
        touch(strips.get(0), new float[][] {{5, 60}, {5, 60}});
        TriggerManager.closeAll(app);
        // 1100 ms is past the one-second hide, so a pending re-show would have fired by now.
        idle(1100);
        Robolectric.buildService(CoolSwipeService.class).create();
        idle(100);
        assertEquals(0, windowsOf(app, "DetectorView").size());
    }

    @Test
    public void flingOnTriggerOpensThePanelWithItsTabs() {
        // Only the right area is enabled, which gives the two strips checked below.
        SwipeSettings.saveSettings(app, SwipeSettings.SETTING_SHOW_DIRECT_WINDOW | SwipeSettings.SETTING_AUTO_START
                | SwipeSettings.SETTING_HIDE_INPUT_METHOD | SwipeSettings.TRIGGER_AREA_RIGHT);
        // One stored favourite puts an item at adapter position 1 of the favourites list, which
        // the long press later uses.
        GeneralAppInfo favourite = new GeneralAppInfo("Clock", "com.example.clock", true, 0);
        ServiceLocator.getKeyValueStore().saveAll(app, GeneralAppInfo.class, Collections.singletonList(favourite));
        ServiceController<CoolSwipeService> service = Robolectric.buildService(CoolSwipeService.class).create();
        idle(100);
        List<View> strips = windowsOf(app, "DetectorView");
        assertEquals(2, strips.size());
        View corner = strips.get(0);
        // The first strip is the corner one, anchored bottom-right.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params(corner).gravity);

        // a single tap takes the strip away for a second
        touch(corner, new float[][] {{5, 60}, {5, 60}});
        // The tap removes the window at once, before any idle; it is back once 1100 ms have
        // passed.
        assertFalse(windows(app).contains(corner));
        idle(1100);
        assertTrue(windows(app).contains(corner));

        // a fling asks the service for the right-side panel
        touch(corner, new float[][] {{10, 110}, {8, 80}, {6, 50}, {4, 20}});
        Intent request = lastSwipeRequest();
        assertNotNull(request);
        // The request carries the strip's trigger type, here 1; the default of -1 makes a missing
        // extra fail.
        assertEquals(1, request.getIntExtra("extra_trigger_type", -1));
        // The second panel below is opened with startId 3, so each start gets its own id.
        service.withIntent(request).startCommand(0, 2);
        idle(500);

        List<View> frames = windowsOf(app, "SwipeFrame");
        assertEquals(1, frames.size());
        SwipeFrame frame = (SwipeFrame) frames.get(0);
        SwipeContainer container = (SwipeContainer) frame.findViewById(R.id.swipe_container);
        ViewPager pager = (ViewPager) container.findViewById(R.id.pager);
        // Three pages and three tabs, whose titles are checked in order: common, running, switch.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, container.getTabWidget().getTabCount());
        String[] titles = {app.getString(R.string.tab_item_title_common),
                app.getString(R.string.tab_item_title_running), app.getString(R.string.tab_item_title_switch)};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) container.getTabWidget().getChildTabViewAt(i).findViewById(R.id.title)).getText().toString());
        }
        // tab host and pager follow each other
        container.getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, container.getCurrentTab());
        pager.setCurrentItem(0);

        // a long press on the favourite starts edit mode; back ends it first, then closes the panel
        idle(1000);
        SwipeRecyclerView favourites = (SwipeRecyclerView) pager.getChildAt(0);
        View icon = favourites.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.riv_icon);
        assertTrue(icon.performLongClick());
        // The list's enabled field is read as the edit-mode flag.
        assertTrue(favourites.enabled);
        // The first back only ends edit mode and leaves the frame added; the second back removes
        // the frame.
        frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertFalse(favourites.enabled);
        assertTrue(windows(app).contains(frame));
        frame.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertFalse(windows(app).contains(frame));

        // the next fling opens a new panel; a tap outside it closes it
        touch(corner, new float[][] {{10, 110}, {8, 80}, {6, 50}, {4, 20}});
        // Flinging the same strip again opens a second panel through the same path, with startId
        // 3.
        service.withIntent(lastSwipeRequest()).startCommand(0, 3);
        idle(500);
        frames = windowsOf(app, "SwipeFrame");
        assertEquals(1, frames.size());
        // A click on the frame itself stands in for a tap outside the panel content.
        frames.get(0).performClick();
        idle(1000);
        assertEquals(0, windowsOf(app, "SwipeFrame").size());
    }
}
