/*
 * Stand-in for the Hippy engine's plain container view (the engine's renderer is not rebuilt):
 * children keep the frames they were laid out at.
 */
package com.tencent.mtt.hippy.views.view;

import android.content.Context;
import android.view.ViewGroup;

public class HippyViewGroup extends ViewGroup {

    public HippyViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The engine lays the children out itself.
    }
}
