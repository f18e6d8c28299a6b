package com.tencent.mtt.hippy.uimanager;

/**
 * Stand-in for the Hippy engine's render manager: the way to the controllers of an engine's views.
 */
public class RenderManager {
    private final ControllerManager mControllerManager = new ControllerManager();

    public ControllerManager getControllerManager() {
        return mControllerManager;
    }
}
