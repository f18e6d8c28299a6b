package com.tencent.renews.network;

import android.content.Context;

/**
 * What the requests ask of the app at run time, read from what the app gave
 * {@link NetworkManager#init}.
 */
public class NetworkContext {
    private static final NetworkContext INSTANCE = new NetworkContext();

    /**
     * Where the library's log lines go: the app's settings callback.
     */
    public interface Logger {
        void log(String tag, String msg, Throwable err, boolean needInclude);

        void log(String tag, String msg, Throwable err);

        void logError(String tag, String msg, Throwable err);
    }

    public static NetworkContext getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return NetworkManager.getContext();
    }

    public static com.tencent.renews.network.beacon.ExecutorProvider getExecutorProvider() {
        return NetworkManager.getExecutorProvider();
    }

    public static com.tencent.reading.http.NetConfig getNetConfig() {
        return com.tencent.reading.http.NetConfig.getInstance();
    }

    /** No part of the app reports network changes to the library; nothing is told. */
    public static com.tencent.renews.network.api.NetStatusReporter getNetStatusReporter() {
        return null;
    }

    /** Permissions are asked through the app's settings callback. */
    public static com.tencent.renews.network.api.PermissionRequester getPermissionRequester() {
        final HttpConfigCallback config = NetworkManager.getConfig();
        if (config == null) {
            return null;
        }
        return new com.tencent.renews.network.api.PermissionRequester() {
            @Override
            public void requestPermission(String permission) {
                config.requestImeiPermission(permission);
            }
        };
    }

    /**
     * The device facts of the performance reports, read from the app's settings; null before
     * the app has given them.
     */
    public static com.tencent.renews.network.beacon.DeviceInfo getDeviceInfo() {
        final HttpConfigCallback config = NetworkManager.getConfig();
        if (config == null) {
            return null;
        }
        return new com.tencent.renews.network.beacon.DeviceInfo() {
            @Override
            public android.util.Pair<Boolean, Float> getSampleConfig() {
                return config.getSpeedSample();
            }

            @Override
            public boolean isReportEnabled(com.tencent.renews.network.performance.report.PerformanceReporter.ReportType type) {
                return config.isSpeedApiWhitelisted(type);
            }

            @Override
            public long getDetectInterval() {
                return config.getSpeedExpiredTime2();
            }

            @Override
            public int getDetectFlag() {
                return config.isNetDetectEnabled() ? 1 : 0;
            }

            @Override
            public android.util.Pair<Boolean, Float> getNetworkSpeed() {
                return config.sampleSpeedDetect();
            }

            @Override
            public String getDevType() {
                return config.getDeviceModel();
            }

            @Override
            public String getTermType() {
                return config.getHardwareModel();
            }

            @Override
            public boolean isFirstStart() {
                return config.isFirstLaunch();
            }

            @Override
            public boolean isRelease() {
                return !config.isTestEnvironment();
            }
        };
    }

    /** Null until the app has given its settings callback. */
    public static Logger getLogger() {
        final HttpConfigCallback config = NetworkManager.getConfig();
        if (config == null) {
            return null;
        }
        return new Logger() {
            @Override
            public void log(String tag, String msg, Throwable err, boolean needInclude) {
                config.logThrowable(tag, msg, err, needInclude);
            }

            @Override
            public void log(String tag, String msg, Throwable err) {
                config.logWarning(tag, msg, err);
            }

            @Override
            public void logError(String tag, String msg, Throwable err) {
                config.logException(tag, msg, err);
            }
        };
    }

    public static Logger getLogHandler() {
        return getLogger();
    }

    public static boolean isDebugMode() {
        return NetworkManager.isDebugMode();
    }

    /** True when the app says it talks to its test servers. */
    public static boolean isTestMode() {
        HttpConfigCallback config = NetworkManager.getConfig();
        return config != null && config.isTestEnvironment();
    }

    /** HTTP DNS is used only when the app enables its DNS lookups. */
    public static boolean isHttpDnsDisabled() {
        HttpConfigCallback config = NetworkManager.getConfig();
        return config == null || !config.isDnsJavaEnabled();
    }

    public static void post(Runnable runnable) {
        NetworkManager.post(runnable);
    }

    public static void postToMainThread(Runnable runnable) {
        NetworkManager.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        NetworkManager.post(runnable);
    }

    /** Whether a request sends its params in the body rather than the url. */
    public boolean isParamsInBody() {
        HttpConfigCallback config = NetworkManager.getConfig();
        return config != null && config.isPostTransArgsEnabled();
    }

    public String getImsi() {
        HttpConfigCallback config = NetworkManager.getConfig();
        return config == null ? "" : config.getImsi();
    }
}
