/*
 * Stand-in for the Hippy engine's group view controller (the engine's renderer is not rebuilt): a
 * controller whose view holds child views.
 */
package com.tencent.mtt.hippy.uimanager;

import android.view.View;
import android.view.ViewGroup;

public abstract class HippyGroupController<T extends ViewGroup> extends HippyViewController<T> {

    /**
     * Puts a child the script created into the view at its index (at the end when the index is
     * past it).
     */
    protected void addView(ViewGroup parentView, View child, int index) {
        if (child.getParent() != null) {
            return;
        }
        parentView.addView(child, index < 0 || index > parentView.getChildCount() ? parentView.getChildCount() : index);
    }
}
