/*
 * Resolves the app's remote configuration by trying, in order, the parsed startup config held in
 * memory, the legacy config cached in SharedPreferences, and the bundled asset file; the first
 * non-null result wins. getConfig and load share this chain, with getConfig adding a timing log,
 * while getFallbackConfig skips the SharedPreferences step. save and refreshConfig push a config
 * into ConfigHolderManager's holders.
 */
package com.tencent.reading.config2.source;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;

/**
 * 持久化的协议配置<br>
 * 依次读取内存中的启动配置、sp中缓存的配置、本地保底配置
 */

public class PersistentConfigProvider implements RemoteConfigProvider {


    /**
     * @inheritDoc
     */
    @Override
    public RemoteConfigV2 getConfig() {
        long startTime=System.currentTimeMillis();
        RemoteConfigV2 remoteConfigV2 = getConfigWithFallback();
        // Logs the elapsed milliseconds of the whole lookup chain under the "profiling" tag.
        LogUploader.logError("profiling"
                ,"[-------------------------------------TrConfigPersitent getConfig cost: ]:" + (System.currentTimeMillis() - startTime) + " 毫秒");
        return remoteConfigV2;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void save(RemoteConfigV2 config) {
        //1、重置sp中的配置
        ConfigPrefs.setRemoteConfig("");

        //2、存储到内存
        ConfigHolderManager.getInstance().saveAll(config);
    }

    /**
     * @inheritDoc
     */
    @Override
    public RemoteConfigV2 getFallbackConfig() {
        // Uses the startup config if present, otherwise the asset default; the cached
        // SharedPreferences copy is not consulted here.
        RemoteConfigV2 remoteConfigV2 = StartupConfigSource.loadStartupConfig();
        return remoteConfigV2 == null ? LocalRemoteConfigSource.loadDefaultConfig() : remoteConfigV2;
    }

    /**
     * @inheritDoc
     */
    @Override
    public RemoteConfigV2 load() {
        return getConfigWithFallback();
    }

    /**
     * @inheritDoc
     */
    @Override
    public RemoteConfigV2 refreshConfig() {
        System.currentTimeMillis();
        // Takes the version of the currently active remote config, stamps it onto the asset
        // default, then overwrites the holders with the result; the startup and cached configs are
        // not used.
        RemoteConfigV2 localConfig = LocalRemoteConfigSource.loadDefaultConfigWithVersion(NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVersion());
        ConfigHolderManager.getInstance().saveAll(localConfig);
        return localConfig;
    }

    /**
     * 获取持久化存储的配置<br>
     *
     * @return 可保证获取到有效配置
     * 1、存在startupConfig，直接返回
     * 2、不存在startupConfig，读取SpCache缓存
     * 3、不存在SPCache缓存，读取本地保底配置
     */
    public RemoteConfigV2 getConfigWithFallback() {
        //1.读取startup内存配置
        RemoteConfigV2 remoteConfigV2 = StartupConfigSource.loadStartupConfig();

        //2.读取Sp配置,没有走保底
        if (remoteConfigV2 == null) {
            remoteConfigV2 = PrefRemoteConfigSource.loadRemoteConfig();
        }

        //3.没有,readAssetText接口读取本地配置文件
        return remoteConfigV2 == null ? LocalRemoteConfigSource.loadDefaultConfig() : remoteConfigV2;
    }

}
