/*
 * Contract a video list item uses to reach its host's player holder, play state and layout
 * offsets, and to toggle title and play-button enabling.
 */
package com.tencent.reading.videotab.listener;

import com.tencent.reading.ui.view.PlayerHolderView;

public interface VideoPlayHost {
    PlayerHolderView getVideoHolderView();
    boolean isPlaying();
    int getFakeViewHeight();
    int getRelativeTopMargin();
    void setTitleViewEnable(boolean z);
    void setEnablePlayBtn(boolean z);
}
