/*
 * Drives the quick-settings panel under Robolectric. Each on/off switch is tapped through
 * tapAndFollow, which checks that the switch greys out and waits for the shadowed system state to
 * change. Where the shadows stay silent, it sends the broadcast a real device would send, then
 * waits for the switch to come back enabled and flipped. setUp must run before each test: it
 * clears cached singletons and creates SettingObserverService before any activity is built. The
 * second test switches to a seeded mode, checks the system settings that mode applies, and checks
 * that a mode-switch broadcast rebuilds the list fragment.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.fragment.SwitchModeFragment;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.settings.SystemToggles;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 20: the quick-settings panel (ShortcutSettingActivity) with its switches tab and its modes
 * tab. SettingObserverService runs, as CypApplication starts it, and turns the system's changes
 * into the ticks the switches follow.
 */
@RunWith(AppTestRunner.class)
public class QuickPanelTest {

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // singletons that keep an earlier test's context or toggle flags
        ReflectionHelpers.setStaticField(ServiceLocator.class, "modeStoreRef", null);
        ReflectionHelpers.setStaticField(SystemToggles.class, "instance", null);
        // Created after the two fields are cleared, so its creation cannot pick up a singleton an
        // earlier test left; only create() is called.
        Robolectric.buildService(SettingObserverService.class).create();
    }

    /** A tap disables the switch until the tick; then it shows the new state. */
    private void tapAndFollow(CheckedTextView view, BooleanSupplier changed, Runnable systemReports)
            throws InterruptedException {
        // The switch's state before the tap; the final check expects the opposite, e.g. Wi-Fi
        // unchecked before means checked after.
        boolean was = view.isChecked();
        view.performClick();
        // The click must grey the switch out at once, before any tick, so this is checked without
        // waiting.
        assertFalse(view.isEnabled());
        // Robolectric's shadows change the state but send no broadcast, so broadcast-driven
        // switches have the caller send it here, only after the state has changed.
        // Content-observer switches pass null because writing the setting is itself the notice.
        waitFor(changed);
        if (systemReports != null) {
            systemReports.run();
        }
        // Only once the tick re-enables the switch is its checked state compared.
        waitFor(view::isEnabled);
        assertEquals(!was, view.isChecked());
    }

    private int system(String name) {
        // Returns -1 when the setting was never written, so a check against 0 or 1 cannot pass by
        // default.
        return Settings.System.getInt(resolver, name, -1);
    }

    @Test
    public void switchesChangeTheirSettingsAndFollowTheTicks() throws Exception {
        // Puts every switch into a known state before the activity reads them: radios off, ringer
        // normal, manual brightness 26, 15-second timeout, vibration and rotation off, sync off.
        // The later asserts count on these starting values.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.disable();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 26);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        Settings.System.putInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, 0);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        ContentResolver.setMasterSyncAutomatically(false);
        // background data is always on since Android 4.0; the sync switch counts only with it
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);

        // Launched with the launcher intent; setup() runs create, start and resume, and the idle
        // lets posted work finish before the first state is read.
        ActivityController<ShortcutSettingActivity> controller =
                Robolectric.buildActivity(ShortcutSettingActivity.class, AppTestRunner.launcherEntry(ShortcutSettingActivity.class)).setup();
        ShortcutSettingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        CheckedTextView wifiView = activity.findViewById(R.id.wifi);
        assertFalse(wifiView.isChecked());

        // Wi-Fi and Bluetooth go from off to on; each waits for its manager to report on, then
        // sends the matching state-changed broadcast.
        tapAndFollow(wifiView, wifi::isWifiEnabled,
                () -> app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)));
        tapAndFollow(activity.findViewById(R.id.bluetooth), bluetooth::isEnabled,
                () -> app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
        // ringer on -> off (the tick comes from the system's ringer broadcast)
        CheckedTextView ringer = activity.findViewById(R.id.ringer);
        // Checked because the ringer was set to normal above; the predicate then requires silent
        // specifically, not vibrate.
        assertTrue(ringer.isChecked());
        tapAndFollow(ringer, () -> audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT,
                () -> app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)));
        // settings the content observers watch
        tapAndFollow(activity.findViewById(R.id.vibration),
                () -> system(Settings.System.VIBRATE_WHEN_RINGING) == 1, null);
        tapAndFollow(activity.findViewById(R.id.screen),
                () -> system(Settings.System.ACCELEROMETER_ROTATION) == 1, null);
        // Brightness and lock time step through values rather than flip, so tapAndFollow does not
        // fit. The click writes the setting at once (26 becomes 51, 15000 becomes 30000), which is
        // checked before any waiting; the wait covers only re-enabling.
        CheckedTextView brightness = activity.findViewById(R.id.brightness);
        brightness.performClick();
        assertEquals(51, system(Settings.System.SCREEN_BRIGHTNESS));
        waitFor(brightness::isEnabled);
        CheckedTextView lockTime = activity.findViewById(R.id.lockTime);
        lockTime.performClick();
        assertEquals(30000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        waitFor(lockTime::isEnabled);
        // getMasterSyncAutomatically is static, so a method reference serves as the predicate;
        // sync goes from off to on.
        tapAndFollow(activity.findViewById(R.id.autoSync), ContentResolver::getMasterSyncAutomatically, null);

        // mobile data: no hidden API here, so the data settings open; the state is read again later
        CheckedTextView network = activity.findViewById(R.id.network);
        network.performClick();
        // The start is awaited with peek, which leaves the intent queued, and only then consumed
        // by getNextStartedActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The switch comes back enabled even though no state changed.
        waitFor(network::isEnabled);

        // GPS and airplane mode open their settings; the change made there is confirmed on return
        activity.findViewById(R.id.gps).performClick();
        // The location settings intent is already queued when the click returns, so no wait is
        // needed.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        CheckedTextView airplane = activity.findViewById(R.id.airplane);
        airplane.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Airplane mode stays disabled while its settings screen is open.
        assertFalse(airplane.isEnabled());
        // Pause and resume frame the change as a trip to the settings screen and back; writing the
        // setting between them means only the resume path can pick it up.
        controller.pause();
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(airplane.isEnabled());
        assertTrue(airplane.isChecked());
        String[] devices = app.getResources().getStringArray(R.array.device_items);
        String[] values = app.getResources().getStringArray(R.array.switch_value_items);
        // The confirmation toast joins the fourth entry of device_items with the first entry of
        // switch_value_items.
        assertEquals(devices[3] + values[0], ShadowToast.getTextOfLatestToast());

        // "cool phone" opens the app
        activity.findViewById(R.id.confirm).performClick();
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modesTabSwitchesModeAndFollowsTheBroadcast() throws Exception {
        // Brightness 200 and a 60-second timeout differ from what the Super mode applies, so
        // reading 25 and 15000 later shows that the switch took effect.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ShortcutSettingActivity activity = Robolectric.buildActivity(ShortcutSettingActivity.class).setup().get();
        // radio1 selects the modes tab; the mode list loads asynchronously, hence the wait for
        // three rows.
        activity.findViewById(R.id.radio1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Without measure and layout the ListView creates no child views, and getChildAt(1) would
        // be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // seeded modes: Normal, Super, Custom (current)
        assertEquals("Custom", ServiceLocator.getModeStore(app).getCurrentMode().name);

        // Position 1 is the second seeded mode, Super; the id comes from the adapter, as a real
        // tap would pass it.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        // Both the store's current mode and a toast must appear before the settings are read, so
        // the switch has fully finished.
        waitFor(() -> "Super".equals(ServiceLocator.getModeStore(app).getCurrentMode().name)
                && ShadowToast.getTextOfLatestToast() != null);
        // the Super mode's settings: brightness 25, shortest screen timeout
        assertEquals(25, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));

        // a scheduled switch elsewhere: the list is built again from the store
        SwitchModeFragment before = (SwitchModeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("android.tormedor.broadcast.modetask.switchmode"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before != activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        ListView rebuilt = activity.findViewById(R.id.listView);
        // The new fragment reloads from the store, so its list again has three rows.
        waitFor(() -> rebuilt.getAdapter().getCount() == 3);

        // a tap outside the panel closes it
        activity.findViewById(android.R.id.content).performClick();
        // isFinishing is true as soon as finish() has been called, so no idle is needed.
        assertTrue(activity.isFinishing());
    }
}
