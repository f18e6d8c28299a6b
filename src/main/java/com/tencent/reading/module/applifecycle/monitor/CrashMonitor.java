/*
 * Keeps the app running after uncaught exceptions where it can, and otherwise restarts or kills
 * the process. installUndieCrashHandler chains a handler in front of the previous default one.
 * That handler ignores finalizer timeouts after stopping the watchdog, adds memory figures to
 * OutOfMemoryError, and reports the crash. In the main process it then re-enters the crashed
 * thread's loop; in other processes it kills the process. replaceSysDefaultCrashHandler installs a
 * different handler that reports the crash and then relaunches the top activity or the splash
 * screen through restartLastActivity. That restart is rate-limited and always ends by killing the
 * process. Native crashes also lead to that restart path, while recovered native exceptions are
 * only reported.
 */
package com.tencent.reading.module.applifecycle.monitor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.nativecrash.NativeCrashCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FrequencyLimitUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.WebViewDataCleaner;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleManager;
import com.tencent.thinker.imagelib.ImageLoader2;

import java.util.Set;

public final class CrashMonitor {

    private static class CrashHandler {

        /**
         * Shifting by 20 divides by 1,048,576 and truncates, so 3,221,225,472 bytes becomes
         * "3072M" and 1,048,575 becomes "0M".
         */
        private static String formatMemoryMb(long bytes) {
            return String.valueOf(bytes >> 20) + "M";
        }

        // Adds thread count and memory figures to an OutOfMemoryError; other errors are returned unchanged.
        private static Throwable wrapOutOfMemoryError(Throwable t) {
            try {
                if (t instanceof OutOfMemoryError) {
                    // Memory is read after forceGarbageCollect, so the figures show what was left
                    // after that cleanup.
                    forceGarbageCollect();
                    Set<Thread> allThreads = Thread.getAllStackTraces().keySet();
                    StringBuilder deviceMem = new StringBuilder();
                    StringBuilder appMem = new StringBuilder();
                    Application ctx = AppGlobals.getApplication();
                    // "activity" is the value of Context.ACTIVITY_SERVICE.
                    ActivityManager am = (ActivityManager) ctx.getSystemService("activity");
                    // When the service is unavailable, both memory strings stay empty but the
                    // wrapped error is still built.
                    if (am != null) {
                        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                        am.getMemoryInfo(info);
                        long total = info.totalMem;
                        deviceMem.append(formatMemoryMb(info.availMem));
                        deviceMem.append("/");
                        deviceMem.append(formatMemoryMb(total));
                        appMem.append(formatMemoryMb(Runtime.getRuntime().freeMemory()));
                        appMem.append("/");
                        appMem.append(formatMemoryMb(Runtime.getRuntime().totalMemory()));
                        appMem.append("/");
                        appMem.append(formatMemoryMb(Runtime.getRuntime().maxMemory()));
                    }
                    // The message reads, for example, "device memory: 512M/3072M, app memory:
                    // 10M/256M/512M": device available/total, then JVM free/total/max, followed by
                    // the original message.
                    OutOfMemoryError wrapped = new OutOfMemoryError("thread info, thread count: " + allThreads.size() + ", device memory: " + deviceMem.toString() + ", app memory: " + appMem.toString() + "\n" + t.getMessage());
                    // A freshly constructed error has no cause yet, so initCause succeeds and the
                    // original stack stays attached.
                    wrapped.initCause(t);
                    return wrapped;
                }
                return t;
            } catch (Throwable e) {
                e.printStackTrace();
                return t;
            }
        }

