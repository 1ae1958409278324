/*
 * Checks the main screen against a system state seeded in setUp. The dial's texts and the toggle
 * icons must read that state, and taps on the toggles must change the system settings with the
 * icons following. A first-launch unit dialog must store Fahrenheit and convert the dial. setUp
 * clears the app's singletons, seeds battery, radios, brightness, timeout, ringer, vibration and
 * location, then creates SettingObserverService, which tearDown destroys. Changes reach the screen
 * through work on the main looper, so assertions follow idle or waitFor.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.widget.Sundial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 15 (main dashboard), 14 (home-screen shortcut), 29 (unit dialog) and 53 (their prefs). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MainDashboardTest {
    /**
     * The test's application, used for system services, preferences and the shadow's record of
     * started activities and broadcasts.
     */
    private Application app;
    private ContentResolver resolver;
    /**
     * Kept so tearDown can destroy the service created in setUp.
     */
    private ServiceController<SettingObserverService> observer;

    @Before
    public void setUp() {
        // Static state from an earlier test would otherwise carry into this one.
        ModeTestSupport.resetSingletons();
        // pending toggles and the toast context live in statics; each test starts clean
        ReflectionHelpers.setStaticField(SystemToggles.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // the guide overlay animates for ever under Robolectric; it is not this screen's job
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("guide_done1", 1).commit();
        // the system's state: a 41.2 °C battery, Wi-Fi on, mobile data off, Bluetooth off,
        // brightness 51 (manual), 10 min timeout, silent ringer, vibrate when ringing, GPS on
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 412));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Mobile data reads as disconnected, which the data icon shows as off.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 51);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Settings.System.putInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, 1);
        Settings.Secure.putString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        // the application started the settings observer; the system creates it
        observer = Robolectric.buildService(SettingObserverService.class).create();
        // Runs what the service's creation posted to the main looper before any activity is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // the service's static instance would outlive this test's application
        observer.destroy();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons compare as
     * drawable ids.
     */
    private static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts the dial draws, in order: its marks, then the value and the unit. */
    private static List<String> dialTexts(MainActivity activity) {
        // Measured and laid out at 400 by 400 so the dial has a size to draw in; the shadow canvas
        // records each drawn text.
        Sundial dial = (Sundial) activity.findViewById(R.id.cooler);
        dial.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas();
        dial.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * Depth-first search for the first TextView whose text exactly equals the given text; returns
     * null when none matches.
     */
    private static View labelled(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next started activity, or its action for an implicit intent;
     * an activity must have been started since the last read.
     */
    private String nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * Counts install-shortcut broadcasts among all broadcasts sent so far, so any repeat shows up.
     */
    private int shortcutBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startShowsTheSystemStateAndOpensTheScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mode text is filled in after setup, so it is polled rather than read once.
        final TextView mode = (TextView) activity.findViewById(R.id.cur_mode);
        // the seeded current mode is the custom one, built from the system's settings
        waitFor(() -> "Custom".equals(mode.getText().toString()));
        // The dial draws its marks 20 to 50, then 41.2 °C shown as 41°, then the unit C.
        assertEquals("[20, 30, 40, 50, 41°, C]", dialTexts(activity).toString());
        assertEquals(R.drawable.switch_wifi_on, icon(activity, R.id.wifi_switch));
        assertEquals(R.drawable.switch_data_off, icon(activity, R.id.data_switch));
        assertEquals(R.drawable.switch_bluetooth_off, icon(activity, R.id.bluetooth_switch));
        // Brightness 51 of 255 is 20%, hence the 20 icon.
        assertEquals(R.drawable.switch_brightness_20, icon(activity, R.id.lightness_switch));
        // 600000 ms is the 10-minute timeout.
        assertEquals(R.drawable.switch_timeout_10m, icon(activity, R.id.timeout_switch));
        assertEquals(R.drawable.switch_ringer_off, icon(activity, R.id.ringer_switch));
        assertEquals(R.drawable.switch_viberate_on, icon(activity, R.id.viberate_switch));
        assertEquals(R.drawable.switch_gps_on, icon(activity, R.id.gps_switch));

        // the dial's text reads on the screen's background
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        // Reads the theme's background colour, or 0 if the attribute is missing.
        int background = a.getColor(0, 0);
        a.recycle();
        Canvas canvas = new Canvas();
        activity.findViewById(R.id.cooler).draw(canvas);
        // Text event 4 is the value, drawn after the four marks.
        int textColor = shadowOf(canvas).getDrawnTextEvent(4).paint.getColor();
        // calculateContrast needs an opaque background, so full alpha is forced onto the theme
        // colour; 4.5 is the ratio the text must reach.
        assertTrue(ColorUtils.calculateContrast(textColor, background | 0xFF000000) >= 4.5);

        // the home-screen shortcut is asked for on the first run only
        assertEquals(1, shortcutBroadcasts());
        // A second launch must not broadcast again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shortcutBroadcasts());
        // Drops the activities started by the setups, so nextActivity reads the taps' results in
        // order.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.temperature_value).performClick();
        // Each tap must start its screen; nextActivity consumes one started activity per check.
        assertEquals(ChartActivity.class.getName(), nextActivity());
        activity.findViewById(R.id.white_list).performClick();
        assertEquals(WhiteListActivity.class.getName(), nextActivity());
        activity.findViewById(R.id.switch_mode).performClick();
        assertEquals(ModeActivity.class.getName(), nextActivity());
        activity.findViewById(R.id.cooler).performClick();
        assertEquals(ScanCompleteActivity.class.getName(), nextActivity());
        // the action bar's item reads "Settings"
        labelled(activity.getWindow().getDecorView(), "Settings").performClick();
        assertEquals(SettingActivity.class.getName(), nextActivity());

        // a mode switch elsewhere names the new mode
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("android.tormedor.broadcast.modetask.switchmode")
                .putExtra("key_cur_mode_name", "Super"));
        // Delivers the local broadcast sent from elsewhere in the app; the label then shows the
        // mode name it carried.
        idle();
        assertEquals("Super", mode.getText().toString());

        // changes made under the app reach the screen through the observers' ticks
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 385));
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The ringer change is announced by broadcast, while the battery, timeout and brightness
        // mode changes are picked up by the observers.
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        idle();
        idle();
        // 385 tenths is 38.5 °C, drawn as 38°.
        assertTrue(dialTexts(activity).contains("38°"));
        assertEquals(R.drawable.switch_timeout_15s, icon(activity, R.id.timeout_switch));
        assertEquals(R.drawable.switch_brightness_auto, icon(activity, R.id.lightness_switch));
        assertEquals(R.drawable.switch_ringer_on, icon(activity, R.id.ringer_switch));
    }

    @Test
    public void tapsChangeTheSystemSettings() {
        // The controller is kept for the pause and resume around the location settings.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        // an on/off radio: Wi-Fi goes off, its toast shows, and the icon follows the system's report
        activity.findViewById(R.id.wifi_switch).performClick();
        // The icon first shows the disabled state while the change is under way, and follows the
        // system's report only after the state-changed broadcast.
        assertEquals(R.drawable.wifi_disabled, icon(activity, R.id.wifi_switch));
        waitFor(() -> "Wi-Fi off".equals(ShadowToast.getTextOfLatestToast()));
        // The radio is off at once; the icon waits for the broadcast below.
        assertFalse(wifi.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        idle();
        assertEquals(R.drawable.switch_wifi_off, icon(activity, R.id.wifi_switch));

        // mobile data has its own toggle (SDK 35 lacks the hidden API: the roaming settings open);
        // Wi-Fi stays off, and the icon follows the state looked at again later
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.data_switch).performClick();
        assertEquals(R.drawable.data_disabled, icon(activity, R.id.data_switch));
        waitFor(() -> "Mobile data on".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextActivity());
        assertFalse(wifi.isWifiEnabled());
        // The data icon returns to off once the state is read again, since mobile data stays
        // disconnected.
        waitFor(() -> icon(activity, R.id.data_switch) == R.drawable.switch_data_off);

        activity.findViewById(R.id.bluetooth_switch).performClick();
        waitFor(() -> "Bluetooth on".equals(ShadowToast.getTextOfLatestToast()));
        // Bluetooth was off in setUp, so the tap turns the adapter on.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        activity.findViewById(R.id.ringer_switch).performClick();
        waitFor(() -> "Ringer on".equals(ShadowToast.getTextOfLatestToast()));
        // The ringer was silent in setUp, so the tap sets it to normal.
        assertEquals(AudioManager.RINGER_MODE_NORMAL,
                ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());

        activity.findViewById(R.id.viberate_switch).performClick();
        waitFor(() -> "Vibration off".equals(ShadowToast.getTextOfLatestToast()));
        // VIBRATE_WHEN_RINGING goes from 1 in setUp to 0.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, -1));

        // level cycles: the next level is written, told, and the observers' ticks move the icons
        activity.findViewById(R.id.lightness_switch).performClick();
        // Brightness steps from 51 to 128, about 50% of 255; the toast reports the new level at
        // once.
        assertEquals("Brightness: 50%", ShadowToast.getTextOfLatestToast());
        assertEquals(128, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        activity.findViewById(R.id.timeout_switch).performClick();
        assertEquals("Screen timeout: 30 minutes", ShadowToast.getTextOfLatestToast());
        // The timeout steps from 10 minutes to 1800000 ms, which is 30 minutes.
        assertEquals(1800000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        idle();
        idle();
        assertEquals(R.drawable.switch_brightness_50, icon(activity, R.id.lightness_switch));
        assertEquals(R.drawable.switch_timeout_30m, icon(activity, R.id.timeout_switch));
        // The vibration icon follows the setting written above.
        assertEquals(R.drawable.switch_viberate_off, icon(activity, R.id.viberate_switch));

        // a setting the app may not write: the location settings open; the user's change is
        // confirmed on return
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.gps_switch).performClick();
        // The app opens the location settings instead of writing the setting, and its icon shows
        // disabled meanwhile.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextActivity());
        assertEquals(R.drawable.gps_disabled, icon(activity, R.id.gps_switch));
        controller.pause();
        // Between pause and resume, gps is dropped from the providers, leaving network only; the
        // resume confirms this with a toast and the off icon.
        Settings.Secure.putString(resolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        controller.resume();
        idle();
        // The toast names the state found on resume.
        assertEquals("GPS off", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.switch_gps_off, icon(activity, R.id.gps_switch));
    }

    @Test
    public void unitDialogChoiceIsStoredAndFollowed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first-launch unit dialog come up.
        idle();
        // Looked up under the tag the dialog was shown with; the dialog is present only on a first
        // launch.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        // Drains the services started so far, so the later read finds only the one the choice
        // starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services started so far
        }
        // The Fahrenheit choice stores 2 and converts the dial.
        dialog.getView().findViewById(R.id.temperature_setting_units_f_layout).performClick();
        idle();
        assertEquals(2, app.getSharedPreferences("Temperature_Setting", 0).getInt("Temperature_Setting", 0));
        // The marks are 20 to 50 °C in Fahrenheit: 20 * 1.8 + 32 = 68 and 50 * 1.8 + 32 = 122.
        assertEquals("[68, 86, 104, 122, 106°, F]", dialTexts(activity).toString());
        // The dialog is gone after the choice.
        assertNull(activity.getFragmentManager().findFragmentByTag(""));
        // The choice restarts ExecutorService with the notification action.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(ExecutorService.class.getName(), restart.getComponent().getClassName());
        assertEquals("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION", restart.getAction());

        // the dialog is for the first launch only, and the stored unit is used from the start
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(again.getFragmentManager().findFragmentByTag(""));
        assertEquals("[68, 86, 104, 122, 106°, F]", dialTexts(again).toString());
    }
}
