// Stand-in for outside code: the Bugly crash-report SDK, written from its callers. Crashes and
// caught exceptions are written to the log with the user's settings; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final Map<String, String> sInfo = new HashMap<>();
    private static volatile UserStrategy sStrategy;

    /** Told of a crash before it is reported; may add key-values and extra bytes. */
    public abstract static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                      String errorStack) {
            return null;
        }

        /**
         * This stub never calls this, so no extra bytes are ever attached; Bugly asks it for data
         * to add to a crash report.
         */
        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                       String errorStack) {
            return null;
        }
    }

    /** The app's reporting settings. */
    public static class UserStrategy {
        private String mAppVersion;
        private long mAppReportDelay;
        /**
         * The report delay and both monitor switches are stored but never read, so this stub
         * watches neither ANRs nor native crashes, as Bugly does when they are enabled.
         */
        private boolean mEnableAnrCrashMonitor;
        private boolean mEnableNativeCrashMonitor;
        private CrashHandleCallback mCrashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setAppVersion(String appVersion) {
            mAppVersion = appVersion;
        }

        public void setAppReportDelay(long delay) {
            mAppReportDelay = delay;
        }

        public void setEnableANRCrashMonitor(boolean enable) {
            mEnableAnrCrashMonitor = enable;
        }

        public void setEnableNativeCrashMonitor(boolean enable) {
            mEnableNativeCrashMonitor = enable;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            mCrashHandleCallback = callback;
        }
    }

    /**
     * Starts reporting: an uncaught exception is logged with the callback's extras, then handed on
     * to the handler that was in place before.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        // The debug flag is ignored here; in Bugly it turns on the SDK's own debug logging.
        sStrategy = strategy;
        synchronized (sInfo) {
            sInfo.put("appId", appId);
            if (strategy != null && strategy.mAppVersion != null) {
                sInfo.put("appVersion", strategy.mAppVersion);
            }
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                report(0, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    private static void report(int crashType, Throwable e) {
        UserStrategy strategy = sStrategy;
        Map<String, String> extras = null;
        if (strategy != null && strategy.mCrashHandleCallback != null) {
            extras = strategy.mCrashHandleCallback.onCrashHandleStart(crashType, e.getClass().getName(),
                    String.valueOf(e.getMessage()), Log.getStackTraceString(e));
        }
        synchronized (sInfo) {
            Log.e(TAG, "crash " + sInfo + (extras == null ? "" : " " + extras), e);
        }
    }

    public static void postCatchedException(Throwable e) {
        if (e != null) {
            report(1, e);
        }
    }

    private static void put(String key, String value) {
        synchronized (sInfo) {
            sInfo.put(key, value);
        }
    }

    public static void setUserId(String userId) {
        put("userId", userId);
    }

    public static void setAppChannel(Context context, String channel) {
        put("channel", channel);
    }

    public static void setAppPackage(Context context, String packageName) {
        put("package", packageName);
    }

    public static void setUserSceneTag(Context context, int tag) {
        put("scene", String.valueOf(tag));
    }

    public static void setIsAppForeground(Context context, boolean foreground) {
        put("foreground", String.valueOf(foreground));
    }
}
