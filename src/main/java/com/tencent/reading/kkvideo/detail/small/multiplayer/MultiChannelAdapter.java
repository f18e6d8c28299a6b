/*
 * Supplies pages for a multi-player small-video pager. The parent adapter builds and binds pages,
 * and this subclass picks an ad or regular multi-channel item view by type. It tells the action
 * listener when a page inside the item list is instantiated, and hands removed pages to
 * VideoViewRecycler with the recycled view pools.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.ad.MultiChannelSmallVideoAdItemView;
import com.tencent.reading.bixin.video.autoplay.VideoViewRecycler;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.kkvideo.detail.small.bixin.ChannelSmallVideoAdapter;
import com.tencent.reading.model.pojo.Item;

/**
 * 多播放器Adapter
 */
public class MultiChannelAdapter extends ChannelSmallVideoAdapter {

    public MultiChannelAdapter(Context context, String channel, String schemeFrom) {
        super(context, channel, schemeFrom);
    }

    /**
     * Type 1 gets the ad view and any other type the regular view, both built from the parent's
     * context and channelId.
     */
    @Override
    protected BixinVideoItemView createItemView(int type) {
        // 类型1为广告
        if (type == 1) {
            return new MultiChannelSmallVideoAdItemView(context, channelId);
        } else {
            return new MultiChannelSmallVideoItemView(context, channelId);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object view = super.instantiateItem(container, position);
        // Only in-range positions reach the listener; otherwise null is returned even though super
        // already built a view.
        if (items != null && position >= 0 && position < items.size()) {
            Item item = items.get(position);
            if (actionListener != null) {
                // The cast requires super to return a ViewGroup.
                actionListener.loadViewContainerFromAdapter(position, item, (ViewGroup) view, true);
            }
            return view;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates wholly to VideoViewRecycler, passing the listener and both recycled pools
        // instead of calling the parent's destroyItem.
        VideoViewRecycler.recycleItemView(container, position, actionListener, recycledItemViews, recycledAdViews, 1);
    }
}
