/*
 * Lifecycle calls a video ad component receives from the player: start, progress updates,
 * visibility changes and release.
 */
package com.tencent.reading.video.ad.sdk;

import com.tencent.reading.model.pojo.Item;

/**
 * 视频播放,生命周期控制
 */
public interface VideoAdController {
    void start(int sceneType, Item item, boolean isSilentPlay, int position);

    void updateProgress(long currentPosition, long allLength);

    void release();

    void onVisibilityChanged(boolean visible);
}
