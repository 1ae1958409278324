package com.tormedor.coolphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.tormedor.coolphone.R;
import com.tormedor.coolphone.util.FlashlightHelper;
import com.tormedor.coolphone.util.RadioControl;
import com.tormedor.coolphone.util.ScreenControl;
import com.tormedor.coolphone.util.ToggleManager;

public class NotificationMainOngoingReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationMainOngoingReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isReloadSwitch = false;
        // A null intent or action is ignored: nothing is toggled, shown or saved.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("com.tormedor.coolphone.intent.action.NOTIFICATION_FLASHLIGHT".equals(action)) {
            boolean isOn = FlashlightHelper.isOn();
            Resources resources = context.getResources();
            String[] switchValueItems = resources.getStringArray(R.array.switch_value_items);
            if (isOn) {
                if (FlashlightHelper.isOn()) {
                    // Each action passes its own code to ToggleManager.update before toggling:
                    // 1024 flashlight, 768 bluetooth, 512 mobile data, 256 wifi.
                    ToggleManager.getInstance().update(context, 1024);
                    try {
                        // Saving at the end depends on turnOff returning true; any throwable here
                        // is swallowed and nothing is saved.
                        isReloadSwitch = FlashlightHelper.turnOff();
                        // toast
                        if ("main".equals(Thread.currentThread().getName())) {
                            // Item 1 of switch_value_items is used for off and item 0 for on, so
                            // the array needs at least two entries.
                            Toast.makeText(
                                    context,
                                    resources.getString(
                                            R.string.app_toast_flashlight,
                                            switchValueItems[1]),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Throwable e) {
                    }
                }
            } else { // 開啟
                // Without a flash, the toggle state is not updated, no toast appears and nothing
                // is saved.
                if (!FlashlightHelper.hasFlash(context)) {
                } else {
                    ToggleManager.getInstance().update(context, 1024);

                    try {
                        FlashlightHelper.turnOn();
                        // Set only after turnOn returns without throwing.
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
                    } catch (IllegalStateException e) {
                        // warning toast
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
            ToggleManager.getInstance().update(context, 768);
            RadioControl.toggleBluetooth(context);
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_MOBILE_DATA".equals(action)) {
            ToggleManager.getInstance().update(context, 512);
            RadioControl.toggleMobileData(context);
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_WIFI".equals(action)) {
            ToggleManager.getInstance().update(context, 256);
            RadioControl.toggleWifi(context);
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_BRIGHTNESS".equals(action)) {
            // Radio and screen actions never set isReloadSwitch, so save runs only after a
            // flashlight change.
            ScreenControl.getInstance();
            ScreenControl.toggleBrightness();
        } else if ("com.tormedor.coolphone.intent.action.NOTIFICATION_SCREEN_LOCK".equals(action)) {
            ScreenControl.getInstance();
            ScreenControl.toggleScreenLock();
        }
        if (isReloadSwitch) {
            ToggleManager.getInstance().save(context);
        }
    }
}
