/*
 * Backs the QBTextInput component with a HippyQBTextInput. The value prop goes to its setText and
 * the placeholder prop to its setHint.
 */
package com.tencent.mtt.hippy.qb.views.qbInput;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = "QBTextInput")
public class HippyQBTextInputController extends HippyViewController<HippyQBTextInput> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyQBTextInput(context);
    }

    @HippyControllerProps(name = "value", defaultType = HippyControllerProps.STRING)
    public void setValue(HippyQBTextInput view, String value) {
        // The value is applied every time the prop arrives, even when it equals what the input
        // already holds.
        view.setText(value);
    }

    @HippyControllerProps(name = "placeholder", defaultType = HippyControllerProps.STRING)
    public void setPlaceholder(HippyQBTextInput view, String placeholder) {
        // The placeholder is kept apart from the value, so setting one never overwrites the other.
        view.setHint(placeholder);
    }
}
