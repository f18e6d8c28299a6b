package com.tencent.mtt.prefs;

import com.tencent.kdfacade.FeatureConfig;

/**
 * Holds the feature switches the host starts the facade with.
 */
public class ConfigHolder {
    private static volatile FeatureConfig config;

    public static void setConfig(FeatureConfig featureConfig) {
        config = featureConfig;
    }
}
