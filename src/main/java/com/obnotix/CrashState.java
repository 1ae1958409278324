/*
 * Static fields shared by the crash handlers. CypApplication.onCreate fills them before installing
 * the handlers, which read defaultHandler to pass crashes on.
 */
package com.obnotix;

public final class CrashState {

    /**
     * 是否初始化过
     */
    public static volatile boolean initialized;
    /**
     * 应用包名称
     */
    public static String packageName;
    /**
     * 系统默认的 UncaughtExceptionHandler
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
}
