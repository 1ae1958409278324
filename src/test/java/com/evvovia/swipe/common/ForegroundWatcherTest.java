/*
 * Robolectric test of how CoolSwipeService shows or hides the trigger strips as the foreground
 * package changes. Fake packages and a home activity are installed through the shadow package
 * manager. Each tick sets the running process and advances the main looper by a second. It then
 * runs the swipeable_timing thread's queue and the main queue again, and counts the DetectorView
 * windows. Settings change between ticks through SwipeSettings.saveSettings, and later ticks
 * follow the new rule.
 */
package com.evvovia.swipe.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.evvovia.swipe.service.CoolSwipeService;
import com.tormedor.coolphone.AppTestRunner;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 35: the foreground-app watcher shows or hides the edge triggers once a second. */
@RunWith(AppTestRunner.class)
public class ForegroundWatcherTest {

    private static final int MASTER = SwipeSettings.SETTING_SHOW_DIRECT_WINDOW;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stops the timing loop and closes all strips, then idles so nothing is left for the next
        // test.
        SwipeableTiming.stop();
        TriggerManager.closeAll(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Registers a package with one activity whose orientation and flags the watcher can read.
     */
    private void install(String pkg, int orientation, int flags) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.screenOrientation = orientation;
        activity.flags = flags;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The activity and the package share one ApplicationInfo.
        activity.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Finds the live looper of a thread by name, or returns null if no such thread is running.
     */
    private static Looper thread(String name) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals(name) && looper.getThread().isAlive()) {
                return looper;
            }
        }
        return null;
    }

    /** Puts pkg in front and lets one watcher tick run; returns the trigger strips shown. */
    private int tick(String pkg) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 1000, new String[] {pkg});
        // Replaces the running process list, so pkg is the only process reported.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Advances by one watcher period so that one tick is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The worker's queued work runs first, then the main queue runs whatever it posted back.
        shadowOf(thread("swipeable_timing")).idle();
        shadowOf(Looper.getMainLooper()).idle();
        int strips = 0;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.getClass().getSimpleName().equals("DetectorView")) strips++;
        }
        return strips;
    }

    @Test
    public void triggersFollowHomeAppAndImmersiveRule() throws Exception {
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Main");
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        install("com.example.reader", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
        install("com.example.game", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, 0);
        install("com.example.video", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.FLAG_IMMERSIVE);

        // desktop and apps, all three areas
        SwipeSettings.saveSettings(app, MASTER | 0x300 | SwipeSettings.TRIGGERS_AREA_ALL);
        Robolectric.buildService(CoolSwipeService.class).create();
        // The home package may not be known right after create, so the test polls up to 50 times,
        // 100 ms apart.
        for (int i = 0; i < 50 && !"com.example.home".equals(String.join(",", launchers())); i++) {
            Thread.sleep(100);
        }
        assertEquals("com.example.home", String.join(",", launchers()));
        assertEquals(5, tick("com.example.home"));
        assertEquals(5, tick("com.example.reader"));
        // landscape and immersive apps hide the triggers; the package is remembered
        assertEquals(0, tick("com.example.game"));
        assertEquals(5, tick("com.example.reader"));
        assertEquals(0, tick("com.example.video"));
        // Both hiding apps are stored as keys in the immersive preferences file.
        assertTrue(app.getSharedPreferences("immersive", 0).contains("com.example.game"));
        assertTrue(app.getSharedPreferences("immersive", 0).contains("com.example.video"));

        // desktop only: hidden in apps, shown on the home screen
        SwipeSettings.saveSettings(app, MASTER | 0x200 | SwipeSettings.TRIGGERS_AREA_ALL);
        assertEquals(0, tick("com.example.reader"));
        assertEquals(5, tick("com.example.home"));
        // apps only: hidden on the home screen
        SwipeSettings.saveSettings(app, MASTER | 0x100 | SwipeSettings.TRIGGERS_AREA_ALL);
        assertEquals(0, tick("com.example.home"));
        assertEquals(5, tick("com.example.reader"));
    }

    /**
     * A null from the scanner becomes an empty array so String.join can take it.
     */
    private String[] launchers() {
        String[] packages = LauncherScanner.getLauncherPackages(app);
        return packages == null ? new String[0] : packages;
    }
}
