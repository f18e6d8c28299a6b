/*
 * Static holder for the app context, Config, GlideProvider and EventLogger that init stores; every
 * other method reads that state. Calls made before init, or while config is null, fall back to
 * defaults: false for flags, null for the config context and cache file, an empty channel, 0.1 for
 * the memory ratio, 10 for concurrency, and no work for logging, reporting and clearing. getGlide
 * has no such guard and dereferences glideProvider directly, so init must run first.
 */
package com.tencent.thinker.imagelib;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.thinker.imagelib.glide.loader.ImageCallbacks;

import java.io.File;
import java.util.Properties;

public class ImageGlobals {

    private static Context appContext;
    private static Config config;
    private static EventLogger logger;

    /**
     * Stores all four references, then registers memoryCallbacks on appContext, so appContext must
     * be non-null. memoryCallbacks is declared further down but is set during class
     * initialization, before any static method such as this can run. Calling init again overwrites
     * the stored references.
     */
    public static void init(Context appContext, Config config, GlideProvider glideProvider, EventLogger logger) {
        ImageGlobals.appContext = appContext;
        ImageGlobals.config = config;
        ImageGlobals.glideProvider = glideProvider;
        ImageGlobals.logger = logger;
        ImageGlobals.appContext.registerComponentCallbacks(memoryCallbacks);
    }

    private static GlideProvider glideProvider;

    /**
     * getGlide asks the provider on every call instead of keeping the result.
     */
    public interface GlideProvider {
        ImageCallbacks.StreamCallback getGlide();
    }

    public static ImageCallbacks.StreamCallback getGlide() {
        return glideProvider.getGlide();
    }

    public interface Config {
        Context getContext();

        boolean isDebug();

        boolean isOnline();

        void log(String tag, String text, boolean withStackTrace);

        String getChannel();

        boolean isWifi();

        boolean isMainProcess();

        void reportError(Throwable ex);

        void flushLogs();

        void clearCacheFiles();

        File getCacheFile(String path);

        boolean isInitialized();

        void reportEvent(String eventName, Properties eventValue);

        boolean isFeatureEnabled();

        float getMemoryRatio();

        int getMaxConcurrency();
    }

    /**
     * The name the app's image-library initializer gives its Config.
     */
    public interface Config2 extends Config {
    }

    public interface EventLogger {
        void onEvent(String event);
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getConfigContext() {
        return config != null ? config.getContext() : null;
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }

    public static boolean isOnline() {
        return config != null && config.isOnline();
    }

    /**
     * The third argument reaches Config.log as withStackTrace.
     */
    public static void log(String tag, String content, boolean debug) {
        if (config != null) {
            config.log(tag, content, debug);
        }
    }

    public static String getChannel() {
        return config != null ? config.getChannel() : "";
    }

    public static boolean isWifi() {
        return config != null && config.isWifi();
    }

    public static boolean isMainProcess() {
        return config != null && config.isMainProcess();
    }

    public static void reportError(Throwable ex) {
        if (config != null) {
            config.reportError(ex);
        }
    }

    public static void flushLogs() {
        if (config != null) {
            config.flushLogs();
        }
    }

    public static void clearCacheFiles() {
        if (config != null) {
            config.clearCacheFiles();
        }
    }

    public static File getCacheFile(String path) {
        return config != null ? config.getCacheFile(path) : null;
    }

    public static boolean isInitialized() {
        return config != null && config.isInitialized();
    }

    public static void logEvent(String event) {
        if (logger != null) {
            logger.onEvent(event);
        }
    }

    public static void reportEvent(String eventName, Properties eventValue) {
        if (config != null) {
            config.reportEvent(eventName, eventValue);
        }
    }

    public static boolean isFeatureEnabled() {
        return config != null && config.isFeatureEnabled();
    }

    public static float getMemoryRatio() {
        return config != null ? config.getMemoryRatio() : 0.1f;
    }

    public static int getMaxConcurrency() {
        return config != null ? config.getMaxConcurrency() : 10;
    }

    /**
     * Each callback body is empty, so memory events delivered to this registration cause no work
     * here.
     */
    private static ComponentCallbacks2 memoryCallbacks = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }
    };

    /**
     * Gets the ImageManager singleton, building it and its thread pools on first use, and has
     * Glide clear its memory caches for the app context.
     */
    public static void onLowMemory() {
        ImageManager.getInstance().onLowMemory();
    }
}
