/*
 * Pager adapter for channel small videos: view type 1 gets an ad item view, and every other type
 * gets a ChannelSmallVideoItemView. Everything else comes from BixinVideoPagerAdapter.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.content.Context;

import com.tencent.reading.bixin.video.BixinVideoPagerAdapter;
import com.tencent.reading.bixin.video.ad.ChannelSmallVideoAdItemView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

public class ChannelSmallVideoAdapter extends BixinVideoPagerAdapter {
    public ChannelSmallVideoAdapter(Context context, String channelId, String playMode) {
        super(context, channelId, playMode);
    }

    @Override
    protected BixinVideoItemView createItemView(int viewType) {
        return viewType == 1 ? new ChannelSmallVideoAdItemView(this.context) : new ChannelSmallVideoItemView(this.context);
    }
}
