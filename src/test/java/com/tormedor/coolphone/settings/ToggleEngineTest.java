/*
 * Exercises the brightness and screen-off timeout cycles of SystemToggles and the mobile-data
 * toggle of SettingToggles against Robolectric's settings store. Before each test the static
 * SystemToggles instance is set to null by reflection, so each test starts with a new one. Each
 * cycle step is read back from Settings.System. The mobile-data path is watched through the
 * started-activity queue and a TickListener.
 */
package com.tormedor.coolphone.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.tormedor.coolphone.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Job 12: the toggle engine's level cycles and its mobile-data path. */
@RunWith(AppTestRunner.class)
public class ToggleEngineTest {
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(SystemToggles.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    private String brightness() {
        // Gives "auto" when the mode is automatic, whatever value is stored, and the manual value
        // otherwise. The -1 default marks a missing setting.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? "auto" : String.valueOf(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void brightnessAndTimeoutCyclesWrapRound() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // a manual value off the cycle starts it at the lowest level
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        List<String> seen = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            SystemToggles.cycleBrightness();
            seen.add(brightness());
        }
        assertEquals("[26, 51, 128, 255, auto, 26]", seen.toString());
        // 26 out of 255 is reported as 10%.
        assertEquals("Brightness: 10%", ShadowToast.getTextOfLatestToast());
        assertEquals(BrightnessLevel.LOW, SystemToggles.getBrightnessLevel());

        // 45000 lies between the 30 s and 1 min levels, yet the first step gives 15000. An
        // unmatched timeout therefore starts at the lowest level, not the next higher one. Eight
        // steps cover the seven levels plus the wrap.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        seen.clear();
        for (int i = 0; i < 8; i++) {
            SystemToggles.cycleScreenOffTimeout();
            seen.add(String.valueOf(Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1)));
        }
        assertEquals("[15000, 30000, 60000, 120000, 300000, 600000, 1800000, 15000]", seen.toString());
        assertEquals("Screen timeout: 15 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(LockScreenLimits.SEC_15, SystemToggles.getScreenOffTimeoutLevel());
    }

    @Test
    public void mobileDataWithoutTheHiddenApiOpensRoamingSettings() throws Exception {
        final List<Integer> ticks = new ArrayList<Integer>();
        TickListener listener = new TickListener() {
            @Override
            public void onTick(int code) {
                ticks.add(code);
            }
        };
        SystemToggles.addListener(listener);
        // SDK 35's connectivity service has no setMobileDataEnabled
        SettingToggles.toggleMobileData(app);
        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda pass the intent out, because a lambda can only
        // capture effectively final locals.
        AppTestRunner.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, opened[0].getAction());
        // The call is made with the application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the states are looked at again once the user had time to change it there
        for (int i = 0; i < 60 && !ticks.contains(5); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one tick is expected, so the toggle itself sends nothing before the re-check.
        assertEquals("[5]", ticks.toString());
        SystemToggles.removeListener(listener);
    }
}
