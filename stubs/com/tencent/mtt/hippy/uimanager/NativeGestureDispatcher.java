/*
 * Stand-in for the Hippy engine's gesture dispatcher (the engine's renderer is not rebuilt): the
 * object a native view holds for the touches the script listens to; with no renderer it is only
 * kept, not fed.
 */
package com.tencent.mtt.hippy.uimanager;

import android.view.View;

public class NativeGestureDispatcher {
    private final View target;

    public NativeGestureDispatcher(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }
}
