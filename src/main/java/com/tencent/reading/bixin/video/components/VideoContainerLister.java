/*
 * Declares the callbacks a video container uses to reach its host page: playback and loading
 * events go up to the host, and position, item and session queries are answered by it.
 */
package com.tencent.reading.bixin.video.components;

import com.tencent.reading.model.pojo.Item;

/**
 * 视频容器（BixinVideoContainer 及其子类）回调宿主页面的接口：播放开始/停止/结束、
 * loading 的显示与隐藏，以及查询宿主当前的位置、条目和上报 session。
 */
public interface VideoContainerLister {

    /** 容器创建时所在的页面位置 */
    int getPrimaryPosition();

    /** 宿主当前选中的页面位置 */
    int getCurrentPosition();

    Item getCurrentItem();

    /** item 在宿主 adapter 中的位置 */
    int getAdapterPosition(Item item);

    String getSessionId(boolean renew);

    void onVideoStart();

    void onVideoStop();

    void onVideoComplete();

    void startDelayVideoLoading();

    void stopVideoLoading();

    void startLoading(boolean show);
}
