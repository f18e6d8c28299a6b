package com.tencent.reading.bixin.video.support;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.reading.bixin.multiplayer.MultiBixinVideoContainer;
import com.tencent.reading.darkmode.view.multiplayer.ContainerPool;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;
import com.tencent.reading.model.pojo.Item;

/**
 * 小视频分页 adapter 与各 item view 回调宿主页面的接口：按钮动作、数据变化、
 * 新建页面时的预加载，以及回收播放容器用的容器池。
 */
public interface BixinVideoActionListener {

    void onViewActionClick(int actionType);

    void onDataSetChanged();

    /**
     * Whether a touch falls on the ad video's own click area; the ad right view ignores share
     * clicks there. The hosts here keep no such area, so no touch is in it.
     */
    default boolean isAdVideoClickArea(MotionEvent ev) {
        return false;
    }

    void loadViewContainerFromAdapter(int position, Item item, ViewGroup itemView, boolean preload);

    ContainerPool<MultiBixinVideoContainer> getMultiBixinVideoManager();

    ContainerPool<MultiChannelSmallVideoContainer> getMultiChannelVideoManager();
}
