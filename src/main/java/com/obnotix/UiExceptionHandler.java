/*
 * Handler installed on the main thread. It reports a non-null throwable tagged "UI", then hands it
 * to the saved default handler, or ends its own process when none was saved.
 */
package com.obnotix;

import android.os.Process;

/**
 * 捕获主线程中的程序崩溃日志
 */

public final class UiExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        // A null throwable is ignored: nothing is reported and the process is not ended here.
        if (throwable != null) {
            CrashReporter.report(throwable, "UI");
            final Thread.UncaughtExceptionHandler h = CrashState.defaultHandler;
            if (h != null) {
                h.uncaughtException(thread, throwable);
            } else {
                // 没有默认处理器时直接结束进程
                Process.killProcess(Process.myPid());
            }
        }
    }
}
