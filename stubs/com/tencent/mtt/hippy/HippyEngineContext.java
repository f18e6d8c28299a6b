package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.modules.HippyModuleManager;

/**
 * Stand-in for the Hippy engine's context (the engine is not served), which native modules are given:
 * the engine's id, its global settings and its module manager.
 */
public interface HippyEngineContext {
    HippyGlobalConfigs getGlobalConfigs();

    int getEngineId();

    HippyModuleManager getModuleManager();
}
