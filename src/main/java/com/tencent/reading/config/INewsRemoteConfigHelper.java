package com.tencent.reading.config;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.config2.RemoteConfig;

/**
 * Registered as a service. The caller chooses the return type of getConfig.
 */
@Service
public interface INewsRemoteConfigHelper {
    void getChannelList();

    <T extends RemoteConfig> T getConfig();

    void onLoginSucess();

    void resetAssetsConfig();

    boolean shouldShowSofaTips(boolean value);
}
