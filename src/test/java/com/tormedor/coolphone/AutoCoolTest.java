/*
 * Tests the auto-cool rule end to end. battery() broadcasts a battery change and returns the
 * auto-cool service start it caused. autoCool() sets the flag on the current mode, and
 * RunningAppsShadow supplies running apps and records kills. The single test checks the conditions
 * in order: app in front, battery not hot enough, then a hot tick with the app behind that cleans.
 * It then checks a second hot tick within five minutes, and finally autoCool off with the time
 * condition met.
 */
package com.tormedor.coolphone;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.ModeStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.service.SettingObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Collections;

/** Job 3: a hot battery, the app in the background, five minutes since the last run and autoCool on. */
@RunWith(AppTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class AutoCoolTest {
    private static final String AUTO_COOL = "com.tormedor.coolphone.intent.action.ACTION_AUTO_COOL";
    private final CypApplication app = (CypApplication) RuntimeEnvironment.getApplication();

    /** A battery change at the given degrees; returns the auto-cool intent it led to, or null. */
    private Intent battery(int degrees) throws InterruptedException {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 40 is sent as 400.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, degrees * 10));
        ShadowApplication shadow = shadowOf(app);
        // Up to 50 rounds of idling plus a 20 ms sleep, about one second, draining started
        // services and skipping other actions; null when no auto-cool start appeared.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (Intent started; (started = shadow.getNextStartedService()) != null; ) {
                if (AUTO_COOL.equals(started.getAction())) {
                    return started;
                }
            }
        }
        return null;
    }

    /**
     * Saves the changed mode through the store so the code handling the broadcast reads the new
     * flag.
     */
    private void autoCool(boolean on) {
        ModeStore store = ServiceLocator.getModeStore(app);
        ModeEntity mode = store.getCurrentMode();
        mode.autoCool = on;
        store.saveMode(mode);
    }

    @Test
    public void hotBatteryClosesAppsInTheBackgroundAndEachConditionStopsIt() throws Exception {
        // Two user apps run and Chat is whitelisted, so only Game may be killed.
        RunningAppsShadow.run("com.example.game", "Game", "com.example.chat", "Chat");
        RunningAppsShadow.whitelist("com.example.chat", "Chat");
        autoCool(true);
        // The application started the observer service; the system creates it.
        Robolectric.buildService(SettingObserverService.class).create();

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A task whose top activity is the app's MainActivity makes the app count as in front.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, "com.tormedor.coolphone.activity.MainActivity");
        shadowOf(am).setTasks(Arrays.asList(front));
        assertNull("app in front", battery(40));
        shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        assertNull("35 degrees", battery(35));

        // The first hot tick with the app behind: the service cleans in the background.
        Intent intent = battery(40);
        // The auto-cool intent is aimed at the app's own package.
        assertEquals(app.getPackageName(), intent.getPackage());
        // Runs the service's command by hand with the captured intent; the kill happens on the
        // app's own thread, hence the wait.
        Robolectric.buildService(ExecutorService.class, intent).create().startCommand(0, 1);
        waitFor(() -> !RunningAppsShadow.killed.isEmpty());
        assertEquals(Arrays.asList("com.example.game"), RunningAppsShadow.killed);

        // A hot tick right after a clean starts nothing.
        assertNull("within five minutes", battery(41));
        // Moves the last-run time five minutes back so time no longer blocks; the final null then
        // comes from autoCool being off alone.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("key_more_than_time", System.currentTimeMillis() - 5 * 60 * 1000L).commit();
        autoCool(false);
        assertNull("autoCool off", battery(40));
    }
}
