/*
 * Service contract for reading the current LinXi config as a caller-chosen subtype, with login and
 * asset-config reset hooks.
 */
package com.tencent.reading.config;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.config2.LinXiConfig;

@Service
public interface INewsLinXiConfigHelper {
    <T extends LinXiConfig> T getConfig();

    void onLoginSucess();

    void resetAssetsConfig();
}
