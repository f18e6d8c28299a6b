package com.tencent.mtt.hippy.bridge.bundleloader;

/**
 * Stand-in for the Hippy engine's script-bundle source (the engine is not served).
 */
public interface HippyBundleLoader {
    String getPath();

    boolean canUseCodeCache();

    String getCodeCacheTag();
}
