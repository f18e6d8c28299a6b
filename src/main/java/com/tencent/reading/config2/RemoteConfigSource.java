package com.tencent.reading.config2;

/**
 * A remote config that keeps its sections by key; the config holders load their model from it and
 * put the parsed one back. It is a ConfigAccessor too, so that ConfigHolderManager.saveAll stores
 * its sections.
 */
public interface RemoteConfigSource extends ConfigAccessor {

    ConfigModel2 getConfig(String key);

    void putConfig(String key, ConfigModel2 config);

    /**
     * Only a ConfigModel2 is kept; another ConfigData is not a section of this config.
     */
    default void putConfig(String key, ConfigData config) {
        if (config instanceof ConfigModel2) {
            putConfig(key, (ConfigModel2) config);
        }
    }
}
