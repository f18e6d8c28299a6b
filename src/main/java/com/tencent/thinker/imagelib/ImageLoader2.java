/*
 * Static facade through which the image library reaches the host app. init stores a context, a
 * LoaderDelegate, a LoaderFactoryProvider and a CacheReporter in static fields shared by every
 * caller, and the other methods forward settings, logging, error reporting and cache calls to
 * them. Without a delegate, the getters fall back to fixed values (0.1 size ratio, 10 threads,
 * empty user agent, false flags, null file and context), and the void calls do nothing. init must
 * run before getLoaderFactory, and calling init again replaces all four values.
 */
package com.tencent.thinker.imagelib;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.thinker.imagelib.glide.loader.factory.LoaderFactory;

import java.io.File;
import java.util.Properties;

/**
 * 所有Application需要实现的逻辑
 */

public class ImageLoader2 {

    private static LoaderDelegate delegate;
    private static Context context;
    private static LoaderFactoryProvider loaderFactory;
    private static CacheReporter cacheReporter;

	/**
	 * Each callback is empty, so the system events it is registered for in init reach nothing
	 * here; onLowMemory2 is what passes low memory on to ThreadPoolManager.
	 */
	private static ComponentCallbacks2 componentCallbacks  = new ComponentCallbacks2() {
		@Override
		public void onConfigurationChanged(Configuration newConfig) {

		}

		@Override
		public void onLowMemory() {

		}

		@Override
		public void onTrimMemory(int level) {

		}
	};

	public static float getSizeRatio() {
        if (delegate != null) {
            return delegate.getSizeRatio();
        }
        return 0.1f;
    }

    public static int getThreadCount() {
        if (delegate != null) {
            return delegate.getThreadCount();
        }
        return 10;
    }

    public static Context getContext() {
        return context;
    }

	/**
	 * Calls the provider directly, so it throws NullPointerException until init has stored a
	 * non-null provider.
	 */
	public static LoaderFactory getLoaderFactory() {
        return loaderFactory.getFactory();
    }

    public static File getCacheFile(String url) {
        if (delegate != null) {
            return delegate.getCacheFile(url);
        }
        return null;
    }

    public static String getUserAgent() {
        if (delegate != null) {
            return delegate.getUserAgent();
        }
        return "";
    }

    public static void clearCache() {
        if (delegate != null) {
            delegate.clearCache();
        }
    }

    /**
     * Stores the fields before registering, so context must be non-null; a repeat call registers
     * the same callbacks object on the new context.
     */
    public static void init(Context context, LoaderDelegate delegate, LoaderFactoryProvider factory, CacheReporter reporter) {
        ImageLoader2.context = context;
        ImageLoader2.delegate = delegate;
        ImageLoader2.loaderFactory = factory;
        ImageLoader2.cacheReporter = reporter;

        context.registerComponentCallbacks(componentCallbacks);
    }

    /**
     * Only passes the URL to the reporter; nothing is deleted here, and without a reporter the
     * call is dropped.
     */
    public static void removeCache(String url) {
        if (cacheReporter != null) {
            cacheReporter.onEvent(url);
        }
    }

    public static void log(String module, String message, boolean isError) {
        if (delegate != null) {
            delegate.log(module, message, isError);
        }
    }

    public static void reportProperties(String event, Properties properties) {
        if (delegate != null) {
            delegate.reportProperties(event, properties);
        }
    }

    public static void reportError(Throwable t) {
        if (delegate != null) {
            delegate.reportError(t);
        }
    }

    public static boolean isDebug() {
        if (delegate != null) {
            return delegate.isDebug();
        }
        return false;
    }

    /**
     * Unlike getContext, asks the delegate rather than returning the context given to init; null
     * without a delegate.
     */
    public static Context getAppContext() {
        Context appContext = null;
        if (delegate != null) {
            appContext = delegate.getContext();
        }
        return appContext;
    }

    public static void clearMemory() {
        if (delegate != null) {
            delegate.clearMemory();
        }
    }

	/**
	 * Gets the ThreadPoolManager singleton, building it and all its pools on first use, which then
	 * tells Glide about low memory.
	 */
	public static void onLowMemory2(){
		ThreadPoolManager.getInstance().onLowMemory();
	}

    public static boolean isOffline() {
        if (delegate != null) {
            return delegate.isOffline();
        }
        return false;
    }

    public static boolean isWifiOnly() {
        if (delegate != null) {
            return delegate.isWifiOnly();
        }
        return false;
    }

    /**
     * Each feature flag is false until a delegate is set, so WebP, GIF and preload start off.
     */
    public static boolean isWebpEnabled() {
        return delegate != null && delegate.isWebpEnabled();
    }

    public static boolean isGifEnabled() {
        return delegate != null && delegate.isGifEnabled();
    }

    public static boolean isPreloadEnabled() {
        return delegate != null && delegate.isPreloadEnabled();
    }

    public interface LoaderDelegate {
        float getSizeRatio();

        int getThreadCount();

        Context getContext();

        File getCacheFile(String url);

        String getUserAgent();

        void clearCache();

        void log(String module, String message, boolean isError);

        void reportProperties(String msg, Properties properties);

        void reportError(Throwable t);

        boolean isDebug();

        void clearMemory();

        boolean isOffline();

        boolean isWifiOnly();

        boolean isWebpEnabled();

        boolean isGifEnabled();

        boolean isPreloadEnabled();
    }

    public interface LoaderFactoryProvider {
        LoaderFactory getFactory();
    }

    public interface CacheReporter {
        void onEvent(String msg);
    }
}
