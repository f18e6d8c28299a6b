package com.tencent.renews.network;

import android.content.Context;

/**
 * What the requests ask of the app at run time, read from what the app gave
 * {@link NetworkManager#init}.
 */
public class NetworkContext {
    private static final NetworkContext INSTANCE = new NetworkContext();
    private static volatile NetworkDelegate delegate;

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

    /** The app hands its delegate over at start (see NetworkInitializer). */
    public static void setDelegate(NetworkDelegate networkDelegate) {
        delegate = networkDelegate;
    }

    /**
     * What the requests ask of the app: reports, signing, common params and parsing. Null until
     * the app has given it.
     */
    public static NetworkDelegate getDelegate() {
        return delegate;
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

    /** The app's facts, read from its delegate and from what it set at start. */
    public static com.tencent.renews.network.beacon.AppInfoProvider getAppInfoProvider() {
        return new com.tencent.renews.network.beacon.AppInfoProvider() {
            @Override
            public String getDeviceId() {
                NetworkDelegate networkDelegate = delegate;
                return networkDelegate == null ? "" : networkDelegate.getInterceptedImei();
            }

            @Override
            public boolean isOnline() {
                return !isTestMode();
            }

            @Override
            public String getVersion() {
                return NetworkSettings.appVersion;
            }

            @Override
            public boolean isDebugBuild() {
                return NetworkManager.isDebugMode();
            }

            @Override
            public String getChannel() {
                return com.tencent.reading.utils.DeviceUtils2.getChannel();
            }

            @Override
            public String getAppId() {
                return NetworkManager.getAppId();
            }
        };
    }

    /**
     * The app's debug and DNS switches as CgiCacheUtils reads them: the Chuck inspector, the
     * hooked (mocked) CGIs, local and remote DNS. The debug host swap has no switch in the app.
     */
    public static com.tencent.renews.network.beacon.CgiProvider getCgiProvider() {
        final NetworkDelegate networkDelegate = delegate;
        if (networkDelegate == null) {
            return null;
        }
        return new com.tencent.renews.network.beacon.CgiProvider() {
            @Override
            public String getCgiToken() {
                return networkDelegate.getHookCgi();
            }

            @Override
            public boolean isCgiOn() {
                return networkDelegate.isChuckEnabled();
            }

            @Override
            public boolean isCgiCache() {
                return networkDelegate.isHookCgiEnabled();
            }

            @Override
            public boolean isCgiRetry() {
                return false;
            }

            @Override
            public boolean isCgiSecure() {
                return networkDelegate.isDnsLocalEnabled();
            }

            @Override
            public boolean isCgiFallback() {
                return networkDelegate.isEnableDnsRemote();
            }

            @Override
            public boolean isCgiDebug() {
                return networkDelegate.isDebuggable();
            }

            @Override
            public void updateCgiList(java.util.ArrayList<String> cgiList) {
                networkDelegate.setMockCgiList(cgiList);
            }
        };
    }

    private static volatile com.tencent.renews.network.beacon.CacheController cacheController;
    private static volatile com.tencent.renews.network.beacon.UserInfoProvider userInfoProvider;

    /** The app may register a response cache; none is registered, and requests are not cached. */
    public static void setCacheController(com.tencent.renews.network.beacon.CacheController controller) {
        cacheController = controller;
    }

    public static com.tencent.renews.network.beacon.CacheController getCacheController() {
        return cacheController;
    }

    /** The app may register its user; none is registered, and the library sees no user. */
    public static void setUserInfoProvider(com.tencent.renews.network.beacon.UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static com.tencent.renews.network.beacon.UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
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
