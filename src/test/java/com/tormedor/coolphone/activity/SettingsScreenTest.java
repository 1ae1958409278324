/*
 * Drives the settings screen through its notification switches, its app wall, its rows that open
 * other screens and the temperature unit dialog. openSettings reaches the screen as a user does,
 * from the main screen's menu, and returns only once the app wall is loaded. notificationRestarted
 * reports and clears the service starts that rebuild the notification, so each call sees only what
 * happened since the last. clickAndGetStarted taps a row and returns the activity it started.
 * Switch states are stored in the app_notification preferences, and a new screen must read them
 * back.
 */
package com.tormedor.coolphone.activity;

import static com.tormedor.coolphone.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvovia.swipe.activity.CoolSwipeSettingActivity;
import com.tormedor.coolphone.AppTestRunner;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.fragment.TemperatureSettingDialogFragment;
import com.tormedor.coolphone.settings.TemperatureSetting;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Job 28 (settings screen) and job 29 (temperature unit dialog). */
@RunWith(AppTestRunner.class)
public class SettingsScreenTest {
    /**
     * Action of the service start that asks for the notification to be rebuilt.
     */
    static final String NOTIFY = "com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION";

    /** The main screen's menu item 0 opens Settings; the returned screen has its loader done. */
    static ActivityController<SettingActivity> openSettings() throws Exception {
        // ButterKnife's click debounce is a static flag turned back on by a runnable on the main
        // looper; a looper dropped at the end of an earlier test would leave every row dead
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Set before any activity is built, so the first click on the new screen is not swallowed.
        debounce.setBoolean(null, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shadowOf(main.get()).clickMenuItem(0));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is paused and stopped before Settings is built, as when one screen
        // covers another.
        main.pause().stop();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        // The app wall adapter is set only once loading finishes, so the caller gets a screen
        // ready for the row checks.
        waitFor(() -> settings.get().recommend.getAdapter() != null);
        return settings;
    }

