/*
 * Backs the QBViewGroup component with a HippyViewGroup. The group controller adds children to it
 * in their given order.
 */
package com.tencent.mtt.hippy.qb.views.view;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.views.view.HippyViewGroup;

@HippyController(name = "QBViewGroup")
public class HippyQBViewGroupController extends HippyGroupController<HippyViewGroup> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyViewGroup(context);
    }
}
