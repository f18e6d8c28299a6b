package com.tencent.reading.videotab.listener;

import com.tencent.reading.videotab.callback.VideoLayoutHost;

/**
 * 视频tab的监听：全屏状态与顶部/频道栏高度，即 VideoLayoutHost 的接口，
 * 实现者也作为 ScrollVideoHolderView 的 fullScreenCommunicator 传入。
 */
public interface VideoTabListener extends VideoLayoutHost {
}
