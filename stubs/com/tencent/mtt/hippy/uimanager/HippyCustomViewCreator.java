package com.tencent.mtt.hippy.uimanager;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;

/**
 * Stand-in for the Hippy engine's hook through which the host makes its own view for a script
 * component; null leaves the component to the engine.
 */
public interface HippyCustomViewCreator {
    View createCustomView(String name, Context context, HippyMap props);
}
