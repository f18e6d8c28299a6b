package com.tencent.mtt.hippy.adapter.device;

import android.content.Context;

import com.tencent.mtt.hippy.common.HippyMap;

/**
 * Stand-in for the Hippy engine's default device adapter: the dimensions the engine measured are
 * handed to the page unrevised; a host adapter overrides reviseDimensionIfNeed to correct them.
 */
public class DefaultDeviceAdapter {
    public void reviseDimensionIfNeed(Context context, HippyMap dimension, boolean shouldUseScreenDisplay,
                                      boolean systemUiVisibilityChanged) {
    }
}
