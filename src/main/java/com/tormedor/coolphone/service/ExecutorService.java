/*
 * A started service that acts on the action string of each intent it gets. Scan-and-clean work
 * runs on one shared single-thread executor, so queued jobs run one at a time in order.
 * Notification redraws go through NotificationHelper.show with the service as its
 * NotificationCallback, and onNotificationReady puts each result in the foreground under id 11.
 * The Handler field runs on the main thread. It turns message 1, which ScanResultTask sends when a
 * clean completes, into a separate cooling-complete notification.
 */
package com.tormedor.coolphone.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.bean.ScanResultInfo;
import com.tormedor.coolphone.common.AppContext;
import com.tormedor.coolphone.manager.CleanManager;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.settings.CameraFlash;
import com.tormedor.coolphone.settings.NotificationCallback;
import com.tormedor.coolphone.settings.NotificationHelper;
import com.tormedor.coolphone.settings.NotificationState;
import com.tormedor.coolphone.settings.SettingToggles;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.ThemeManager;

import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

/**
 * 一律后台线程池执行
 */
public class ExecutorService extends Service implements NotificationCallback
{

    static final String TAG = ExecutorService.class.getSimpleName();

    /**
     * Static, so it outlives a single service instance. onCreate creates it, execute creates it if
     * it is null, and onDestroy shuts it down and clears it.
     */
    private static java.util.concurrent.ExecutorService executor;

    /**
     * Built with the no-argument constructor while the service is constructed, so it binds to the
     * main thread's Looper. handleMessage therefore runs there even when the message comes from
     * the executor thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            // Only message 1 is handled here. Other codes go to Handler's default handling.
            switch (msg.what)
            {
                case 1:
                    AppContext.getInstance(getApplicationContext());
                    NotificationManager nm =
                            (NotificationManager) AppContext.context.getSystemService(NOTIFICATION_SERVICE);
                    Resources res = AppContext.context.getResources();
                    RemoteViews remoteViews =
                            new RemoteViews(AppContext.context.getPackageName(), R.layout.notification_cooling_complete);

                    int themeId = new ThemeManager().getCurrentTheme().themeResId;
                    // Reads the current theme's notification background and its title and message
                    // text styles. getResourceId returns 0 for any attribute the theme leaves
                    // unset.
                    TypedArray ta =
                            AppContext.context.obtainStyledAttributes(themeId, new int[]{R.attr.notifiBackground,
                                    R.attr.notifiBaseTitleStyle, R.attr.notifiMessageStyle});
                    int backgroundId = ta.getResourceId(0, 0);
                    int notifiTitleStyleId = ta.getResourceId(1, 0);
                    int notifiMessageStyleId = ta.getResourceId(2, 0);
                    // A text color stays white when its style id is 0 or its style has no
                    // textColor.
                    int notifiTextColor = Color.WHITE;
                    int notifiMessageTxtColor = Color.WHITE;

                    if (notifiTitleStyleId != 0)
                    {
                        TypedArray taNotifiTitleStyle =
                                AppContext.context.obtainStyledAttributes(notifiTitleStyleId,
                                        new int[]{android.R.attr.textColor});
                        notifiTextColor = taNotifiTitleStyle.getColor(0, Color.WHITE);
                        taNotifiTitleStyle.recycle();
                    }
                    if (notifiMessageStyleId != 0)
                    {
                        TypedArray taNotifiMessageStyle =
                                AppContext.context.obtainStyledAttributes(notifiMessageStyleId,
                                        new int[]{android.R.attr.textColor});
                        notifiMessageTxtColor = taNotifiMessageStyle.getColor(0, Color.WHITE);
                        taNotifiMessageStyle.recycle();
                    }
                    ta.recycle();

                    // A background id of 0 makes setBackgroundResource clear the background.
                    remoteViews.setInt(R.id.notifi_cooling_layout, "setBackgroundResource", backgroundId);
                    remoteViews.setTextColor(R.id.notifi_title_txtv, notifiTextColor);
                    remoteViews.setTextColor(R.id.notifi_message_txtv, notifiMessageTxtColor);
                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(AppContext.context);
                    // From Lollipop on a dedicated status icon is used, and on older versions the
                    // launcher icon.
                    int smallIcon =
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_stat_notify_task
                                    : R.drawable.ic_launcher;
                    CharSequence text = res.getString(R.string.app_name);
                    // The ticker is cut to its first 5120 characters when it is longer.
                    builder.setTicker(text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text);
                    builder.setSmallIcon(smallIcon);
                    builder.setContent(remoteViews);
                    // Id 101 differs from the foreground id 11, so this posts a second
                    // notification beside the foreground one.
                    nm.notify(101, builder.build());
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    };

    /**
     * Redraws the notification with no battery info and toolbox code 0.
     */
    public static void startNotification(Context c)
    {
        Intent i = new Intent(c, ExecutorService.class);
        i.setAction("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION");
        c.startService(i);
    }

