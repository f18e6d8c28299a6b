/*
 * Declares what a video host provides to playback code: item positions, the current item, a
 * session id, loading control, and notices for start, stop and completion.
 */
package com.tencent.reading.bixin.video.components;

import com.tencent.reading.model.pojo.Item;

public interface VideoPlaybackHost {
    int getAdapterPosition(Item item);

    Item getCurrentItem();

    int getCurrentPosition();

    int getPrimaryPosition();

    String getSessionId(boolean inList);

    void onVideoComplete();

    void onVideoStart();

    void onVideoStop();

    void startDelayVideoLoading();

    void startLoading(boolean preload);

    void stopVideoLoading();
}
