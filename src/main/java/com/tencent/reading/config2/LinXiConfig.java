/*
 * Serializable RemoteConfigSource that keeps ConfigModel2 values by String key in a
 * ConfigValueStore; the whole store can be merged in or replaced.
 */
package com.tencent.reading.config2;

import com.tencent.reading.config.holder.ConfigValueStore;

import java.io.Serializable;

public class LinXiConfig implements RemoteConfigSource, Serializable {
    private static final long serialVersionUID = 8857569165360320318L;
    public ConfigValueStore mConfigValueStore = new ConfigValueStore();

    public void addConfigValueStore(ConfigValueStore configValueStore) {
        this.mConfigValueStore.putAll(configValueStore);
    }

    @Override
    public ConfigModel2 getConfig(String key) {
        // The cast assumes every stored value is a ConfigModel2; a null store, reachable through
        // setConfigValueStore(null), gives null instead of throwing.
        return this.mConfigValueStore != null ? (ConfigModel2) this.mConfigValueStore.get(key) : null;
    }

    @Override
    public void putConfig(String key, ConfigModel2 config) {
        // With a null store the put is dropped without any error.
        if (this.mConfigValueStore != null) {
            this.mConfigValueStore.put(key, config);
        }
    }

    public void setConfigValueStore(ConfigValueStore mConfigValueStore) {
        // Stores the given reference itself, so later changes to that store object show up here.
        this.mConfigValueStore = mConfigValueStore;
    }
}
