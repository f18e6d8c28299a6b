/*
 * Restores the older RemoteConfig cached in SharedPreferences and converts it into a
 * RemoteConfigV2. It returns null when ConfigPrefs reports no cached config or the cache yields
 * nothing; save does nothing.
 */
package com.tencent.reading.config2.source;

import com.tencent.reading.config.InfoConfigCache;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.shareprefrence.ConfigPrefs;

/**
 * 从SharePreference中加载远程配置的配置源
 */

public class PrefRemoteConfigSource implements ConfigLoader<RemoteConfig, RemoteConfigV2> {

    /**
     * load默认的remote配置
     */
    public static RemoteConfigV2 loadRemoteConfig() {
        System.currentTimeMillis();
        //先读取老的存储的
        RemoteConfig remoteConfig = new PrefRemoteConfigSource().load();
        RemoteConfigV2 remoteConfigV2 = null;
        if (remoteConfig != null) {
            remoteConfigV2 = new RemoteConfigV2();
            // ConfigHolderManager.migrate fills the freshly created RemoteConfigV2 from the legacy
            // object; a null load skips this step and the method returns null.
            ConfigHolderManager.getInstance().migrate(remoteConfig, remoteConfigV2);
        }
        return remoteConfigV2;
    }

    /**
     * @inheritDoc
     */
    @Override
    public RemoteConfig load() {
        System.currentTimeMillis();
        // The hasRemoteConfig check gates the read, so when it is false this returns null without
        // touching InfoConfigCache.
        return isRemoteConfigEnabled() ? InfoConfigCache.getRemoteConfigFromSp() : null;
    }

    /**
     * 是否开启远程配置读取
     */
    public boolean isRemoteConfigEnabled() {
        return ConfigPrefs.hasRemoteConfig();
    }

    @Override
    public void save(RemoteConfigV2 config) {
        //no more implement...
    }

}
