/*
 * Allows the link-based return float to show only while StartFromTracker reports valid login info,
 * checked again on each call; visibility changes are ignored.
 */
package com.tencent.reading.guide.dialog.backapp;

import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.utils.StartFromTracker;

/**
 * 回流浮层曝光策略：登录信息有效时可展示
 */
public class BackAppDefaultPolicy implements FrequencyController, VisibilityCallback {

    @Override
    public boolean shouldShow() {
        return StartFromTracker.isLoginInfoValid();
    }

    @Override
    public void onVisibilityChanged(boolean isDialogShow) {

    }

}
