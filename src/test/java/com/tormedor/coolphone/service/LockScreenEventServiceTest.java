/*
 * Checks that LockScreenEventService acts on a screen-off broadcast according to the current
 * mode's lock settings. The test installs two running apps, whitelists one and turns Wi-Fi on. It
 * then edits the seeded Super mode to also kill apps and close data, and saves it through setMode
 * before the service exists. After the broadcast it waits for Wi-Fi to go off and for an activity
 * to be started, then checks which package was stopped. A @Before step clears ServiceLocator's
 * cached references so no store built for an earlier Application is reused.
 */
package com.tormedor.coolphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.ProcessMemoryShadow;
import com.tormedor.coolphone.bean.AppEntity;
import com.tormedor.coolphone.bean.WhiteListInfo;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.ModeStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Job 7: screen off applies the current mode's lock settings. */
@RunWith(AppTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class LockScreenEventServiceTest {

    /**
     * Installs the package as well, so the package manager knows it; the returned entry gives the
     * process its own package as its only one.
     */
    private static ActivityManager.RunningAppProcessInfo runningApp(Application app, String pkg, int pid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
    }

    /** Each test has a new Application; the locator's stores from an earlier test hold the old one. */
    @Before
    public void dropStoresOfEarlierTests() throws Exception {
        // Nulls every static field of ServiceLocator whose type is a Reference, whatever it points
        // at; other static fields are left as they are.
        for (Field field : ServiceLocator.class.getDeclaredFields()) {
            if (Reference.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    @Test
    public void screenOffKillsAppsAndClosesWifiAndData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        processes.add(runningApp(app, "com.example.game", 2001));
        processes.add(runningApp(app, "com.example.chat", 2002));
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(processes);
        WhiteListInfo kept = new WhiteListInfo();
        // Chat goes in the white list, so only Game should be stopped on lock.
        kept.app = new AppEntity(0, 0, "com.example.chat", "Chat");
        ServiceLocator.getWhiteListDao().saveItem(app, kept);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);

        // The seeded Super mode closes Wi-Fi on lock; this one also kills apps and closes data.
        ModeStore modes = ServiceLocator.getModeStore(app);
        ModeEntity mode = null;
        // Picks the seeded mode named Super; if none exists, mode stays null and the next line
        // throws.
        for (Object m : modes.getModes()) {
            if ("Super".equals(((ModeEntity) m).name)) {
                mode = (ModeEntity) m;
            }
        }
        assertTrue(mode.lockWifi);
        mode.lockKill = true;
        mode.lockNetwork = true;
        mode.wifi = true;
        modes.setMode(mode, 0);
        // Saving the mode must not itself turn Wi-Fi off or start an activity; those effects must
        // follow only the screen-off broadcast.
        assertTrue(wifi.isWifiEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only create runs; the test expects the service to be listening for screen-off from that
        // point.
        Robolectric.buildService(LockScreenEventService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast on the main looper; the effects are then awaited because
        // they may finish later.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestRunner.waitFor(() -> !wifi.isWifiEnabled() && shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(wifi.isWifiEnabled());
        // Only the app outside the white list is stopped (the shadow keeps the last one).
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        // Closing data: Robolectric's connectivity service has no hidden setMobileDataEnabled, so
        // the code's fallback opens a system screen for the user.
        Intent dataScreen = shadowOf(app).getNextStartedActivity();
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // activity, such as a service.
        assertTrue((dataScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
