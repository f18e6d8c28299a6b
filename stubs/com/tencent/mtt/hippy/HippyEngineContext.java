package com.tencent.mtt.hippy;

import com.tencent.mtt.hippy.common.ThreadExecutor;
import com.tencent.mtt.hippy.dom.DomManager;
import com.tencent.mtt.hippy.modules.HippyModuleManager;
import com.tencent.mtt.hippy.uimanager.RenderManager;

/**
 * Stand-in for the Hippy engine's context (the engine is not served), which native modules are given:
 * the engine's id, its global settings, its module manager, its render manager, its DOM thread and
 * its DOM manager.
 */
public interface HippyEngineContext {
    HippyGlobalConfigs getGlobalConfigs();

    int getEngineId();

    HippyModuleManager getModuleManager();

    RenderManager getRenderManager();

    ThreadExecutor getThreadExecutor();

    DomManager getDomManager();
}
