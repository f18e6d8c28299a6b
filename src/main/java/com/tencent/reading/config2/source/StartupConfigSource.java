/*
 * Wraps the startup configuration held by the holder registered as "startup_config" into a fresh
 * RemoteConfigV2 containing only that entry. It returns null when the holder is absent, has no
 * data, or parses to null. save writes a whole config back through ConfigHolderManager.saveAll.
 */
package com.tencent.reading.config2.source;

import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.meta.StartupConfigProvider;
import com.tencent.reading.config2.meta.StartupRemoteConfig;

/**
 * 启动配置的配置源
 */
public class StartupConfigSource implements ConfigLoader<RemoteConfigV2, RemoteConfigV2> {

    /**
     * load打开应用时的启动配置
     */
    public static RemoteConfigV2 loadStartupConfig() {
        System.currentTimeMillis();
        RemoteConfigV2 remoteConfigV2 = null;
        try {
            // Any exception from load, including a ClassCastException when the holder under that
            // key is not a StartupConfigProvider, is printed and turned into null; callers of load
            // itself get no such protection.
            remoteConfigV2 = new StartupConfigSource().load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteConfigV2;
    }

    /**
     * @inheritDoc
     */
    @Override
    public RemoteConfigV2 load() {
        StartupConfigProvider startupConfig = (StartupConfigProvider) ConfigHolderManager.getInstance().getHolder("startup_config");
        if (startupConfig != null && startupConfig.hasData()) {
            // Reached only after hasData returned true, so lazyparse never runs on an empty
            // holder; its null result also falls through to return null.
            StartupRemoteConfig startupRemoteConfig = startupConfig.lazyparse();
            if (startupRemoteConfig != null) {
                RemoteConfigV2 v2 = new RemoteConfigV2();
                v2.putConfig("startup_config", startupRemoteConfig);
                return v2;
            }
        }
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void save(RemoteConfigV2 config) {
        ConfigHolderManager.getInstance().saveAll(config);
    }

}
