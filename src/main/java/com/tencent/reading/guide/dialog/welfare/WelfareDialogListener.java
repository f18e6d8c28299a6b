/*
 * Gives the welfare dialogs a frequency controller that never blocks display and a visibility
 * callback that ignores every change.
 */
package com.tencent.reading.guide.dialog.welfare;

import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.guide.dialog.base.VisibilityCallback;

/**
 * 福利弹框组建 事件监听 model
 */
public class WelfareDialogListener implements FrequencyController, VisibilityCallback {

    @Override
    public boolean shouldShow() {
        return true;
    }

    @Override
    public void onVisibilityChanged(boolean onShow) {

    }
}
