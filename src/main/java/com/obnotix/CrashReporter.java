/*
 * Has one static logging entry point and no instances. The message joins the caller's tag,
 * CrashState.packageName and the current thread name, and passing the throwable to Log.e prints
 * its stack trace.
 */
package com.obnotix;

import android.util.Log;

/**
 * 记录崩溃日志: writes the crash, with the app package and the thread kind ("UI" or "BG"), to the
 * log before the handlers pass it on.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    private CrashReporter() {
    }

    public static void report(Throwable throwable, String tag) {
        Log.e(TAG, "[" + tag + "] crash in " + CrashState.packageName + " on thread "
                + Thread.currentThread().getName(), throwable);
    }
}
