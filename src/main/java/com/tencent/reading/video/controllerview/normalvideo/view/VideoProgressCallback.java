/*
 * Lets a progress view seek playback and read the current position and total duration.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

/**
 *
 *  视频播放进度callback
 */
public interface VideoProgressCallback {

    void seekTo(int progress);

    long getCurrentPosition();

    long getDuration();
}
