package com.tencent.reading;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Robolectric runs every test in one JVM, while on a device each start of the app is a process of its own. The app's
 * Application installs a crash handler for its whole process (CrashMonitor, which ends the process on a crash), and in
 * the shared JVM it would outlive the test that started the app: a late failure on a thread that test left running
 * would end the runs of the tests after it. So after each test the JVM's own handler is put back, as if that test's
 * process had ended.
 */
public class AppProcessEndListener extends RunListener {

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
    }
}
