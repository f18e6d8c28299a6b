package com.tencent.reading.remoteconfig.facade;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.source.RemoteConfigProvider;

import org.json.JSONObject;

/**
 * A module's share of the remote config: the config holders hand it each parsed file, and
 * NewsRemoteConfigHelper tells it when the config is loaded or changes.
 */
@Extension
public interface IRemoteConfigExtension {
    void parseConfig(String fileName, ConfigModel2 model, JSONObject json);

    void initInstances();

    void updateRemoteConfig(HttpTag tag, Object result);

    void updateRemoteConfig(RemoteConfigSource config, RemoteConfigSource oldConfig, RemoteConfigProvider provider, boolean configChanged);
}
