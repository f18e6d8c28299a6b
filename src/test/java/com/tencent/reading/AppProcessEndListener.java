package com.tencent.reading;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric runs every test in one JVM, while on a device each start of the app is a process of its own. The app's
 * Application installs a crash handler for its whole process (CrashMonitor, which ends the process on a crash), and in
 * the shared JVM it would outlive the test that started the app: a late failure on a thread that test left running
 * would end the runs of the tests after it. So after each test the JVM's own handler is put back, as if that test's
 * process had ended.
 * <p>
 * The work a test's screens handed to the app's idle pool (priority 2; each resumed screen's push-stat task, for one)
 * ends with that test's process too: it is waited for before the next test sets up its application. That setup drops
 * the old application's activity thread and builds the new Application before attaching it, and work still running
 * then fails there (the first to touch GuidManager would fail its holder's init for the rest of the JVM).
 */
public class AppProcessEndListener extends RunListener {

    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void testFinished(Description description) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        ThreadPoolExecutor idlePool = idlePool();
        for (int i = 0; idlePool != null && i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    /** The app's idle pool, as Robolectric's sandbox (the loader of its main thread) holds it; null outside one. */
    private static ThreadPoolExecutor idlePool() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            ClassLoader loader = thread.getContextClassLoader();
            for (Class<?> type = loader == null ? null : loader.getClass(); type != null; type = type.getSuperclass()) {
                if (type.getName().equals("org.robolectric.internal.bytecode.SandboxClassLoader")) {
                    return (ThreadPoolExecutor) Class.forName("com.tencent.reading.task.ThreadPoolHelper", true, loader)
                            .getMethod("getThreadPool", int.class).invoke(null, 2);
                }
            }
        }
        return null;
    }
}
