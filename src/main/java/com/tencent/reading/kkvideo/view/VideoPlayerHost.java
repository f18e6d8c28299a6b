/*
 * Extends IVideoHolder with access to the holder's view provider and its KkVideoPlayerListener.
 */
package com.tencent.reading.kkvideo.view;

import com.tencent.reading.kkvideo.player.KkVideoPlayerListener;

/**
 * 视频播放控制模块的主角
 */
public interface VideoPlayerHost extends IVideoHolder {

    VideoHolderProvider getVideoHolderViewProvider();

    KkVideoPlayerListener getOnKkPlayListener();
}
