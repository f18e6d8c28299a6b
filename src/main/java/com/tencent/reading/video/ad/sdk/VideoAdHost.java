package com.tencent.reading.video.ad.sdk;

import android.view.ViewGroup;

/**
 * 视频播放,广告组件相关信息
 */
public interface VideoAdHost extends VideoAdController {
    /**
     * @return 本条视频ID
     */
    String getArticleId();

    /**
     * @return 容器view
     */
    ViewGroup getContainer();

    /**
     * @return 指定场景的广告是否正在展示
     */
    boolean isShowing(int scene);
}
