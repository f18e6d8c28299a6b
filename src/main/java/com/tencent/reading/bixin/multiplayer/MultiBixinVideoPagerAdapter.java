/*
 * Pager adapter that builds the multi-player page views by view type and hands removed pages to
 * VideoViewRecycler.
 */
package com.tencent.reading.bixin.multiplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.BixinVideoPagerAdapter;
import com.tencent.reading.bixin.video.ad.MultiBixinVideoAdItemView;
import com.tencent.reading.bixin.video.support.VideoViewRecycler;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

public class MultiBixinVideoPagerAdapter extends BixinVideoPagerAdapter {

    public MultiBixinVideoPagerAdapter(Context ctx, String channelId, String schemeFrom) {
        super(ctx, channelId, schemeFrom);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page teardown is delegated to VideoViewRecycler, which receives the action listener and
        // both recycled-view lists along with the container and position.
        VideoViewRecycler.recycleItemView(container, position, actionListener,
                recycledVideoViews, recycledAdViews, 0);
    }

    @Override
    protected BixinVideoItemView createItemView(int viewType) {
        // View type 1 gets the ad page view; every other type gets the ordinary video page view.
        if (viewType == 1) {
            return new MultiBixinVideoAdItemView(context);
        } else {
            return new MultiBixinVideoItemView(context);
        }
    }
}
