/*
 * Pager adapter that builds on the base small-video adapter and gives each newly created page to
 * the action listener, so a video can be bound to it right away. Pages removed from the pager go
 * back through VideoViewRecycler into the adapter's recycled video and ad view pools. A player
 * strategy value decides which of two item view classes each page uses.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.ad.SmallMultiVideoAdItemView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.bixin.video.support.VideoViewRecycler;
import com.tencent.reading.model.pojo.Item;

public class SmallMultiVideoPagerAdapter extends SmallVideoAdapter {

    public SmallMultiVideoPagerAdapter(Context context, String channelId, String from) {
        super(context, channelId, from);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        VideoViewRecycler.recycleItemView(container, position, actionListener, recycledVideoViews, recycledAdViews, 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object view = super.instantiateItem(container, position);
        // The range check runs after super.instantiateItem, so the base adapter still creates the
        // page; a missing list or an out-of-range position then returns null instead of indexing
        // items.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        Item item = items.get(position);
        if (actionListener != null) {
            // The true flag marks this as a preload load; the listener binds a video only if the
            // item was flagged beforehand.
            actionListener.loadViewContainerFromAdapter(position, item, (ViewGroup) view, true);
        }
        return view;
    }

    @Override
    protected BixinVideoItemView createItemView(int playerStrategy) {
        // Strategy 1 gets the ad item view, and any other value gets the regular multi-video item
        // view.
        if (playerStrategy == 1) {
            return new SmallMultiVideoAdItemView(context);
        }
        return new SmallMultiVideoItemView(context);
    }
}
