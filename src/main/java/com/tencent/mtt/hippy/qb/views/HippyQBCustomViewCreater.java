package com.tencent.mtt.hippy.qb.views;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyCustomViewCreator;

/**
 * The custom view creator the search pages hand to the engine. The app registers its QB views as
 * controllers (this package's *ViewController classes), so no component needs a view made here:
 * null leaves each one to the engine and its controllers.
 */
public class HippyQBCustomViewCreater implements HippyCustomViewCreator {
    @Override
    public View createCustomView(String name, Context context, HippyMap props) {
        return null;
    }
}
