/*
 * Wraps a StringPicker and passes it the items and start index at construction. It also passes on
 * reading the selected value.
 */
package com.tencent.mtt.weapp.component.picker;

import android.content.Context;

import com.tencent.mtt.weapp.component.picker.base.BasePicker;
import com.tencent.mtt.weapp.component.picker.base.PickerContainer;

import java.util.List;

public class StringPickerView extends PickerContainer {

    @Override
    public BasePicker createPicker() {
        return createStringPicker();
    }
    /**
     * Sends the items and index straight to the StringPicker from createPicker, with no checks.
     */
    public StringPickerView(Context context, List<String> items, int currentIndex) {
        super(context);
        ((StringPicker) picker).setItems(items, currentIndex);
    }

    public String getSelectedValue() {
        return ((StringPicker) picker).getSelectedValue();
    }

    public StringPicker createStringPicker() {
        StringPicker v = new StringPicker(getContext());
        return v;
    }
}
