package com.tencent.reading.ui.view.player;

/**
 * Settings that a player's host hands to its controller before playback: whether the cover hides
 * once playback starts, and whether taps may show the controller.
 */
public interface IPlayerController {
    void setHidenCoverAfterSrart(boolean isHidenCoverAfterSrart);

    void setNeedShowContorller(boolean needShowController);
}
