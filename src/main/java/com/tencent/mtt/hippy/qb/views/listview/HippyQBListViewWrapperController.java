package com.tencent.mtt.hippy.qb.views.listview;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.views.view.HippyViewGroup;

/**
 * The frame a page puts around a list and its header or footer views.
 */
@HippyController(name = "QBListViewWrapper")
public class HippyQBListViewWrapperController extends HippyGroupController<HippyViewGroup> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyViewGroup(context);
    }
}
