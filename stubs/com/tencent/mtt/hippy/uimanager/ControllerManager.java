package com.tencent.mtt.hippy.uimanager;

import android.view.View;

/**
 * Stand-in for the Hippy engine's controller manager, which finds the native view the renderer made
 * for a script node. The renderer is not rebuilt, so it has made no view and none is found.
 */
public class ControllerManager {
    public View findView(int id) {
        return null;
    }
}
