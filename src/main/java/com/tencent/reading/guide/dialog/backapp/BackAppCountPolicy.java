/*
 * Allows the count-based return float to show only while StartFromTracker's primary count is above
 * zero, read again on each call; visibility changes are ignored.
 */
package com.tencent.reading.guide.dialog.backapp;

import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.utils.StartFromTracker;

/**
 * 回流浮层曝光策略：计数大于0时可展示
 */
public class BackAppCountPolicy implements FrequencyController, VisibilityCallback {

    @Override
    public boolean shouldShow() {
        return StartFromTracker.getPrimaryCount() > 0;
    }

    @Override
    public void onVisibilityChanged(boolean isDialogShow) {

    }

}
