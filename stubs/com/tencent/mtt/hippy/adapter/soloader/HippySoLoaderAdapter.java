package com.tencent.mtt.hippy.adapter.soloader;

/**
 * Stand-in for the Hippy engine's native-library contract (the engine is not served): where the
 * host keeps the engine's library, or null for the system's library path.
 */
public interface HippySoLoaderAdapter {
    String loadSoPath(String name);
}
