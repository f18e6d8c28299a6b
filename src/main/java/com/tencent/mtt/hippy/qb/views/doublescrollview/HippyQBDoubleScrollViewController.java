package com.tencent.mtt.hippy.qb.views.doublescrollview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;

/**
 * Content that scrolls both ways: a vertical scroll holding a horizontal one, which holds the
 * page's content child.
 */
@HippyController(name = "QBDoubleScrollView")
public class HippyQBDoubleScrollViewController extends HippyGroupController<ScrollView> {

    @Override
    protected View createViewImpl(Context context) {
        ScrollView vertical = new ScrollView(context);
        vertical.addView(new HorizontalScrollView(context));
        return vertical;
    }

    @Override
    protected void addView(ViewGroup parentView, View child, int index) {
        super.addView((ViewGroup) parentView.getChildAt(0), child, index);
    }
}
