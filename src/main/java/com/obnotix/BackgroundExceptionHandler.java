/*
 * Default handler for threads that have no handler of their own: it reports the throwable tagged
 * "BG", then passes it on to the handler saved in CrashState.
 */
package com.obnotix;

/**
 * 捕获子线程的程序崩溃日志
 */

public final class BackgroundExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {

        CrashReporter.report(throwable, "BG");

        final Thread.UncaughtExceptionHandler h = CrashState.defaultHandler;
        if (h != null) {
            h.uncaughtException(thread, throwable);
        }
    }
}
