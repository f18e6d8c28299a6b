/*
 * Reads the older RemoteConfig kept in shared preferences and turns it into a RemoteConfigV2
 * through ConfigHolderManager.migrate. isConfigAvailable gates load, and loadConfigV2 runs load
 * and then the migration.
 */
package com.tencent.reading.config2.source;

import com.tencent.reading.config.InfoConfigUtil;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.shareprefrence.AppSharedPrefs;

public class PrefsConfigSource implements ConfigSource<RemoteConfig, RemoteConfigV2> {
    @Override
    public RemoteConfig load() {
        long currentTimeMillis = System.currentTimeMillis();
        // Without a saved config, load returns null rather than a default object.
        if (isConfigAvailable()) {
            return InfoConfigUtil.getRemoteConfig();
        }
        return null;
    }

    @Override
    public void save(RemoteConfigV2 data) {
    }

    public boolean isConfigAvailable() {
        return AppSharedPrefs.hasRemoteConfig();
    }

    public static RemoteConfigV2 loadConfigV2() {
        long currentTimeMillis = System.currentTimeMillis();
        RemoteConfig load = new PrefsConfigSource().load();
        RemoteConfigV2 remoteConfigV2 = null;
        // When no config is saved the result stays null, so callers must check for null; otherwise
        // migrate fills the fresh instance from the old model.
        if (load != null) {
            remoteConfigV2 = new RemoteConfigV2();
            ConfigHolderManager.getInstance().migrate(load, remoteConfigV2);
        }
        return remoteConfigV2;
    }
}
