/*
 * Launches the clean shortcut the way the launcher does, with running apps and a whitelist
 * installed through RunningAppsShadow. It checks which apps are killed, the toast that reports it
 * and the battery temperature the app reports afterwards. The first test prepares a current mode
 * with lock options set and a sticky battery broadcast, both before SettingObserverService is
 * created; the second checks the toast for an empty list.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.RunningAppsShadow;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.ModeStore;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.settings.SystemToggles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 19: the launcher shortcut closes the apps not whitelisted and toasts what it did. */
@RunWith(AppTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class ShortcutCleanTest {

    @Test
    public void shortcutClosesAppsNotWhitelistedAndToastsTheCounts() {
        Application app = RuntimeEnvironment.getApplication();
        // Package and label pairs; with chat whitelisted, game and mail are killed in the order
        // listed.
        RunningAppsShadow.run("com.example.game", "Game", "com.example.chat", "Chat", "com.example.mail", "Mail");
        RunningAppsShadow.whitelist("com.example.chat", "Chat");
        // The current mode's lock options differ from the stored ones, which the cooling estimate counts.
        ModeStore modes = ServiceLocator.getModeStore(app);
        ModeEntity mode = modes.getCurrentMode();
        mode.lockWifi = mode.lockNetwork = mode.lockKill = true;
        modes.saveMode(mode);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 400 is 40°C; being sticky and
        // sent before the service is created, it is there when receivers register.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 400));
        Robolectric.buildService(SettingObserverService.class).create();

        Intent launch = AppTestRunner.launcherEntry(ShortcutCleanActivity.class);
        // Source bounds as a launcher sets them for the tapped icon.
        launch.setSourceBounds(new Rect(100, 300, 196, 396));
        ShortcutCleanActivity activity = Robolectric.buildActivity(ShortcutCleanActivity.class, launch).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The activity finishes by itself once it has shown its toast.
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("com.example.game", "com.example.mail"), RunningAppsShadow.killed);
        String toast = ShadowToast.getTextOfLatestToast();
        // One digit of cooling is captured; e.g. a toast ending in (-3°C) freed gives 3.
        Matcher cooling = Pattern.compile("2 apps closed, 2.10 MB \\(-(\\d)°C\\) freed").matcher(toast);
        assertTrue(toast, cooling.matches());
        // The estimate is taken off the battery temperature the app reports.
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the reported temperature is 40 minus that digit, e.g. 37 for 3.
        assertEquals(40 - Integer.parseInt(cooling.group(1)), (int) SystemToggles.getInstance().getBatteryInfo().temperature);
    }

    @Test
    public void shortcutWithNothingRunningToastsThatNothingWasClosed() {
        // No running apps, so nothing can be closed.
        RunningAppsShadow.run();
        Robolectric.buildActivity(ShortcutCleanActivity.class, AppTestRunner.launcherEntry(ShortcutCleanActivity.class)).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.tormedor.coolphone.R.string.shortcut_clean_message_empty),
                ShadowToast.getTextOfLatestToast());
    }
}