    /**
     * Same action, with the battery info passed as a Parcelable extra.
     */
    public static void startBatteryNotification(Context c, BatteryInfo batteryInfo)
    {
        Intent i = new Intent(c, ExecutorService.class);
        i.setAction("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION");
        i.putExtra("extra_battery_info", batteryInfo);
        c.startService(i);
    }

    /**
     * Redraws the notification with the given toolbox button marked as being refreshed (flag 2,
     * as refreshNotification does).
     */
    public static void startToolboxNotification(Context c, int toolboxType)
    {
        Intent i = new Intent(c, ExecutorService.class);
        i.setAction("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION");
        // For Wi-Fi, 256 | 2 gives 258.
        i.putExtra("extra_toolbox_type", toolboxType | 2);
        c.startService(i);
    }

    /**
     * Handled by stopForeground(true): the foreground notification is removed, but the service
     * keeps running.
     */
    public static void cancelNotification(Context c)
    {
        Intent i = new Intent(c, ExecutorService.class);
        i.setAction("com.tormedor.coolphone.intent.action.ACTION_CANCEL_NOTIFICATION");
        c.startService(i);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        executor = Executors.newSingleThreadExecutor();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The system passes a null intent when it restarts this sticky service.
        if (intent == null)
        {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (StringUtils.isEmpty(action))
        {
            return START_STICKY;
        }

        Context context = getApplicationContext();

        if ("com.tormedor.coolphone.intent.action.ACTION_CLEAN_CONTROL".equals(action))
        {
            // The processing state is shown before the scan is queued. The listener switches it to
            // the action state once cleaning completes.
            NotificationHelper.show(context, null, NotificationState.obtain(NotificationState.STATE_PROCESSING), 0,
                    this);

            // The handler lets the task post message 1 for the cooling-complete notification.
            execute(new ScanResultTask(getApplicationContext(), handler, new CleanFinishedListener() {
                @Override
                public void onCleanFinished(Context context) {
                    NotificationHelper.show(context, null, NotificationState.obtain(NotificationState.STATE_ACTION), 0,
                        ExecutorService.this);
                }
            }));

        }
        else if ("com.tormedor.coolphone.intent.action.ACTION_AUTO_COOL".equals(action))
        {
            // Same scan and clean as ScanResultTask, but with null as the callback, so nothing
            // here redraws a notification or posts message 1.
            execute(new Runnable() {

                @Override
                public void run() {
                    CleanManager cleanManager = ServiceLocator.getCleanManager();
                    CypApplication context = CypApplication.getInstance();
                    ScanResultInfo result = cleanManager.scan(context);
                    // Copies the apks reference into bigFiles before cleaning, as ScanResultTask
                    // does.
                    result.bigFiles = result.apks;
                    cleanManager.cleanApps(context, result, null);
                }
            });
        }
        else if ("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION".equals(action))
        {
            // Null when the intent came from startNotification. The toolbox code is set only by
            // startToolboxNotification.
            BatteryInfo batteryInfo = intent.getParcelableExtra("extra_battery_info");
            NotificationHelper.show(context, batteryInfo, null, intent.getIntExtra("extra_toolbox_type", 0), this);
        }
        else if ("com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION_TOOLBOX_EVENT".equals(action))
        {
            // Only the flashlight branch sets it, and the other branches leave it false.
            boolean isRefresh = false;
            int type = intent.getIntExtra("extra_toolbox_type", 0);
            // 256 Wi-Fi, 512 mobile data, 768 Bluetooth, 1024 flashlight, 1536 brightness,
            // 2048 screen timeout (the codes NotificationHelper sends). Unknown types return
            // without any refresh.
            switch (type)
            {
                // Each toggle first redraws with its button marked as refreshing, then flips the
                // setting. isRefresh stays false, so no full redraw follows.
                case 256:

                    refreshNotification(context, type);
                    SettingToggles.toggleWifi(context);
                    break;
                case 512:
                    refreshNotification(context, type);
                    SettingToggles.toggleMobileData(context);
                    break;
                case 768:
                    refreshNotification(context, type);
                    SettingToggles.toggleBluetooth(context);
                    break;
                case 1024:

                    // switch_value_items is read by index: element 0 fills the turned-on toast and
                    // element 1 the turned-off toast.
                    Resources resources = context.getResources();
                    String[] flashToastArray = resources.getStringArray(R.array.switch_value_items);

                    if (CameraFlash.isOn())
                    {
                        if (CameraFlash.isOn())
                        {
                            refreshNotification(context, type);

                            try
                            {
                                // turnOff's result decides whether the full redraw at the end
                                // happens.
                                isRefresh = CameraFlash.turnOff();
                                // onStartCommand runs on the main thread, which is named "main".
                                // The check keeps Toast calls off any other thread.
                                if ("main".equals(Thread.currentThread().getName()))
                                {

                                    Toast.makeText(context,
                                            resources.getString(R.string.app_toast_flashlight, flashToastArray[1]),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (Throwable e)
                            {
                                // Redrawn with the flash's state, so the button leaves the
                                // refreshing mark.
                                isRefresh = true;
                            }
                        }
                    }
                    else
                    {
                        // Without a flash, nothing is redrawn or shown.
                        if (CameraFlash.hasFlash(context))
                        {
                            refreshNotification(context, type);

                            try
                            {
                                CameraFlash.turnOn();
                                isRefresh = true;
                                if ("main".equals(Thread.currentThread().getName()))
                                {
                                    Toast.makeText(context,
                                            resources.getString(R.string.app_toast_flashlight, flashToastArray[0]),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (RuntimeException e)
                            {
                                // If turnOn throws (the camera is busy), the warning toast is
                                // shown and the notification is redrawn with the flash's state.
                                isRefresh = true;
                                if ("main".equals(Thread.currentThread().getName()))
                                {
                                    Toast.makeText(context,
                                            R.string.notification_app_warning_flashlight, Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (Throwable e)
                            {

                            }
                        }
                    }
                    break;
                // Brightness and timeout cycle with no refreshing mark and no final redraw.
                case 1536:
                    SystemToggles.getInstance().cycleBrightness();
                    break;
                case 2048:
                    SystemToggles.getInstance().cycleScreenOffTimeout();
                    break;
                default:
                    return START_STICKY;

            }
            // A full redraw follows a flash toggle, also a failed one.
            if (isRefresh)
                NotificationHelper.show(context, null, null, 0, this);

        }
        else if ("com.tormedor.coolphone.intent.action.ACTION_CANCEL_NOTIFICATION".equals(action))
        {
            stopForeground(true);
        }

        // START_STICKY on every path asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    // Flag 2 marks the toolbox item as being refreshed
    private void refreshNotification(Context context, int type)
    {
        // For the flashlight, 1024 | 2 gives 1026.
        NotificationHelper.show(context, null, null, type | 2, this);
    }

    @Override
    public final void onNotificationReady(Notification notification)
    {
        // Each ready notification reuses id 11, so each redraw replaces the foreground
        // notification.
        startForeground(11, notification);
    }

    private static void execute(Runnable command)
    {
        // Covers a call made after onDestroy cleared the field.
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();
        executor.execute(command);
    }

    @Override
    public void onDestroy()
    {
        // Removes the foreground notification before the executor is shut down.
        stopForeground(true);
        // Its thread ends once the queued tasks are done. With the field cleared, the next
        // execute() builds a new executor.
        if (executor != null)
            executor.shutdown();
        executor = null;
        super.onDestroy();
    }

}
