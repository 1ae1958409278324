package com.tormedor.coolphone;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's main thread, named "main" as on a device: CypApplication.onCreate installs its
 * crash handlers only on the thread of that name. Each test starts the app as a new process would:
 * with the JVM's own default crash handler, not the one the previous test's app installed.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final Thread.UncaughtExceptionHandler PROCESS_DEFAULT_HANDLER =
            Thread.getDefaultUncaughtExceptionHandler();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Thread.currentThread().setName("main");
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_DEFAULT_HANDLER);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
