/*
 * Backs the QBScrollView component with a plain vertical ScrollView. The group controller adds the
 * page's child straight into it, and a ScrollView accepts only one direct child.
 */
package com.tencent.mtt.hippy.qb.views.scrollview;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;

/**
 * A vertical scroll over the page's one content child.
 */
@HippyController(name = "QBScrollView")
public class HippyQBScrollViewController extends HippyGroupController<ScrollView> {

    @Override
    protected View createViewImpl(Context context) {
        return new ScrollView(context);
    }
}
