/*
 * Interface for a video controller listener that adds retry, screen-switch, title-change and
 * next-bar visibility callbacks.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.controller;

import com.tencent.thinker.basecomponent.widget.video.controller.VideoControllerListener;

public interface ReadinjoyControllerListener extends VideoControllerListener {
    void onRetry();

    void onSwitchScreen();

    void onTitleChanged(String title);

    void setNextBarVisible(boolean visible);
}
