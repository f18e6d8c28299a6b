/*
 * Reacts to a config update by first recording in the crash reporter whether replugin is enabled.
 * It then stops unless the replugin service reports the feature as on. Otherwise it swaps the
 * cached plugin list for the new one and uninstalls every plugin that dropped out of it. Last, it
 * asks the batch loader to fetch each listed plugin and preloads each one that loads successfully
 * on the thread pool. Any throwable in this path is logged and reported rather than propagated to
 * the config caller.
 */
package com.tencent.reading.replugin.loader;

import com.qihoo360.replugin.RePlugin;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.KBConfigCallback;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.replugin.util.PluginEventReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.BootCrashReporter;

import java.util.List;

/**
 * 插件预拉取器
 */
public class PluginPrefetcher implements KBConfigCallback {

    private static final String TAG = "Replugin.PluginPrefetch";

    /**
     * 会下载或者更新插件，然后preload插件
     */
    @Override
    public void onConfigReady(KBConfigData config) {
        try {
            //设置是否开启replugin
            setRepluginEnabled(readEnableFlag(config));

            //检查调用上下文是否开启了了replugin
            if (!AppManifest.getInstance().queryService(IRepluginService.class).isEnableReplugin()) {
                LogUploader.logError(TAG, "PluginPrefetch disable replugin return ");
                return;
            }

            List<KBConfigData.Data.ResInfo> pluginInfos = readPluginInfos(config);
            // The old list must be read before saveResInfos replaces it; otherwise the
            // stale-plugin diff would compare the new list with itself and uninstall nothing.
            List<KBConfigData.Data.ResInfo> oldResInfos = PluginConfigCache.getInstance().resInfos;
            PluginConfigCache.getInstance().saveResInfos(pluginInfos);
            //卸载失效插件
            uninstallStalePlugins(oldResInfos, PluginConfigCache.getInstance().resInfos);

            prefetchPlugins(PluginConfigCache.getInstance().resInfos);
        } catch (Throwable e) {
            LogUploader.logError(TAG, e.getMessage(), e);
            PluginEventReporter.reportError(2, e.getMessage(), e);
        }
    }

    /**
     * 读取是否开启replugin，配置为空时返回0
     */
    private int readEnableFlag(KBConfigData config) {
        if (config == null) {
            return 0;
        }
        return config.enableReplugin();
    }

    /**
     * 读取配置中的插件信息
     */
    private List<KBConfigData.Data.ResInfo> readPluginInfos(KBConfigData config) {
        if (config == null) {
            return null;
        }
        return config.getPluginInfo();
    }

    /**
     * 设置是否开启replugin
     */
    private void setRepluginEnabled(int enable) {
        LogUploader.logInfo(TAG, "enableReplugin:" + enable);
        // Only the exact value 1 enables replugin; 0, the null-config default, or any other number
        // disables it.
        BootCrashReporter.setRepluginEnabled(AppGlobals.getApplication(), enable == 1);
    }

    private void prefetchPlugin(KBConfigData.Data.ResInfo resInfo) {
        if (resInfo == null) {
            return;
        }

        // Load failures are ignored here; only a successful load leads on to preloading.
        PluginBatchLoader.getInstance().load(resInfo.id, new PluginLoader.LoadListener() {
            @Override
            public void onLoadSuccess(String pluginId) {
                preloadPlugin(pluginId);
            }

            @Override
            public void onLoadError(String pluginId, Throwable e) {
            }
        });
    }

    /**
     * replugin预拉取对应的所有插件
     */
    private void prefetchPlugins(List<KBConfigData.Data.ResInfo> resInfos) {
        // A null or empty list, including the one readPluginInfos returns for a null config,
        // prefetches nothing.
        if (resInfos ==  null || resInfos.size() <= 0) {
            return;
        }

        for(KBConfigData.Data.ResInfo resInfo : resInfos) {
            prefetchPlugin(resInfo);
        }
    }

    /**
     * 卸载过期插件
     */
    private void uninstallStalePlugins(List<KBConfigData.Data.ResInfo> oldPlugins, List<KBConfigData.Data.ResInfo> newPlugins) {
        try {
            if (oldPlugins == null || oldPlugins.size() <= 0) {
                return;
            }
            // Each id from the previous config that findResInfo cannot locate in the new list is
            // uninstalled. For example, old {a, b} and new {b} uninstalls only a. Exceptions are
            // printed and stop the remaining uninstalls.
            for (KBConfigData.Data.ResInfo info : oldPlugins) {
                String pluginId = info.id;
                if (PluginConfigCache.findResInfo(pluginId, newPlugins) == null) {
                    //找不到，说明配置更新时这个插件被删除了
                    RePlugin.uninstall(pluginId);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * preload插件
     */
    public void preloadPlugin(final String pluginId) {
        // The preload runs off the calling thread; a false result and any throwable are only
        // logged, with nothing returned to the caller.
        ThreadPoolHelper.execute(new NamedTask("preloadPlugin") {
            @Override
            public void run() {
                try {
                    if (!RePlugin.preload(pluginId)) {
                        LogUploader.logError(TAG, "preloadPlugin fail :" + pluginId);
                    }
                } catch (Throwable e) {
                    LogUploader.logError(TAG, "id:" + pluginId + e.getMessage(), e);
                }
            }
        }, 1);
    }
}