    /** Whether the notification service was asked to rebuild the notification (then forgets the requests). */
    static boolean notificationRestarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Any started service with the NOTIFY action counts, however many there are.
        boolean restarted = app.getAllStartedServices().stream().anyMatch(i -> NOTIFY.equals(i.getAction()));
        // Because the starts are cleared, a second call returns false unless another start
        // happened; the last step of temperatureUnitDialog relies on this.
        app.clearStartedServices();
        return restarted;
    }

    static Intent clickAndGetStarted(android.app.Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // Ten milliseconds of looper time run the posted runnable that turns ButterKnife's
        // debounce back on, so the next row can be clicked; the started intent is then read from
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void switchesRowsAndAppWall() throws Exception {
        SettingActivity a = openSettings().get();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        SharedPreferences prefs = app.getSharedPreferences("app_notification", 0);
        assertTrue(a.notifiPrimarySwitch.isChecked() && a.notifiShortcutSwitch.isChecked()
                && a.notifiTemperatureSwitch.isChecked());
        assertEquals(View.VISIBLE, a.notifiPrimaryPriview.getVisibility());
        // Starts made while opening the screen are dropped, so each check below sees only its own
        // switch.
        shadowApp.clearStartedServices();

        // Each switch writes false to its own key, hides its preview where it has one, and
        // restarts the notification. The getBoolean defaults are the opposite of the expected
        // value, so a missing key fails.
        a.notifiPrimarySwitch.performClick();
        assertFalse(prefs.getBoolean("isShowNotificationMain", true));
        assertEquals(View.GONE, a.notifiPrimaryPriview.getVisibility());
        assertTrue(notificationRestarted());
        a.notifiShortcutSwitch.performClick();
        assertFalse(prefs.getBoolean("isShowNotificationSwitcher", true));
        assertEquals(View.GONE, a.notifiShortcutPriview.getVisibility());
        assertTrue(notificationRestarted());
        a.notifiTemperatureSwitch.performClick();
        assertFalse(prefs.getBoolean("isShowNotificationTemperature", true));
        assertTrue(notificationRestarted());
        // Switching the primary back on writes true and shows its preview again.
        a.notifiPrimarySwitch.performClick();
        assertTrue(notificationRestarted());
        assertTrue(prefs.getBoolean("isShowNotificationMain", false));
        assertEquals(View.VISIBLE, a.notifiPrimaryPriview.getVisibility());

        // a new settings screen loads the stored switches
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> again.recommend.getAdapter() != null);
        assertTrue(again.notifiPrimarySwitch.isChecked());
        // The reloaded state is primary on, with shortcut and temperature off.
        assertFalse(again.notifiShortcutSwitch.isChecked() || again.notifiTemperatureSwitch.isChecked());
        assertEquals(View.GONE, again.notifiShortcutPriview.getVisibility());

        // the app wall from xml/coolphone_app_walls; a tap opens the app's market page
        assertEquals(2, a.recommend.getAdapter().getItemCount());
        View first = a.recommend.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("CoolMe", ((TextView) first.findViewById(R.id.app_name)).getText().toString());
        first.performClick();
        assertEquals("market://details?id=com.example.coolme",
                shadowOf(a).getNextStartedActivity().getDataString());

        Intent rate = clickAndGetStarted(a, R.id.setting_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row points at this app's own market page, so the package name is part of the
        // URL.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        assertEquals(AboutActivity.class.getName(),
                clickAndGetStarted(a, R.id.setting_about).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(),
                clickAndGetStarted(a, R.id.setting_feed_back).getComponent().getClassName());
        assertEquals(CoolSwipeSettingActivity.class.getName(),
                clickAndGetStarted(a, R.id.setting_swipe).getComponent().getClassName());
        assertEquals(ThemeActivity.class.getName(),
                clickAndGetStarted(a, R.id.setting_theme).getComponent().getClassName());
    }

    @Test
    public void notificationPreviewTextsAreWhiteOnTheNotificationBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pairs of stored theme index and the notification background it must produce: 0 gives
        // blue, 3 gives black.
        int[][] themes = { { 0, R.color.data_notifi_background_blue }, { 3, R.color.data_notifi_background_black } };
        for (int[] theme : themes) {
            // commit() writes synchronously, so the screen opened next reads the new theme.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("key_current_theme", theme[0]).commit();
            SettingActivity a = openSettings().get();
            // The preview background is set after the screen opens, so it is awaited.
            waitFor(() -> a.notifiPrimaryPriview.getBackground() instanceof ColorDrawable);
            assertEquals(app.getColor(theme[1]), ((ColorDrawable) a.notifiPrimaryPriview.getBackground()).getColor());
            // Battery and temperature texts stay white on both backgrounds.
            assertEquals(Color.WHITE, a.notifiBaseBatteryText.getCurrentTextColor());
            assertEquals(Color.WHITE, a.notifiBaseTemeratureText.getCurrentTextColor());
        }
    }

    @Test
    public void temperatureUnitDialog() throws Exception {
        SettingActivity a = openSettings().get();
        Application app = RuntimeEnvironment.getApplication();
        TextView label = a.temperature.findViewById(R.id.indicator_action);
        // Before any choice the row shows the Celsius label.
        assertEquals(app.getString(R.string.temperature_centigrade_unit), label.getText().toString());
        shadowOf(app).clearStartedServices();

        a.temperature.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TemperatureSettingDialogFragment dialog =
                (TemperatureSettingDialogFragment) a.getFragmentManager().findFragmentByTag("");
        View view = dialog.getView();
        assertTrue(((CheckBox) view.findViewById(R.id.check_box_c)).isChecked());
        // Tapping the Fahrenheit row stores unit 2, relabels the row, restarts the notification
        // and dismisses the dialog.
        view.findViewById(R.id.temperature_setting_units_f_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TemperatureSetting.getTemperature(app));
        assertEquals(app.getString(R.string.temperature_fahrenheit_unit), label.getText().toString());
        assertTrue(notificationRestarted());
        assertFalse(dialog.isAdded());

        // choosing the unit already set closes the dialog and changes nothing
        a.temperature.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (TemperatureSettingDialogFragment) a.getFragmentManager().findFragmentByTag("");
        // Reopened, the dialog has the Fahrenheit box checked, taken from the stored unit.
        assertTrue(((CheckBox) dialog.getView().findViewById(R.id.check_box_f)).isChecked());
        dialog.getView().findViewById(R.id.temperature_setting_units_f_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This time there is no restart, and the stored unit stays 2.
        assertFalse(notificationRestarted());
        assertEquals(2, TemperatureSetting.getTemperature(app));
    }
}
