/*
 * Shows the source-app return float only while StartFromManager reports valid user info, and
 * ignores visibility changes.
 */
package com.tencent.reading.guide.dialog.backapp;

import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.utils.StartFromManager;

public class XSBackAppGuard implements FrequencyController, VisibilityCallback {
    @Override
    public boolean shouldShow() {
        return StartFromManager.hasValidUserInfo();
    }

    @Override
    public void onVisibilityChanged(boolean show) {

    }
}
