/*
 * Pager adapter for the multi-channel small-video feed, built on ChannelSmallVideoAdapter. It
 * picks an ad item view or a regular item view by view type. Removed pages go to VideoViewRecycler
 * together with the inherited recycled-view pools. After the parent builds a page, the action
 * listener is asked to load that position's item into it.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.ad.MultiChannelSmallVideoAdItemView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.bixin.video.support.VideoViewRecycler;
import com.tencent.reading.kkvideo.detail.small.bixin.ChannelSmallVideoAdapter;
import com.tencent.reading.model.pojo.Item;

public class MultiChannelVideoPagerAdapter extends ChannelSmallVideoAdapter {

    public MultiChannelVideoPagerAdapter(Context mContext, String currentChlid, String mRefer) {
        super(mContext, currentChlid, mRefer);
    }

    /**
     * View type 1 yields the ad item view. Every other value, including 0 or an unknown type,
     * yields the regular item view.
     */
    @Override
    protected BixinVideoItemView createItemView(int viewType) {
        if (viewType == 1) {
            return new MultiChannelSmallVideoAdItemView(this.context);
        } else {
            return new MultiChannelSmallVideoItemView(this.context);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The parent's destroyItem is not called, so all handling of the removed page is left to
        // VideoViewRecycler. It receives both recycled pools and the constant 1, the same value
        // createItemView uses for the ad type.
        VideoViewRecycler.recycleItemView(container,
                position,
                actionListener,
                recycledVideoViews,
                recycledAdViews,
                1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        // With a null item list, or a position outside 0 to size-1, null is returned instead of
        // the page the parent already created.
        if (items == null || position < 0 | position >= items.size()) {
            return null;
        }
        Item item = items.get(position);
        // 把 Item 放到 Object 中
        if (actionListener != null) {
            // The parent's page object must be a ViewGroup for this cast. With no listener, the
            // page is returned exactly as the parent built it.
            actionListener.loadViewContainerFromAdapter(position, item, (ViewGroup) page, true);
        }
        return page;
    }
}
