package com.tencent.reading.config2;

/**
 * A remote config that keeps its sections by key; the config holders load their model from it and
 * put the parsed one back.
 */
public interface RemoteConfigSource {

    ConfigModel2 getConfig(String key);

    void putConfig(String key, ConfigModel2 config);
}
