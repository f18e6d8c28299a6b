/*
 * Implements the Cornerstone entry points by delegating to the shared components that each factory
 * returns: downloads, dex optimising and verification, native library install, resource loading,
 * config fetching and the system hook toggle. loadConfigs only installs native libraries and
 * resources after the dex check passes. release undoes the dex, native library and resource work
 * in the same order.
 */
package com.tencent.reading.cornerstone.facade;

import android.content.Context;

import com.tencent.reading.cornerstone.Cornerstone;
import com.tencent.reading.cornerstone.config.ConfigLoader;
import com.tencent.reading.cornerstone.dex.DexInstaller;
import com.tencent.reading.cornerstone.download.DownloadConfig;
import com.tencent.reading.cornerstone.download.DownloadListener2;
import com.tencent.reading.cornerstone.download.Downloader;
import com.tencent.reading.cornerstone.monitor.ResourceLoader;
import com.tencent.reading.cornerstone.nativelib.NativeLibLoader;
import com.tencent.reading.cornerstone.proxy.system.HookToggle;

public class CornerstoneFacade implements Cornerstone {

    @Override
    public void load(Context context) {
        throw new RuntimeException("Stub");
    }

    @Override
    public void download(Context context, DownloadConfig.ConfigItem item, DownloadListener2 listener) {
        Downloader.FACTORY.create().download(context, item, listener);
    }

    @Override
    public void loadPlugin(Context context, String path) {
        DexInstaller dexInstaller = DexInstaller.FACTORY.create();
        // Only optimises the dex at path; native libraries and resources are not installed here.
        dexInstaller.optimizeDex(context, path);
    }

    @Override
    public void loadConfigs(Context context, boolean useCache, LoadCallback callback) {
        DexInstaller dexInstaller = DexInstaller.FACTORY.create();
        // The callback is handed only to verifyDex; this method never calls it, and a false result
        // leaves native libraries and resources untouched.
        boolean dexMatch = dexInstaller.verifyDex(context, useCache, callback);
        // native libraries and resources are only installed once the dex has been verified
        if (dexMatch) {
            NativeLibLoader nativeLibLoader = NativeLibLoader.PROVIDER.create();
            // The native folders are injected into the app's own class loader, so libraries become
            // findable for classes that loader defines.
            nativeLibLoader.install(context, context.getClassLoader());
            ResourceLoader resourceLoader = ResourceLoader.factory.create();
            resourceLoader.loadResources(context);
        }
    }

    @Override
    public void setConfigListener(ConfigLoader.ConfigCallback callback) {
        ConfigLoader configLoader = ConfigLoader.factory.create();
        // fetchConfig gets a null Context here, and the callback is passed straight through.
        configLoader.fetchConfig(null, callback);
    }

    @Override
    public void fetchConfig(Context context) {
        throw new RuntimeException("Stub");
    }

    @Override
    public void start() {
        HookToggle systemProxy = HookToggle.PROVIDER.create();
        // Each call fetches the toggle from its factory again; start and stop only switch it on or
        // off.
        systemProxy.enable();
    }

    @Override
    public void stop() {
        HookToggle systemProxy = HookToggle.PROVIDER.create();
        systemProxy.disable();
    }

    @Override
    public void release(Context context) {
        DexInstaller dexInstaller = DexInstaller.FACTORY.create();
        // Cleans up in the same order loadConfigs installs: dex first, then native library
        // folders, then resources.
        dexInstaller.cleanDex(context);
        NativeLibLoader nativeLibLoader = NativeLibLoader.PROVIDER.create();
        nativeLibLoader.reset(context);
        ResourceLoader resourceLoader = ResourceLoader.factory.create();
        resourceLoader.release(context);
    }

    @Override
    public void prepare(Context context) {
        DexInstaller dexInstaller = DexInstaller.FACTORY.create();
        dexInstaller.initDex(context);
    }

}
