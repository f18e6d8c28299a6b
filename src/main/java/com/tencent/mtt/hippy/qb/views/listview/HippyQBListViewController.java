/*
 * Backs the QBListView component with a HippyQBListView, and copies its enableFooter prop into the
 * list's public mEnableFooter field.
 */
package com.tencent.mtt.hippy.qb.views.listview;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

/**
 * The list's items come through its adapter, not as child views.
 */
@HippyController(name = "QBListView")
public class HippyQBListViewController extends HippyViewController<HippyQBListView> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyQBListView(context);
    }

    @HippyControllerProps(name = "enableFooter", defaultType = HippyControllerProps.BOOLEAN)
    public void setEnableFooter(HippyQBListView view, boolean enable) {
        // Only the field changes. Nothing here notifies the adapter, so a new value takes effect
        // the next time the adapter reads the field.
        view.mEnableFooter = enable;
    }
}
