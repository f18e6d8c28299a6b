/*
 * Implements Loader by fetching each working component from its factory on every call and passing
 * the call on. Nothing is kept in fields. loadWithCallback runs the dex, native-library and
 * resource loaders in that order. prepare resets the same three loaders in the same order.
 */
package com.tencent.reading.cornerstone.impl;

import android.content.Context;

import com.tencent.reading.cornerstone.Loader;
import com.tencent.reading.cornerstone.dex.DexLoader;
import com.tencent.reading.cornerstone.download.DownloadConfig;
import com.tencent.reading.cornerstone.download.DownloadListener2;
import com.tencent.reading.cornerstone.download.Downloader;
import com.tencent.reading.cornerstone.nativelib.SoLoader;
import com.tencent.reading.cornerstone.config.ConfigFetcherApi;
import com.tencent.reading.cornerstone.resource.ResourceLoader;
import com.tencent.reading.cornerstone.proxy.system.HookToggle;

public class CornerstoneImpl implements Loader{

    @Override
    public void load(Context context) {
        throw new RuntimeException("Stub");
    }

    @Override
    public void fetchAndLoad(Context context) {
        throw new RuntimeException("Stub");
    }

    @Override
    public void loadWithCallback(Context context, boolean betaEnabled, LoadCallback callback) {
        // Native libraries and resources follow only when the dex load returns true. The native
        // libraries are installed into context.getClassLoader().
        if (DexLoader.FACTORY.create().load(context, betaEnabled, callback)) {
            SoLoader.FACTORY.create().load(context, context.getClassLoader());
            ResourceLoader.FACTORY.create().load(context);
        }
    }

    @Override
    public void prepare(Context context) {
        // For the native loader, reset deletes the native_libs folder of each latest apk in the
        // dynamic dir.
        DexLoader.FACTORY.create().reset(context);
        SoLoader.FACTORY.create().reset(context);
        ResourceLoader.FACTORY.create().reset(context);
    }

    @Override
    public void preSecurityCheck(Context context) {
        DexLoader.FACTORY.create().securityCheck(context);
    }

    @Override
    public void uninstallPlugin(Context context, String id) {
        DexLoader.FACTORY.create().uninstall(context, id);
    }

    @Override
    public void start() {
        // start and stop each take the HookToggle the factory returns at that moment, so this
        // class holds no toggle state between the two calls.
        HookToggle.FACTORY.create().start();
    }

    @Override
    public void stop() {
        HookToggle.FACTORY.create().stop();
    }

    @Override
    public void downloadPlugin(Context context, DownloadConfig.ConfigItem configItem, DownloadListener2 downloadListener) {
        Downloader.FACTORY.create().download(context, configItem, downloadListener);
    }

    @Override
    public void fetchConfig(ConfigFetcherApi.Callback callback) {
        ConfigFetcherApi.FACTORY.create().fetch(null, callback);
    }
}
