/*
 * Drives the first-run swipe guide under Robolectric with the main looper's clock moved only in
 * bounded steps. Settings are saved, the main activity is built, and overlay windows are counted
 * by class simple name in the shadow window manager. Three-event touch swipes go straight into the
 * guide window to check which gestures open the demo panel. Back then closes the panel and the
 * guide. Teardown dismisses whatever panel is open and idles so the next test starts with no
 * windows left over.
 */
package com.evvovia.swipe.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evvovia.swipe.activity.CoolSwipeSettingActivity;
import com.evvovia.swipe.service.RealTabHost;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 42: the swipe guide (its finger hint animates endlessly, so only bounded idles). */
@RunWith(AppTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SwipeGuideTest {

    // The application whose window service is the shadow window manager that every window lookup
    // reads.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // frames wait for the test's clock instead of moving it, so the endless finger animation
        // cannot keep an idle going forever (the exit animations did not end in this mode here:
        // window removals that wait for one are checked in SwipeServiceTest)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        SwipeController.dismiss();
        // Half a second lets the dismiss work queued on the main looper run before the next test
        // starts.
        idle(500);
    }

    private static void idle(long ms) {
        // idleFor runs only the tasks that fall due within the given span, so the guide's endless
        // animation cannot keep this call from returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Matches on the runtime class's simple name only, so a view of any package with that name
    // counts; the result keeps the shadow's window order.
    private List<View> windows(String simpleName) {
        List<View> found = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.getClass().getSimpleName().equals(simpleName)) {
                found.add(v);
            }
        }
        return found;
    }

    private static void swipe(View v, float x1, float y1, float x2, float y2) {
        // All three events share down time t and are 20 ms apart; the single MOVE sits at the
        // midpoint, so a swipe from x = w-5 to x = w-100 passes through x = w-52.5.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void guideOnceOnMainScreenAndItsGestureCheck() {
        // Saved before the activity is built, so its setup already sees these settings.
        SwipeSettings.saveSettings(app, SwipeSettings.SETTING_SHOW_DIRECT_WINDOW | 0x300 | SwipeSettings.TRIGGERS_AREA_ALL);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Together with the next step this places the guide's appearance between 1800 ms and 2100
        // ms after setup: none at 1800, exactly one 300 ms later.
        idle(1800);
        assertEquals(0, windows("GuideView").size());
        idle(300);
        assertEquals(1, windows("GuideView").size());
        ViewGroup guide = (ViewGroup) windows("GuideView").get(0);
        // A short extra idle before the first child's size is read; w and h then drive every
        // coordinate in the swipes below.
        idle(100);
        View area = ((ViewGroup) guide).getChildAt(0);
        int w = area.getWidth(), h = area.getHeight();

        // outside the three areas, or the wrong way in one: nothing opens
        swipe(guide, w / 2f, h / 2f, w / 2f, h / 4f);
        // From near the left corner this one goes right and down, and the next moves down by a
        // single pixel at the bottom edge.
        swipe(guide, 5, h - 60, 40, h - 20);
        swipe(guide, w / 2f, h - 5, w / 2f, h - 4);
        idle(100);
        // Checked after an idle, so a panel opening posted to the looper would already show as a
        // window here.
        assertEquals(0, windows("SwipeFrame").size());

        // up and left from the right corner opens the demo panel (right side) with the tab tips
        swipe(guide, w - 5, h - 60, w - 100, h - 200);
        // Half a second lets the panel and the tab-tips window be added before they are counted.
        idle(500);
        assertEquals(1, windows("SwipeFrame").size());
        assertEquals(1, windows("GuideTabTipsView").size());
        // The guide window stays up while the demo panel and its tips are shown.
        assertEquals(1, windows("GuideView").size());
        // closing the demo panel removes the guide
        windows("SwipeFrame").get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The idle lets the close run; the guide window is gone only after it.
        idle(500);
        assertEquals(0, windows("GuideView").size());

        // once only on the main screen
        main.pause().resume();
        // 2500 ms is well past the 1.8–2.1 s delay the first showing needed, so no guide here
        // means none was scheduled on resume.
        idle(2500);
        assertEquals(0, windows("GuideView").size());

        // forced from the swipe settings
        CoolSwipeSettingActivity settings = Robolectric.buildActivity(CoolSwipeSettingActivity.class).setup().get();
        // The settings screen's guide entry brings the guide back within 500 ms even though it was
        // already seen on the main screen.
        settings.findViewById(R.id.setting_guide).performClick();
        idle(500);
        assertEquals(1, windows("GuideView").size());
    }
}
