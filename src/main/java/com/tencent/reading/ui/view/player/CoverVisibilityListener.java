/*
 * Receives two flags: hide the cover once playback starts, and show the controller.
 */
package com.tencent.reading.ui.view.player;

public interface CoverVisibilityListener {
    void setHidenCoverAfterSrart(boolean ishiden);

    void setNeedShowContorller(boolean needShowContorller);
}