        /**
         * Three rounds of gc and finalization, with middle activities finished between the first
         * two and an image-loader low-memory callback posted to the UI thread between the last
         * two.
         */
        private static void forceGarbageCollect() {
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            ActivityStackManager.finishMiddleActivities();
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader2.onLowMemory2();
                }
            });
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
        }

        /**
         * The uncaught handler runs on the thread that crashed, so myLooper is that thread's
         * looper. A looper thread goes back to processing messages, while a plain thread runs its
         * run() again from the start. "worker" is reported only if that returns normally.
         */
        private static void runWorkerLoop(Thread t) {
            try {
                if (Looper.myLooper() != null) {
                    Looper.loop();
                } else {
                    t.run();
                }
                CrashMonitor.reportBoss("worker");
            } catch (Throwable e) {
                try {
                    t.interrupt();
                    CrashMonitor.reportBoss("workerReRunFail");
                } catch (Throwable th) {
                }
            }
        }

        /**
         * Reporting happens before the process check, so non-main processes also report before
         * they are killed. The default handler is not called in that case.
         */
        public static void handleUncaught(Thread t, Throwable e, Thread.UncaughtExceptionHandler defaultHandler) {
            try {
                // Exceptions that CrashReporter classifies as timeouts are neither reported nor
                // passed on; the watchdog is stopped and the handler returns.
                if (CrashReporter.getInstance().isTimeoutException(e)) {
                    stopFinalizerWatchdog();
                    return;
                }
                Throwable wrapped = wrapOutOfMemoryError(e);
                CrashReporter.getInstance().reportExceptionWithPackage(wrapped, "CaughtCrash");
                if (!AppUtils2.isMainProcess()) {
                    Thread.sleep(1500L);
                    AppLifecycleManager.killProcess();
                } else {
                    dispatchCrash(t, wrapped, defaultHandler);
                }
            } catch (Throwable th) {
                // Only a failure inside this handling reaches the default handler here, and it
                // receives that new throwable rather than e.
                passToHandler(t, th, defaultHandler);
            }
        }

        private static boolean isNotLinkageError(Throwable e) {
            // true ^ x is the same as !x.
            return true ^ (e instanceof LinkageError);
        }

        private static void stopFinalizerWatchdog() {
            // Uses reflection to get the platform's FinalizerWatchdogDaemon singleton and call
            // Daemon.stop on it.
            Class<?> clazz = ReflectUtils.classForName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Object o = ReflectUtils.getFieldValue(clazz, "INSTANCE", (Object) null);
            ReflectUtils.invokeMethodByClassName("java.lang.Daemons$Daemon", "stop", o, null, null);
        }

        private static void dispatchCrash(Thread t, Throwable e, Thread.UncaughtExceptionHandler defaultHandler) {
            // Cases: in debug mode without chunge mode, go to the default handler; on the main
            // thread, LinkageError goes to the default handler and anything else re-enters the
            // loop; on other threads, run again. isDebug returns a constant false.
            if (CrashMonitor.isDebug() && !DebugHelperService.PROXY.get().isChungeMode()) {
                passToHandler(t, e, defaultHandler);
            } else if (CrashMonitor.isMainThread(t)) {
                if (isNotLinkageError(e)) {
                    loopMainThreadOnCrash(t, e, defaultHandler);
                } else {
                    passToHandler(t, e, defaultHandler);
                }
            } else {
                runWorkerLoop(t);
            }
        }

        // Keeps the main looper running after a crash; gives up after three failures in quick succession.
        private static void loopMainThreadOnCrash(Thread t, Throwable e, Thread.UncaughtExceptionHandler defaultHandler) {
            // retryCount grows only when the loop throws within 1000 ms of being re-entered and is
            // never reset. For example, three crashes each 200 ms after restart end the loop,
            // while a crash 5 s after restart adds nothing.
            int retryCount = 0;
            long lastCrashTime = 0;
            while (retryCount < 3) {
                try {
                    lastCrashTime = SystemClock.elapsedRealtime();
                    CrashMonitor.reportBoss("main");
                    // With more than one activity tracked, finishes the one at position 1 from the
                    // top unless it is translucent or null.
                    if (ActivityStackManager.getActivityCount() > 1) {
                        Activity topActivity = ActivityStackManager.getActivityFromTop(1);
                        if (topActivity != null && !CrashMonitor.isTranslucent(topActivity)) {
                            topActivity.finish();
                        }
                    }
                    AppLifecycleManager.subscribeLifecycle();
                    Looper.loop();
                } catch (Throwable loopErr) {
                    // lastCrashTime is set on entry to each iteration, so this measures the time
                    // from re-entering the loop to the next crash.
                    if (SystemClock.elapsedRealtime() - lastCrashTime < 1000) {
                        retryCount++;
                    }
                    if (loopErr instanceof OutOfMemoryError) {
                        forceGarbageCollect();
                    }
                    try {
                        // initCause throws if the error already has a cause or would be its own
                        // cause; that is swallowed so the report below still goes out.
                        loopErr.initCause(e);
                    } catch (Throwable th) {
                    }
                    CrashReporter.getInstance().reportExceptionWithPackage(loopErr, "CaughtCrash");
                }
            }
            // After the third counted crash, the first exception e, not the latest one, goes to
            // the default handler.
            passToHandler(t, e, defaultHandler);
        }

        private static void passToHandler(Thread t, Throwable e, Thread.UncaughtExceptionHandler defaultHandler) {
            // With no previous handler, the exception goes nowhere further and the thread just
            // ends.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isEnableCrashCatched() {
        return true;
    }

    public static boolean isMainThread(Thread t) {
        // Compares thread ids with the main looper's thread; null is never the main thread.
        return t != null && t.getId() == Looper.getMainLooper().getThread().getId();
    }

    public static boolean isTranslucent(Activity activity) {
        // A null activity counts as translucent, so the recovery loop will not finish it.
        if (activity == null) {
            return true;
        }
        // Reads the platform's hidden Window styleable array and the index of windowIsTranslucent
        // by reflection; if the index is missing, the activity is treated as opaque.
        Class<?> clazz = ReflectUtils.classForName("com.android.internal.R$styleable");
        int[] resourceValue = (int[]) ReflectUtils.getFieldValue(clazz, "Window", (Object) null);
        Object attributeValue = ReflectUtils.getFieldValue(clazz, "Window_windowIsTranslucent", (Object) null);
        if (attributeValue == null) {
            return false;
        }
        TypedArray typedArray = activity.obtainStyledAttributes(resourceValue);
        if (typedArray == null) {
            return false;
        }
        // The Integer field is an index into the Window array; the TypedArray is recycled after
        // this single read.
        boolean translucent = typedArray.getBoolean(((Integer) attributeValue).intValue(), false);
        typedArray.recycle();
        return translucent;
    }

    public static void onCatchNativeException(Thread t, NativeCrashCallback.NativeRuntimeException e) {
        // A recovered native exception is only reported; there is no restart or kill here.
        reportBoss("nativeRecovery");
        CrashReporter.getInstance().reportExceptionWithPackage(e, "CaughtCrash");
    }

    public static void onNativeCrash(String nativeStack) {
        LogUploader.logWarn("CrashMonitor", "onNativeCrash, stack:" + nativeStack);
        WebViewDataCleaner.cleanIfTrichrome(nativeStack);
        // Passes isFromNative=true, so a restart that runs is reported as "native".
        restartLastActivity(true, true);
    }

    public static void replaceSysDefaultCrashHandler() {
        // Captured once at install time; the LinkageError branch may delegate to it.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (e != null) {
                    BootCrashReporter.CrashReporter.handleCrash(AppGlobals.getApplication(), e);
                }
                // isDebug is constant false, so the restart branch is the one taken.
                if (CrashMonitor.isDebug()) {
                    AppLifecycleManager.killProcess();
                } else {
                    if (e instanceof LinkageError) {
                        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = previousHandler;
                        // Only a LinkageError with a previous handler whose toString contains
                        // "patch" in any case is handed back to that handler.
                        if (uncaughtExceptionHandler != null && uncaughtExceptionHandler.toString().toLowerCase().contains("patch")) {
                            previousHandler.uncaughtException(t, e);
                            return;
                        }
                    }
                    // In non-main processes this handler returns without restarting or killing.
                    if (AppUtils2.isMainProcess()) {
                        CrashMonitor.restartLastActivity(false, true);
                    }
                }
            }
        });
    }

    public static void reportBoss(String type) {
        try {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("type", type);
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_crash_recovery", properties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void restartLastActivity(boolean isFromNative, boolean crash) {
        // The restart runs only when checkLimit returns false for "crash_restart". The count is
        // raised before restartToSplash, so a restart that throws still counts.
        if (!FrequencyLimitUtils.checkLimit("crash_restart", 3, 1)) {
            try {
                FrequencyLimitUtils.incrementCount("crash_restart", 1);
                restartToSplash();
                if (crash) {
                    reportBoss(isFromNative ? "native" : "restart");
                }
            } catch (Throwable th) {
            }
        }
        // Runs on every path, including when the limit blocked the restart or the restart threw.
        AppLifecycleManager.killProcess();
    }

    public static void restartTopActivity() {
        // crash=false means no recovery event is reported.
        restartLastActivity(false, false);
    }

    private static void restartToSplash() {
        // With an activity at the top, finishes it and relaunches its own intent; without one,
        // starts the splash intent from the application context.
        Activity topActivity = ActivityStackManager.getActivityFromTop(1);
        Context context = topActivity != null ? topActivity : AppGlobals.getApplication();
        Intent launchIntent = topActivity != null ? topActivity.getIntent() : KBIntentAgent.createIntent("SplashActivity");
        if (topActivity != null) {
            topActivity.finish();
        }
        startIntentSafely(context, launchIntent);
    }

    private static void startIntentSafely(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void loadNativeCrashLib() {
        // Skipped below API 21; a failed load is reported as "soLoadFail" and not rethrown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            System.loadLibrary("kbnativecrash");
        } catch (Throwable e) {
            reportBoss("soLoadFail");
        }
    }

    public static void installUndieCrashHandler() {
        // isEnableCrashCatched returns true, so installation always proceeds.
        if (!isEnableCrashCatched()) {
            return;
        }
        // The previous default handler becomes the fallback that every path through CrashHandler
        // may call.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                CrashHandler.handleUncaught(thread, ex, defaultHandler);
            }
        });
        if (!isDebug() || DebugHelperService.PROXY.get().isChungeMode()) {
            loadNativeCrashLib();
        }
    }
}
