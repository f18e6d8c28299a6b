/*
 * Supplies item views for the small-video pager. It inherits everything from the base pager
 * adapter and only picks which item view class each view type gets.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;

import com.tencent.reading.bixin.video.BixinVideoPagerAdapter;
import com.tencent.reading.bixin.video.ad.BixinVideoAdItemView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

/**
 * 说明：小视频的视频列表的Adapter
 */
public class SmallVideoAdapter extends BixinVideoPagerAdapter {

    public SmallVideoAdapter(Context context, String channelId, String mode) {
        super(context, channelId, mode);
    }

    @Override
    protected BixinVideoItemView createItemView(int viewType) {
        // View type 1 gets the ad item view, and every other type gets the small-video item view.
        if (viewType == 1) {
            return new BixinVideoAdItemView(context);
        } else {
            return new SmallVideoItemView(context);
        }
    }
}
