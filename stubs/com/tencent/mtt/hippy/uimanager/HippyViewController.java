package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.common.HippyArray;

/**
 * Stand-in for the Hippy engine's view controller (the engine's renderer is not rebuilt): a controller
 * makes the native view of one script component and may lay it out itself.
 */
public abstract class HippyViewController<T extends View> {
    protected abstract View createViewImpl(Context context);

    public View createView(Context context) {
        return createViewImpl(context);
    }

    protected boolean shouldInterceptLayout(View view, int left, int top, int right, int bottom) {
        return false;
    }

    /**
     * A script call of one of the view's functions; the base controller has none of its own.
     */
    public void dispatchFunction(T view, String functionName, HippyArray params) {
    }
}
