/*
 * Manages playback for the column video list; when a video finishes, it saves a watch time of 0
 * and switches auto-play on through its presenter.
 */
package com.tencent.reading.kdcolumn.detail.video.player;

import android.content.Context;

import com.tencent.reading.video.base.feed.ListVideoManager;

/**
 * 视频详情页视频播放器
 */
public class KdColumnVideoPlayer extends ListVideoManager<KdColumnVideoPlayerController> {

    public KdColumnVideoPlayer(Context context, KdColumnVideoPlayerController presenter) {
        super(context, presenter);
    }

    @Override
    public void onCompletion() {
        presenter.saveWatchTime(0L);
        presenter.setAutoPlay(true);
    }

}
