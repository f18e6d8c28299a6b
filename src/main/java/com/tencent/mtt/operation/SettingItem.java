/*
 * A horizontal row that pairs a label with a Switch. All three constructors go through init, which
 * adds the label and then the switch, so the label comes first; attrs and defStyle reach only the
 * superclass. toggle flips the switch, which fires whatever change listener setSwitchBtnShow
 * installed.
 */
package com.tencent.mtt.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SettingItem extends LinearLayout {
    private TextView mainText;
    private Switch switchButton;

    public SettingItem(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs,
                      int defStyle) {
        mainText = new TextView(context);
        switchButton = new Switch(context);

        addView(mainText);
        addView(switchButton);
    }

    public void setMainText(String text) {
        this.mainText.setText(text);
    }

    /**
     * Hiding the switch only changes its visibility; a listener set earlier stays attached.
     */
    public void setSwitchBtnShow(boolean isShow, CompoundButton.OnCheckedChangeListener listener) {
        if (isShow) {
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setOnCheckedChangeListener(listener);
        } else {
            switchButton.setVisibility(View.GONE);
        }
    }

    public void setSwitchChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    public void toggle() {
        // Goes through setChecked with the opposite state, so the change listener fires just as it
        // does for a direct tap.
        switchButton.setChecked(!switchButton.isChecked());
    }
}
