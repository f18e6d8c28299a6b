/*
 * Two-state button whose toggling and change notification come entirely from CompoundButton. Each
 * constructor only passes its arguments on to the matching super constructor.
 */
package com.tencent.reading.ui.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击在选中与未选中之间切换，状态变化通过 OnCheckedChangeListener 通知
 */
public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
