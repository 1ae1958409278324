/*
 * Checks what CypApplication does at startup and afterwards. AppTestRunner gives each test a fresh
 * application on a thread named "main". The startup test reads the services started and the static
 * fields of SystemToggles and CrashState. The locale test drains the started-service queue before
 * and after onConfigurationChanged and compares the overlay windows. The crash test installs its
 * own default handler, then calls onCreate again so it can see crashes passed on.
 */
package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.obnotix.BackgroundExceptionHandler;
import com.obnotix.CrashState;
import com.obnotix.UiExceptionHandler;
import com.evvovia.swipe.common.TriggerManager;
import com.tormedor.coolphone.activity.LauncherActivity;
import com.tormedor.coolphone.settings.SystemToggles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs 1, 2 and 5: what CypApplication.onCreate sets going, a locale change, a crash. */
@RunWith(AppTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class AppStartTest {

    /**
     * The application Robolectric built from the manifest, already through onCreate when a test
     * starts.
     */
    private final CypApplication app = (CypApplication) RuntimeEnvironment.getApplication();

    /**
     * Drains the shadow's started-service queue, so a later call sees only services started since
     * the previous one; each entry is the short class name and the action, e.g.
     * ".service.ExecutorService null" when there is no action.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getComponent().getShortClassName() + " " + intent.getAction());
        }
        return started;
    }

    @Test
    public void onCreateSetsEverythingGoing() throws Exception {
        // Exactly these three starts, in this order, none with an action.
        assertEquals("[.service.SettingObserverService null, .service.ExecutorService null, "
                + ".service.LockScreenEventService null]", startedServices().toString());
        assertSame(app, SystemToggles.context);
        assertNotNull(SystemToggles.resolver);
        assertNotNull(SystemToggles.wifiManager);
        assertNotNull(SystemToggles.audioManager);
        assertNotNull(SystemToggles.connectivityManager);
        assertNotNull(SystemToggles.telephonyManager);
        // The application itself is the first registered listener, held through a WeakReference.
        assertSame(app, ((WeakReference<?>) SystemToggles.listeners.get(0)).get());

        // The UI handler goes on the current thread, which the runner named "main"; the background
        // handler becomes the process default.
        assertTrue(Thread.currentThread().getUncaughtExceptionHandler() instanceof UiExceptionHandler);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BackgroundExceptionHandler);
        assertEquals(app.getPackageName(), CrashState.packageName);

        // The favourites seeding thread runs once and marks it done.
        AppTestRunner.waitForSeeding();
        // The seeding thread sets this preference to 1 when it finishes.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("has_init_general_app_data", 0));

        // A created LauncherActivity must show up in the application's activityTracker.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(app.activityTracker.activities.contains(launcher));
    }

    @Test
    public void localeChangeRebuildsNotificationAndTriggers() {
        // triggers are static: a swipe watcher tick that ran past an earlier test's close leaves
        // them marked shown, and openForSettings would skip them
        TriggerManager.closeAll(app);
        // Opens the trigger windows and idles so they are added to the window manager before the
        // snapshot; the startedServices call below discards starts made so far.
        TriggerManager.openForSettings(app);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> before = new ArrayList<View>(windows.getViews());
        startedServices();

        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(Locale.FRANCE);
        // Delivers a configuration with the FRANCE locale, then idles so posted work runs.
        app.onConfigurationChanged(config);
        shadowOf(Looper.getMainLooper()).idle();

        // The locale change leads to a single start: ExecutorService with the notification action.
        assertEquals("[.service.ExecutorService com.tormedor.coolphone.intent.action.ACTION_NOTIFICATION]",
                startedServices().toString());
        List<View> after = windows.getViews();
        // The same number of windows, none of them the old ones, so every trigger view was removed
        // and added again.
        assertEquals(before.size(), after.size());
        for (View view : after) {
            assertTrue(!before.contains(view));
        }
    }

    @Test
    public void crashGoesThroughCrashReporterToSavedHandler() throws Exception {
        final List<String> passedOn = new ArrayList<String>();
        Thread.UncaughtExceptionHandler saved = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                passedOn.add(thread.getName() + ": " + throwable.getMessage());
            }
        };
        // The handler the process had before the app started is the one onCreate saves.
        Thread.setDefaultUncaughtExceptionHandler(saved);
        try {
            // Runs onCreate again with the test's handler as the default, so this call saves that
            // handler and installs the app's handlers over it.
            app.onCreate();
            assertSame(saved, CrashState.defaultHandler);
            // An uncaught exception on this thread goes to the default handler, the
            // BackgroundExceptionHandler; join waits until it has been handled.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("in the background");
                }
            }, "worker");
            worker.start();
            worker.join();
            // Calls the main thread's handler directly rather than throwing, so the test thread
            // survives the UI crash.
            Thread.currentThread().getUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("on the ui"));
        } finally {
            // Clears the test's handler even on failure, so it does not stay the process default.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // Both crashes reach the saved handler, the worker's first since it was joined before the
        // UI call.
        assertEquals("[worker: in the background, main: on the ui]", passedOn.toString());
        List<String> reported = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReporter")) {
            // The first four characters of the message are the tag, "[BG]" or "[UI]", followed
            // here by the exception's message; containsAll allows other CrashReporter lines.
            reported.add(item.msg.substring(0, 4) + item.throwable.getMessage());
        }
        assertTrue(reported.toString(), reported.containsAll(java.util.Arrays.asList("[BG]in the background", "[UI]on the ui")));
    }
}
