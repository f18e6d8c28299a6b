/*
 * Shows a single wheel over a list of strings, and reports the selected text once items have been
 * set.
 */
package com.tencent.mtt.weapp.component.picker;

import android.content.Context;

import com.tencent.mtt.weapp.component.picker.base.BasePicker;
import com.tencent.mtt.weapp.component.picker.base.WheelView;

import java.util.List;

public class StringPicker extends BasePicker<String> {
    private WheelView wheel = null;

    public StringPicker(Context context) {
        super(context);
    }

    /**
     * Returns an empty string until setItems has created the wheel.
     */
    public String getSelectedValue() {
        if (wheel != null) {
            return wheel.getSelectedValue();
        }
        return "";
    }

    /**
     * Each call throws away the earlier wheel and builds a new one.
     */
    public void setItems(List<String> items, int currentIndex) {
        removeAllViews();

        wheel = createWheel(true);
        wheel.setItems(items);
        wheel.setCurrentIndex(currentIndex);
    }

}
