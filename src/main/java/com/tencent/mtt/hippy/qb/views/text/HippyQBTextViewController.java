/*
 * Backs the QBTextView component with a plain TextView whose content is the text prop, shown as
 * is, without HTML parsing.
 */
package com.tencent.mtt.hippy.qb.views.text;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = "QBTextView")
public class HippyQBTextViewController extends HippyViewController<TextView> {

    @Override
    protected View createViewImpl(Context context) {
        return new TextView(context);
    }

    @HippyControllerProps(name = "text", defaultType = HippyControllerProps.STRING)
    public void setText(TextView view, String text) {
        // TextView treats a null text as empty, so a missing prop shows nothing.
        view.setText(text);
    }
}
