package com.tencent.reading.kkvideo.view;

import com.tencent.reading.videotab.listener.VideoPlayHost;

/**
 * VideoHolder 的继承者实现该接口，以便外界能获取到 VideoHolder
 */
public interface VideoHolderProvider extends IVideoHolderViewProvider {

    /**
     * 获取 VideoPlayHost
     */
    VideoPlayHost getVideoHolder();
}
