/*
 * Shows the back-app float only when StartFromManager reports a channel id above zero, and takes
 * no action on visibility changes.
 */
package com.tencent.reading.guide.dialog.backapp;

import com.tencent.reading.guide.dialog.base.FrequencyController;
import com.tencent.reading.guide.dialog.base.VisibilityCallback;
import com.tencent.reading.utils.StartFromManager;

public class BackAppCountGuard implements FrequencyController, VisibilityCallback {
    @Override
    public boolean shouldShow() {
        // A channel id of zero or below hides the float.
        return StartFromManager.getChannelId() > 0;
    }

    @Override
    public void onVisibilityChanged(boolean show) {
    }
}
