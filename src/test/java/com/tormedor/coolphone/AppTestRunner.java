/*
 * A JUnit runner for the app's Robolectric tests, plus static helpers those tests share. Before
 * every test it names the thread "main" and restores the default crash handler captured when the
 * class was loaded. waitFor alternates simulated main-looper time with real sleeps until a
 * condition holds. waitForSeeding builds on it, and launcherEntry resolves the manifest's launcher
 * intent through the package manager.
 */
package com.tormedor.coolphone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's main thread, named "main" as on a device: CypApplication.onCreate installs its
 * crash handlers only on the thread of that name. Each test starts the app as a new process would:
 * with the JVM's own default crash handler, not the one the previous test's app installed.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /**
     * Captured once, when the runner class loads, before any test's application could install its
     * own handler.
     */
    private static final Thread.UncaughtExceptionHandler PROCESS_DEFAULT_HANDLER =
            Thread.getDefaultUncaughtExceptionHandler();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Both steps come before super.beforeTest, which sets up the application, so onCreate sees
        // the name and the clean default handler.
        Thread.currentThread().setName("main");
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_DEFAULT_HANDLER);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Runs the main looper, with real time in between for the app's own threads (AsyncTasks,
     * loaders), until the condition holds; 30 s at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 1500 rounds, each running 10 ms of looper time and then sleeping 10 ms of real time; the
        // condition is checked after the looper runs, so a condition already true still costs one
        // idle.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets the first-run favourites seeding thread that CypApplication starts finish. */
    public static void waitForSeeding() {
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("has_init_general_app_data", 0) == 1);
    }

    /** The intent a launcher sends for the app's home-screen entry of this activity (the manifest's). */
    public static Intent launcherEntry(Class<?> activity) {
        Context app = RuntimeEnvironment.getApplication();
        // Limited to the app's package, so only its manifest entries match; they are compared by
        // full class name.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (entry.activityInfo.name.equals(activity.getName())) {
                return main.setClassName(app, entry.activityInfo.name);
            }
        }
        throw new AssertionError("no launcher entry for " + activity.getName());
    }
}
