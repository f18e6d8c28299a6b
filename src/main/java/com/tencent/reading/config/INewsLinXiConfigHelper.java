package com.tencent.reading.config;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.config2.LinXiRemoteConfig;

/**
 * Registered as a service. The caller chooses the return type of getConfig.
 */
@Service
public interface INewsLinXiConfigHelper {
    <T extends LinXiRemoteConfig> T getConfig();

    void onLoginSucess();

    void resetAssetsConfig();
}
