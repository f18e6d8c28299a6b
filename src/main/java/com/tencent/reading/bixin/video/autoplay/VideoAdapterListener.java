package com.tencent.reading.bixin.video.autoplay;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.reading.bixin.multiplayer.MultiBixinVideoContainer;
import com.tencent.reading.darkmode.view.multiplayer.VideoContainerPool;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;
import com.tencent.reading.model.pojo.Item;

/**
 * Callbacks an adapter for video lists provides: pools of reusable containers for the two
 * multi-player container kinds, loading a container into an item view, and notices of action
 * clicks, ad-area touches and data changes.
 */
public interface VideoAdapterListener {
    VideoContainerPool<MultiBixinVideoContainer> getMultiBixinVideoManager();

    VideoContainerPool<MultiChannelSmallVideoContainer> getMultiChannelVideoManager();

    void loadViewContainerFromAdapter(int position, Item newsContent, ViewGroup itemView, boolean inWindow);

    void onViewActionClick(int position);

    boolean isAdVideoClickArea(MotionEvent ev);

    void onDataSetChanged();
}
