/*
 * Contract for a config store that loads persisted, default and remote LinXiConfig objects, in
 * addition to load and save.
 */
package com.tencent.reading.bucketconfig.storage;

import com.tencent.reading.config2.LinXiConfig;
import com.tencent.reading.config2.source.ConfigLoader;

public interface LinXiConfigStore extends ConfigLoader<LinXiConfig, LinXiConfig> {
    LinXiConfig fetchRemoteConfig();

    LinXiConfig loadConfig();

    LinXiConfig loadDefaultConfig();
}
