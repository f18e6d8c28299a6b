package com.tencent.mtt.hippy;

/**
 * Stand-in for the Hippy engine's context (the engine is not served), which native modules are given:
 * the engine's id and its global settings.
 */
public interface HippyEngineContext {
    HippyGlobalConfigs getGlobalConfigs();

    int getEngineId();
}
