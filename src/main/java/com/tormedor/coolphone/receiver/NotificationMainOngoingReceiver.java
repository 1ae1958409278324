/*
 * Handles broadcasts from the ongoing notification's buttons, dispatching on the intent action to
 * toggle the flashlight, Bluetooth, mobile data or Wi-Fi, or to cycle brightness or screen-off
 * timeout. Before flipping a setting, each toggle path marks its button through
 * ExecutorService.startToolboxNotification. Only the flashlight branch sets isReloadSwitch, and
 * when it is set the main notification is rebuilt through ExecutorService.startNotification after
 * the dispatch. Toasts appear only when the receiver runs on the thread named main.
 */
package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.settings.CameraFlash;
import com.tormedor.coolphone.settings.SettingToggles;
import com.tormedor.coolphone.settings.SystemToggles;

public class NotificationMainOngoingReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationMainOngoingReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays false for every action except the flashlight one, so the other buttons never reach
        // the final startNotification call.
        boolean isReloadSwitch = false;
        // A null intent or action ends the call with nothing toggled or redrawn.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("com.tormedor.coolphone.intent.action.NOTIFICATION_FLASHLIGHT".equals(action)) {
            // This reading picks the branch, and the off branch reads the state again before
            // marking the button, so if the flash is no longer on by then, nothing happens.
            boolean isOn = CameraFlash.isOn();
            Resources resources = context.getResources();
            // Index 0 fills the toast for switching on and index 1 the toast for switching off, so
            // the array needs at least two items.
            String[] switchValueItems = resources.getStringArray(R.array.switch_value_items);
            if (isOn) {
                if (CameraFlash.isOn()) {
                    // Each action marks its own toolbox button in the notification before toggling:
                    // 1024 flashlight, 768 bluetooth, 512 mobile data, 256 wifi.
                    ExecutorService.startToolboxNotification(context, 1024);
                    try {
                        // Saving at the end depends on turnOff returning true or throwing.
                        isReloadSwitch = CameraFlash.turnOff();
                        // toast
                        if ("main".equals(Thread.currentThread().getName())) {
                            // The toast is shown only on the thread named main; on any other
                            // thread the flash still turns off, with no feedback.
                            Toast.makeText(
                                    context,
                                    resources.getString(
                                            R.string.app_toast_flashlight,
                                            switchValueItems[1]),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Throwable e) {
                        // Redrawn with the flash's state, so the button leaves the refreshing mark.
                        isReloadSwitch = true;
                    }
                }
            } else { // 開啟
                // With no flash on the device the press is ignored: no button is marked, no toast
                // is shown and isReloadSwitch stays false.
                if (!CameraFlash.hasFlash(context)) {
                } else {
                    ExecutorService.startToolboxNotification(context, 1024);

                    // Any Throwable from turnOn that is not a RuntimeException is swallowed, and
                    // isReloadSwitch stays false, so the notification is not rebuilt.
                    try {
                        CameraFlash.turnOn();
                        // Set once turnOn returns, or by the warning below if it throws.
                        isReloadSwitch = true;
                        // toast
                        if ("main".equals(Thread.currentThread().getName())) {
                            Toast.makeText(
                                    context,
                                    resources.getString(
                                            R.string.app_toast_flashlight,
                                            switchValueItems[0]),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (RuntimeException e) {
                        // warning toast, and a redraw with the flash's state
                        isReloadSwitch = true;
                        if ("main".equals(Thread.currentThread().getName())) {
                            Toast.makeText(
                                    context,
                                    R.string.notification_app_warning_flashlight,
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (Throwable throwable) {
                    }
                }
            }
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_BLUETOOTH".equals(action)) {
            ExecutorService.startToolboxNotification(context, 768);
            SettingToggles.toggleBluetooth(context);
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_MOBILE_DATA".equals(action)) {
            ExecutorService.startToolboxNotification(context, 512);
            SettingToggles.toggleMobileData(context);
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_WIFI".equals(action)) {
            ExecutorService.startToolboxNotification(context, 256);
            SettingToggles.toggleWifi(context);
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_BRIGHTNESS".equals(action)) {
            // Brightness and screen-lock presses mark no toolbox button and never lead to
            // startNotification; getInstance is called before each static cycle method.
            SystemToggles.getInstance();
            SystemToggles.cycleBrightness();
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_SCREEN_LOCK".equals(action)) {
            SystemToggles.getInstance();
            SystemToggles.cycleScreenOffTimeout();
        }
        // True after turnOn returns, after turnOn throws a RuntimeException, after turnOff returns
        // true, or after turnOff throws.
        if (isReloadSwitch) {
            ExecutorService.startNotification(context);
        }
    }
}
