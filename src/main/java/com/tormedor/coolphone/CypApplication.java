/*
 * Application entry point that sets up process-wide state before other components run. onCreate
 * stores the singleton and context and fills the static system-service fields of SystemToggles. It
 * then starts three services, sets up push, schedules a temperature sample every minute and
 * registers itself as a SystemToggles listener. Last, it installs the crash handlers and starts
 * app-list loading and analytics. Tick code 9 starts the auto-cool check: above 35 degrees, app
 * not in front, five minutes since the last mark and autoCool on in the current mode all lead to
 * starting the auto-cool service. A locale change restarts the notification and triggers.
 */
package com.tormedor.coolphone;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.obnotix.BackgroundExceptionHandler;
import com.obnotix.CrashState;
import com.obnotix.UiExceptionHandler;
import com.tormedor.coolphone.bean.BatteryInfo;
import com.tormedor.coolphone.database.vo.ModeEntity;
import com.tormedor.coolphone.manager.impl.ServiceLocator;
import com.tormedor.coolphone.service.ExecutorService;
import com.tormedor.coolphone.service.LockScreenEventService;
import com.tormedor.coolphone.service.SettingObserverService;
import com.tormedor.coolphone.settings.GeneralAppManager;
import com.tormedor.coolphone.settings.GeneralAppInitTask;
import com.tormedor.coolphone.settings.SystemToggles;
import com.tormedor.coolphone.settings.TickListener;
import com.tormedor.coolphone.activity.LauncherActivity;
import com.flurry.android.FlurryAgent;
import com.parse.Parse;
import com.parse.PushService;
import com.evvovia.swipe.common.TriggerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CypApplication extends Application implements TickListener {
    
    final static String TAG = CypApplication.class.getSimpleName();
    
    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static CypApplication instance;

    /**
     * Returned by the getApplicationContext override in place of the framework's value.
     */
    private static Context appContext;

    /**
     * Locale at creation or at the last configuration change; onConfigurationChanged compares
     * against it to detect a language switch.
     */
    private Locale locale;

    /**
     * Registered below for activity lifecycle callbacks and left public for other code to read.
     */
    public ActivityLifecycleTracker activityTracker;

    public static CypApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        locale = getResources().getConfiguration().locale;

        // Set early so that getInstance works for the rest of onCreate and for later callbacks
        // such as onTick.
        instance = this;

        appContext = this;

        activityTracker = new ActivityLifecycleTracker();

        registerActivityLifecycleCallbacks(activityTracker);
        
        // The toggle code reads these static fields, so they are filled before
        // SystemToggles.getInstance and addListener are called further down. listeners gets a new
        // empty list each time onCreate runs.
        SystemToggles.resolver = this.getContentResolver();
        SystemToggles.connectivityManager = (ConnectivityManager) 
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        SystemToggles.wifiManager = (WifiManager) 
                this.getSystemService(Context.WIFI_SERVICE);
        SystemToggles.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        SystemToggles.audioManager = (AudioManager) 
                this.getSystemService(Context.AUDIO_SERVICE);
        SystemToggles.context = this;
        SystemToggles.listeners = new ArrayList<>();
        SystemToggles.telephonyManager = (TelephonyManager) 
                this.getSystemService(Context.TELEPHONY_SERVICE);
        
        //启动监控系统设置的Service
        startService(new Intent(this, SettingObserverService.class));

        startService(new Intent(this, ExecutorService.class));
        
        startService(LockScreenEventService.createIntent(this));
        
        // 初始化Push
        Parse.initialize(this,getString(R.string.application_id),getString(R.string.client_key));
        //默认打开的Activity
        PushService.setDefaultPushCallback(this, LauncherActivity.class);

        // The executor's single thread first runs the sample one minute after start and then once
        // a minute. No reference to the executor is kept, so the schedule can't be cancelled from
        // here.
        Executors.newSingleThreadScheduledExecutor()
                .scheduleAtFixedRate(new CollectTemperatureTask(), 1, 1, TimeUnit.MINUTES);

        // The singleton is created first; after addListener, this application receives onTick
        // calls.
        SystemToggles.getInstance();
        SystemToggles.addListener(this);

        // 安装崩溃处理器，必须在UI线程中调用
        if (this == null) {
            throw new IllegalArgumentException("The Context can not is null.");
        }
        // The calling thread must be named "main", so that the UI handler is set on the main
        // thread.
        Thread thread = Thread.currentThread();
        if (!"main".equals(thread.getName())) {
            throw new IllegalStateException("The method must be invoked in ui thread");
        }
        CrashState.initialized = true;
        CrashState.packageName = getPackageName();
        // The previous default handler is saved before it is replaced. If the replacement came
        // first, the saved value would be BackgroundExceptionHandler itself, and it would call
        // itself.
        CrashState.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // On the main thread this per-thread handler takes precedence over the default one; other
        // threads without their own handler fall to BackgroundExceptionHandler.
        thread.setUncaughtExceptionHandler(new UiExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(new BackgroundExceptionHandler());

        GeneralAppManager appManager = GeneralAppManager.getInstance();
        // App-list loading runs on its own thread, started here, so it does not hold up onCreate.
        GeneralAppInitTask appManagerThread = new GeneralAppInitTask(appManager, this);
        appManagerThread.start();

        String adjustToken = this.getResources().getString(R.string.adjust_app_key);
        // Analytics run against the production environment and log only errors.
        String adjustEnv = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, adjustToken, adjustEnv);
        config.setLogLevel(LogLevel.ERROR);
        Adjust.onCreate(config);

        FlurryAgent.init(this, getString(R.string.flurry_key));
    }
    /**
     * 当配置更改时触发
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The notification and triggers are reset only when both the old and the new locale are
        // known and differ. locale is updated in every case, so a null new locale makes the next
        // change skip the reset.
        Locale old = locale;
        Locale newLocale = newConfig.locale;
        Context applicationContext = getApplicationContext();

        //当系统语言发生变化时触发
        if (old != null && newLocale != null && !old.equals(newLocale)) {
            ExecutorService.startNotification(applicationContext);
            TriggerManager.closeAll(applicationContext);
            TriggerManager.openForSettings(applicationContext);
        }
        locale = newLocale;
    }
    
    @Override
    public Context getApplicationContext() {
        // Returns the Application stored in onCreate, so a call made before onCreate gets null.
        return appContext;
    }
    
    //计算用户打开CoolPhone的次数
    public final void incrementLaunchCount(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as 0, so the first call stores 1.
        int times = sharedPreferences.getInt("key_cool_phone_times", 0);
        sharedPreferences.edit().putInt("key_cool_phone_times", times + 1).apply();
    }

    // 当前应用是否在前台运行
    private boolean isAppOnForeground() {
        //获取运行程序组件的管理类
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //获取当前应用程序的包名
        String pkgName = getPackageName();
        //获取当前正在运行的应用，getRunningTasks返回的是App Task的List
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        // Only the top task is requested. The app counts as in front when that task exists and its
        // top activity belongs to this package; an empty list means not in front.
        return taskInfoList.size() > 0 && pkgName.equals(taskInfoList.get(0).topActivity.getPackageName());
    }

    // 距离上次记录是否间隔5分钟以上，是则记录当前时间
    private boolean isMoreThanFiveMinutes() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        long now = System.currentTimeMillis();
        // With no run recorded yet, the first hot tick counts as past the five minutes.
        long lastRecorded = sharedPreferences.getLong("key_more_than_time", 0L);
        // Example: last mark 1,000,000 ms and now 1,299,999 ms differ by 299,999, which is below
        // 300,000, so the result is false and nothing is stored. At 1,300,000 ms it is true and
        // now becomes the new mark.
        boolean moreThanFiveMinutes = ((now - lastRecorded) >= 5 * 60 * 1000L);
        // The mark is written whenever this check passes, even if the mode check after it finds
        // autoCool off. That also holds back the next start for five minutes.
        if (moreThanFiveMinutes) {
            sharedPreferences.edit().putLong("key_more_than_time", now).apply();
        }
        return moreThanFiveMinutes;
    }
    
    // 收到事件码 9 时，在后台判断是否需要执行自动降温
    @Override
    public final void onTick(int code) {
        // Any other code is ignored.
        if(code == 9) {
            // The checks run on the thread pool, off the calling thread. With
            // THREAD_POOL_EXECUTOR, several of these checks can run at the same time.
            new AsyncTask() {
                @Override
                protected final Object doInBackground(Object... params) {
                    SystemToggles toggle = SystemToggles.getInstance();
                    BatteryInfo batteryInfo = toggle.getBatteryInfo();
                    // The checks run in this order: temperature, then foreground, then the
                    // five-minute gate (which writes a new mark), then the mode. A failed check
                    // ends the run quietly.
                    if (batteryInfo.temperature > 35) {
                        if (isAppOnForeground()) {
                            //应用当前是前台运行状态
                        } else if (!isMoreThanFiveMinutes()) {
                            // 未间隔5分钟以上
                        } else {
                            CypApplication cypApplication = CypApplication.getInstance();
                            ModeEntity currentMode = ServiceLocator.getModeStore(cypApplication).getCurrentMode();
                            // A missing current mode is treated the same as autoCool being off.
                            if (null == currentMode || !currentMode.autoCool) {
                                // AutoCool 为关闭状态
                            } else {
                                Intent intent = new Intent("com.tormedor.coolphone.intent.action.ACTION_AUTO_COOL");
                                // A service intent must name its package to be delivered (API 21+).
                                intent.setPackage(cypApplication.getPackageName());
                                cypApplication.startService(intent);
                            }
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
