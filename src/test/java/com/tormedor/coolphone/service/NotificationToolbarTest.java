/*
 * Drives ExecutorService's foreground notification the way the system would. The app's
 * startService calls are only recorded, so each test takes the recorded intents with awaitStarted
 * and hands them to one ServiceController through deliver, numbering the start ids itself.
 * deliverNext does both and waits for a new Notification object. apply inflates its RemoteViews
 * into real views, so text, icons and click handlers can be checked. Battery state comes from
 * sticky ACTION_BATTERY_CHANGED broadcasts, and the notification's parts from the app_notification
 * preferences. setUp and tearDown reset SystemToggles and the camera flash, because both hold
 * state across tests.
 */
package com.tormedor.coolphone.service;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.RunningAppsShadow;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.activity.MainActivity;
import com.tormedor.coolphone.settings.CameraFlash;
import com.tormedor.coolphone.settings.SystemToggles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;

/**
 * Jobs 10 and 11: the ongoing notification ExecutorService posts, its toolbox buttons and its Cool
 * button. Robolectric records the services the app starts; each test hands ExecutorService the
 * intents the app sends it, as the system would.
 */
@RunWith(AppTestRunner.class)
public class NotificationToolbarTest {

    private Application app;
    private ServiceController<ExecutorService> service;
    /**
     * Start ids must grow with each delivery, as the system gives them; deliver pre-increments, so
     * the first id is 1.
     */
    private int startId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Drains every service start recorded so far, so awaitStarted sees only starts the test
        // itself causes.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services CypApplication.onCreate started
        }
        // SystemToggles keeps a static instance; clearing it keeps the instance from an earlier
        // test's Application out of this one.
        ReflectionHelpers.setStaticField(SystemToggles.class, "instance", null);
        service = Robolectric.buildService(ExecutorService.class).create();
    }

    @After
    public void tearDown() {
        // CameraFlash state is static and would carry into the next test if the flash were left
        // on.
        if (CameraFlash.isOn()) {
            CameraFlash.turnOff();
        }
    }

    private Notification last() {
        // Returns the notification last passed to startForeground; deliverNext relies on each
        // redraw being a new object.
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private Intent awaitStarted() throws InterruptedException {
        // A one-element array lets the lambda hand out the intent it took, since captured locals
        // must be effectively final; assertNotNull reports the case where nothing arrived.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull("the app started no service", next[0]);
        return next[0];
    }

    private void deliver(Intent intent) {
        // Runs the intent through onStartCommand with flags 0, as the system does for a plain
        // start.
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** Hands ExecutorService the next intent the app sent it and waits for the redrawn notification. */
    private Notification deliverNext() throws InterruptedException {
        Intent intent = awaitStarted();
        assertEquals(ExecutorService.class.getName(), intent.getComponent().getClassName());
        Notification before = last();
        deliver(intent);
        // Compared by identity: the same object means the service has not redrawn yet.
        waitFor(() -> last() != before);
        assertTrue("no notification redrawn for " + intent, last() != before);
        return last();
    }

    private View apply(android.widget.RemoteViews views) {
        // Inflating into a FrameLayout parent gives real views, so performClick on a button fires
        // its PendingIntent, which the tests below rely on.
        return views.apply(app, new FrameLayout(app));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String icon(View root, int id) {
        ImageView image = root.findViewById(id);
        // Icons are compared by resource entry name, taken from the resource id the drawable was
        // created from.
        return app.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private void setBattery(int level, int scale, int tenthsCelsius) {
        // Sent sticky so code that reads the last battery intent by registering a null receiver
        // gets these values.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius));
    }

    private void setSwitches(boolean primary, boolean shortcut, boolean temperature) {
        // commit writes synchronously, so the service's next read sees these switches.
        app.getSharedPreferences("app_notification", Context.MODE_PRIVATE).edit()
                .putInt("notification_version", 2)
                .putBoolean("isShowNotificationMain", primary)
                .putBoolean("isShowNotificationSwitcher", shortcut)
                .putBoolean("isShowNotificationTemperature", temperature)
                .commit();
    }

    @Test
    public void showsTheBatteryStateInTheChosenUnit() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        // 45 of 60 is 75 %; 42.0 °C is above the 35 °C threshold
        setBattery(45, 60, 420);
        Robolectric.buildService(SettingObserverService.class).create();

        // the observer writes the battery prefs and asks for the notification
        Notification n = deliverNext();
        // The ongoing notification uses id 11 and the ongoing flag.
        assertEquals(11, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The small icon's resource name carries the unit and the temperature: 420 tenths is 42
        // °C.
        assertEquals("centigrade_42", app.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
        View base = apply(n.contentView);
        assertEquals(app.getString(R.string.app_name), text(base, R.id.notifi_app_title_txtv));
        assertEquals("Battery 75%", text(base, R.id.notifi_app_battery_txtv));
        assertEquals("core_notifi_battery_6", icon(base, R.id.notifi_app_battery_imgv));
        assertEquals("42°C", text(base, R.id.notifi_app_temperature_txtv));
        assertEquals("core_notifi_thermometer_hot", icon(base, R.id.notifi_app_temperature_imgv));
        assertEquals("Cool", text(base, R.id.notifi_app_action_txtv));
        // Tapping the notification body opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // expanded view: the toolbox row in the theme's on/off colours
        View big = apply(n.bigContentView);
        assertEquals("Wi-Fi", text(big, R.id.notification_app_settings_wifi_txtv));
        assertEquals("switch_wifi_on", icon(big, R.id.notification_app_settings_wifi_imgv));
        // Wi-Fi on takes the enabled colour and Bluetooth off the disabled one, so both states of
        // the row are checked.
        assertEquals(app.getColor(R.color.core_notifi_shortcut_enabled),
                ((TextView) big.findViewById(R.id.notification_app_settings_wifi_txtv)).getCurrentTextColor());
        assertEquals("switch_bluetooth_off", icon(big, R.id.notification_app_settings_bluetooth_imgv));
        assertEquals(app.getColor(R.color.core_notifi_shortcut_disabled),
                ((TextView) big.findViewById(R.id.notification_app_settings_bluetooth_txtv)).getCurrentTextColor());

        // Fahrenheit, as the unit dialog stores it; a cool 30 °C battery
        app.getSharedPreferences("Temperature_Setting", Context.MODE_PRIVATE).edit()
                .putInt("Temperature_Setting", 2).commit();
        // 30 °C converts to 86 °F (30 × 9 / 5 + 32) and, being under the threshold, takes the
        // normal thermometer; 60 of 100 is 60 %.
        setBattery(60, 100, 300);
        n = deliverNext();
        assertEquals("fahrenheit_86", app.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
        base = apply(n.contentView);
        assertEquals("Battery 60%", text(base, R.id.notifi_app_battery_txtv));
        assertEquals("86°F", text(base, R.id.notifi_app_temperature_txtv));
        assertEquals("core_notifi_thermometer_normal", icon(base, R.id.notifi_app_temperature_imgv));
    }

    @Test
    public void theSettingsSwitchesChooseTheParts() throws Exception {
        // Main part off and shortcut row on: the settings row alone is the content view, with no
        // expanded view and no small icon.
        setSwitches(false, true, false);
        ExecutorService.startNotification(app);
        Notification n = deliverNext();
        assertEquals(R.layout.notification_app_settings, n.contentView.getLayoutId());
        assertNull(n.bigContentView);
        assertNull(n.getSmallIcon());

        // Main part on and shortcut row off: the base layout is the content view, and again there
        // is no expanded view.
        setSwitches(true, false, true);
        ExecutorService.startNotification(app);
        n = deliverNext();
        assertEquals(R.layout.notification_app_base, n.contentView.getLayoutId());
        assertNull(n.bigContentView);

        // both parts off: the helper asks the service to cancel, and the service leaves foreground
        setSwitches(false, false, true);
        ExecutorService.startNotification(app);
        // With both parts off, delivering the start makes the service send a second intent, the
        // cancel action; only the delivery of that intent stops the foreground state.
        deliver(awaitStarted());
        Intent cancel = awaitStarted();
        assertEquals("com.tormedor.coolphone.intent.action.ACTION_CANCEL_NOTIFICATION", cancel.getAction());
        deliver(cancel);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void eachToolboxButtonChangesItsSettingAndTheNotificationFollows() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.disable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        Robolectric.buildService(SettingObserverService.class).create();
        while (shadowOf(app).getNextStartedService() != null) {
            // the battery refresh the observer asked for
        }
        ExecutorService.startNotification(app);
        // The starting state is Wi-Fi off, Bluetooth off, manual brightness 51 and a 30 s timeout;
        // each block below taps one button and reads the redrawn expanded view.
        View big = apply(deliverNext().bigContentView);
        assertEquals("switch_wifi_off", icon(big, R.id.notification_app_settings_wifi_imgv));

        // Wi-Fi: the button shows it is working and takes no taps until the system reports
        big.findViewById(R.id.notification_app_wifi).performClick();
        big = apply(deliverNext().bigContentView);
        waitFor(wifi::isWifiEnabled);
        assertTrue(wifi.isWifiEnabled());
        // While the toggle is pending, the button shows wifi_disabled even though Wi-Fi is already
        // on; the state-change broadcast below ends that.
        assertEquals("wifi_disabled", icon(big, R.id.notification_app_settings_wifi_imgv));
        big.findViewById(R.id.notification_app_wifi).performClick();
        // A second tap during that time starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        big = apply(deliverNext().bigContentView);
        assertEquals("switch_wifi_on", icon(big, R.id.notification_app_settings_wifi_imgv));

        // Bluetooth
        big.findViewById(R.id.notification_app_bluetooth).performClick();
        big = apply(deliverNext().bigContentView);
        waitFor(bluetooth::isEnabled);
        // Bluetooth follows the same pattern: a busy icon until ACTION_STATE_CHANGED arrives, then
        // the on icon.
        assertEquals("bluetooth_disabled", icon(big, R.id.notification_app_settings_bluetooth_imgv));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        big = apply(deliverNext().bigContentView);
        assertEquals("switch_bluetooth_on", icon(big, R.id.notification_app_settings_bluetooth_imgv));

        // brightness 51 -> 128, screen timeout 30 s -> 1 min
        big.findViewById(R.id.notification_app_brightness).performClick();
        // The brightness tap sends an intent that must be delivered before the setting changes;
        // the redraw arrives as a separate start.
        deliver(awaitStarted());
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        big = apply(deliverNext().bigContentView);
        // 128 of 255 is about 50 %, which matches switch_brightness_50.
        assertEquals("switch_brightness_50", icon(big, R.id.notification_app_settings_brightness_imgv));
        big.findViewById(R.id.notification_app_screenlock).performClick();
        deliver(awaitStarted());
        // One step from 30 s gives 60 000 ms, shown as switch_timeout_1m.
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        big = apply(deliverNext().bigContentView);
        assertEquals("switch_timeout_1m", icon(big, R.id.notification_app_settings_screenlock_imgv));

        // flashlight on, then off
        big.findViewById(R.id.notification_app_flashlight).performClick();
        // The same flashlight intent is delivered twice: the first delivery turns the flash on and
        // the second turns it off.
        Intent flash = awaitStarted();
        Notification before = last();
        deliver(flash);
        assertTrue(CameraFlash.isOn());
        // Waits for a redraw whose expanded view shows the flash as on.
        waitFor(() -> last() != before && "core_notifi_flashlight_on".equals(
                icon(apply(last().bigContentView), R.id.notification_app_settings_flashlight_imgv)));
        big = apply(last().bigContentView);
        assertEquals("core_notifi_flashlight_on", icon(big, R.id.notification_app_settings_flashlight_imgv));
        deliver(flash);
        assertFalse(CameraFlash.isOn());

        // mobile data opens the system's data settings
        while (shadowOf(app).getNextStartedService() != null) {
            // redraws already checked
        }
        // The queue was drained first, so this tap is checked only for the activity it starts.
        big.findViewById(R.id.notification_app_mobiledata).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void ongoingReceiverHandlesTheSameButtons() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // The app's receiver handles the same actions as the notification buttons; setPackage
        // limits this broadcast to the app.
        app.sendBroadcast(new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_WIFI").setPackage(app.getPackageName()));
        // the Wi-Fi button is marked as working while the toggle runs
        View big = apply(deliverNext().bigContentView);
        // The receiver path also redraws the notification with Wi-Fi marked as busy.
        assertEquals("wifi_disabled", icon(big, R.id.notification_app_settings_wifi_imgv));
        assertEquals("switch_bluetooth_off", icon(big, R.id.notification_app_settings_bluetooth_imgv));
        waitFor(wifi::isWifiEnabled);
        assertTrue(wifi.isWifiEnabled());
        app.sendBroadcast(new Intent("com.tormedor.coolphone.intent.action.NOTIFICATION_SCREEN_LOCK").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // From 60 000 ms, the screen-lock action steps to 120 000 ms.
        assertEquals(120000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    @Config(shadows = RunningAppsShadow.class)
    public void coolButtonShowsProcessingThenCoolingComplete() throws Exception {
        // A single running app, Game, which the clean is expected to kill.
        RunningAppsShadow.run("com.example.game", "Game");
        ExecutorService.startNotification(app);
        View base = apply(deliverNext().contentView);
        base.findViewById(R.id.notifi_app_action_txtv).performClick();
        Intent clean = awaitStarted();
        assertEquals("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL", clean.getAction());
        Notification before = last();
        deliver(clean);
        // one main-looper task at a time, so the first redraw is seen before the clean's own
        for (int i = 0; i < 500 && last() == before; i++) {
            Thread.sleep(10);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        View processing = apply(last().contentView);
        assertEquals(app.getString(R.string.notification_app_processing), text(processing, R.id.notifi_app_action_txtv));
        processing.findViewById(R.id.notifi_app_action_txtv).performClick();
        // While processing, the button sends nothing.
        assertNull(shadowOf(app).getNextStartedService());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the processing state comes first; the clean then puts the Cool button back
        waitFor(() -> shadowOf(nm).getNotification(101) != null);
        assertNotNull("no cooling-complete notification", shadowOf(nm).getNotification(101));
        View complete = apply(shadowOf(nm).getNotification(101).contentView);
        assertEquals(app.getString(R.string.notification_cooling_complete_title), text(complete, R.id.notifi_title_txtv));
        assertEquals(java.util.Arrays.asList("com.example.game"), RunningAppsShadow.killed);
        // The foreground notification then shows Cool again, and a tap sends the clean action once
        // more.
        waitFor(() -> "Cool".equals(text(apply(last().contentView), R.id.notifi_app_action_txtv)));
        base = apply(last().contentView);
        assertEquals("Cool", text(base, R.id.notifi_app_action_txtv));
        base.findViewById(R.id.notifi_app_action_txtv).performClick();
        assertEquals("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL", awaitStarted().getAction());
    }
}
