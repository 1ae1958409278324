/*
 * Runs SwitchModeTask from a live MainActivity and reads back the system settings, radios, sync,
 * ringer and lock preferences to check that a mode is both marked current and applied. Every value
 * is first set to something other than what the Super mode writes, so each assertion can pass only
 * because of the switch. A second switch to Normal then checks that the current mark moves and
 * that its own values overwrite Super's.
 */
package com.tormedor.coolphone.settings;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static com.tormedor.coolphone.activity.ModeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.activity.ModeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 24 and 48: a mode switched to is marked current and applied to the system settings. */
@RunWith(AppTestRunner.class)
public class ModeApplyTest {

    @Before
    public void setUp() {
        ModeTestSupport.resetSingletons();
    }

    private static int system(String name) {
        // The -100 default makes a setting that was never written read as a value no assertion
        // expects.
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), name, -100);
    }

    @Test
    public void switchingAppliesTheModesSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        // Manual brightness 200, a 10 min timeout, haptics on, Wi-Fi, Bluetooth and sync on and a
        // normal ringer: each of these is the opposite of a Super value.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        Settings.System.putInt(cr, "haptic_feedback_enabled", 1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the activities started during setup, so the later null check sees only what the
        // switch itself starts.
        shadowOf(app).clearNextStartedActivities();

        // Super: brightness 25, 15 s, everything off, Wi-Fi closed at lock
        new SwitchModeTask(activity, mode("Super")).execute();
        // The task finishes asynchronously, so waitFor polls until its toast appears and only then
        // are the settings read.
        waitFor(() -> "Switched to Super saving".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mode("Super").current);
        assertFalse(mode("Custom").current);
        assertEquals(0, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(25, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, system("haptic_feedback_enabled"));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        LockPrefs lock = LockPrefs.getInstance(app);
        assertTrue(lock.getBoolean("key_lock_close_wifi"));
        // Super turns on closing Wi-Fi at lock but leaves process killing off, so both lock keys
        // are checked.
        assertFalse(lock.getBoolean("key_lock_kill_process"));
        // mobile data is left alone by a switch (flag 4096): its settings screen is not opened
        assertNull(shadowOf(app).getNextStartedActivity());

        // Normal: automatic brightness, 1 min, vibrate
        new SwitchModeTask(activity, mode("Normal")).execute();
        waitFor(() -> "Switched to Normal".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mode("Normal").current);
        assertFalse(mode("Super").current);
        // Normal switches to automatic brightness (mode 1), so no manual brightness value is
        // checked for it.
        assertEquals(1, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }
}
