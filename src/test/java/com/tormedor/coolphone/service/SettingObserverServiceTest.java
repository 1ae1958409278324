/*
 * Checks that SettingObserverService, which the application starts by itself, passes a sticky
 * battery broadcast and later Settings.System writes on to a listener registered through
 * SystemToggles. The battery intent is sent and the listener added before the service is built, so
 * the first code the listener sees is the battery one. The main looper is idled after each step so
 * that queued deliveries reach the listener before the list of codes is compared.
 */
package com.tormedor.coolphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.TickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 6: a watched system setting or a battery change reaches the registered TickListeners. */
@RunWith(AppTestRunner.class)
public class SettingObserverServiceTest {

    @Test
    public void settingChangeReachesListenerWithItsCode() {
        Application app = RuntimeEnvironment.getApplication();
        // Sent as sticky before the service exists so that a receiver registered when the service
        // is created still gets this last battery intent. The test then expects 412 tenths of a
        // degree to read back as exactly 41, a whole-degree value.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 412).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        final List<Integer> codes = new ArrayList<Integer>();
        TickListener listener = new TickListener() {
            @Override
            public void onTick(int code) {
                codes.add(code);
            }
        };
        // Registered before the service starts, or the code sent for the initial battery intent
        // would be missed.
        SystemToggles.addListener(listener);
        // The application started the service; the system creates it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SettingObserverService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SettingObserverService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingObserverService.isRunning());
        // The sticky battery intent is written to the "BatteryInfo" prefs and sent as code 9.
        assertEquals(41f, SystemToggles.getInstance().getBatteryInfo().temperature, 0f);
        assertEquals("[9]", codes.toString());

        ContentResolver resolver = app.getContentResolver();
        // Each write is expected to give exactly one tick, 8 for the timeout and 2 for the
        // brightness, in the order the writes are made.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[9, 8, 2]", codes.toString());
        // The registration goes through a static method, so it is undone here to keep this
        // listener out of later tests.
        SystemToggles.removeListener(listener);
    }
}
