package com.tencent.lib.skin.base;

import android.view.View;

import com.tencent.lib.skin.attr.CustomAttrRef;

import java.util.List;

/**
 * A screen that re-applies the skin to views added at run time, each time the skin changes.
 */
public interface DynamicSkinContainer {
    void dynamicAddView(View view, List<CustomAttrRef> attrs);

    /** Stops re-applying the skin to {@code view}, as when its list is torn down. */
    void dynamicRemoveView(View view);
}
