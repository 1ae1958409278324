package com.tormedor.coolphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obnotix.BackgroundExceptionHandler;
import com.obnotix.CrashState;
import com.obnotix.UiExceptionHandler;
import com.tormedor.coolphone.settings.SystemToggles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateSetsEverythingGoing() throws Exception {
        CypApplication app = (CypApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        Intent i;
        while ((i = shadow.getNextStartedService()) != null) {
            System.out.println("STARTED " + i);
        }
        System.out.println("default=" + Thread.getDefaultUncaughtExceptionHandler() + " saved=" + CrashState.defaultHandler
                + " main=" + Thread.currentThread().getUncaughtExceptionHandler());
        System.out.println("listeners=" + SystemToggles.listeners.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(2000);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= 5) System.out.println(item);
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THREAD " + t.getName());
    }

    @Test
    public void second() throws Exception {
        System.out.println("2 default=" + Thread.getDefaultUncaughtExceptionHandler() + " saved=" + CrashState.defaultHandler);
    }
}
