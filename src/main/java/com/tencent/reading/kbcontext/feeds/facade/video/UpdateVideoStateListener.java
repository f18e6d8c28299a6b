/*
 * Callback registered through KBVideoPlayer.setRefreshListener and told through videoStart.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

public interface UpdateVideoStateListener {
    void videoStart();
}
