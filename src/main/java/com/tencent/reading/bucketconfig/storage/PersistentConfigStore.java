/*
 * Implements the store contract on top of the bundled defaults. loadConfig, load and
 * readPersistedConfig all build from the asset through DefaultConfigStore. fetchRemoteConfig
 * builds a copy tagged with version "1" and saves it through ConfigHolderManager.saveAll, and save
 * writes through the same call.
 */
package com.tencent.reading.bucketconfig.storage;

import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.LinXiConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;

public class PersistentConfigStore implements LinXiConfigStore {
    @Override // com.tencent.reading.config2.source.ConfigLoader
    public void save(LinXiConfig linXiConfig) {
        // The remote config preference is overwritten with an empty string before
        // ConfigHolderManager.saveAll writes the given config.
        ConfigPrefs.setRemoteConfig("");
        ConfigHolderManager.getInstance().saveAll(linXiConfig);
    }

    @Override // com.tencent.reading.bucketconfig.storage.LinXiConfigStore
    public LinXiConfig loadConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        LinXiConfig load = readPersistedConfig();
        // Logs the elapsed time in milliseconds at error level under the profiling tag.
        LogUploader.logError("profiling", "[-------------------------------------TrConfigPersitent getConfig cost: ]:" + (System.currentTimeMillis() - currentTimeMillis) + " 毫秒");
        return load;
    }

    @Override // com.tencent.reading.bucketconfig.storage.LinXiConfigStore
    public LinXiConfig loadDefaultConfig() {
        return DefaultConfigStore.createDefaultConfig();
    }

    @Override // com.tencent.reading.config2.source.ConfigLoader
    public LinXiConfig load() {
        return readPersistedConfig();
    }

    @Override // com.tencent.reading.bucketconfig.storage.LinXiConfigStore
    public LinXiConfig fetchRemoteConfig() {
        System.currentTimeMillis();
        LinXiConfig createVersionedConfig = DefaultConfigStore.createVersionedConfig("1");
        ConfigHolderManager.getInstance().saveAll(createVersionedConfig);
        return createVersionedConfig;
    }

    public LinXiConfig readPersistedConfig() {
        return DefaultConfigStore.createDefaultConfig();
    }
}
