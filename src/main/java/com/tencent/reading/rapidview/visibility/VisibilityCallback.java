/*
 * Lets a tracked item allow the nudge scroll and receive threshold and visibility reports.
 */
package com.tencent.reading.rapidview.visibility;

public interface VisibilityCallback {
    boolean canReportVisible();

    void onThresholdReached();

    void onVisibilityChanged(int scrollState, int visibleState, float percent);
}
