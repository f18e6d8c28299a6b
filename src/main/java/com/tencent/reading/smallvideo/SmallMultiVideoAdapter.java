/*
 * Supplies the pages of a small-video pager, building an ad item view or a regular item view
 * depending on the view type. After the base adapter creates a page, the item at that position and
 * its container go to the action listener. Removed pages are not destroyed directly but handed to
 * VideoViewRecycler together with the adapter's recycled item and ad view pools.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.ad.SmallMultiVideoAdItemView;
import com.tencent.reading.bixin.video.autoplay.VideoViewRecycler;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.model.pojo.Item;

public class SmallMultiVideoAdapter extends SmallVideoAdapter{

    public SmallMultiVideoAdapter(Context context, String str, String namebar) {
        super(context, str, namebar);
    }

    @Override
    protected BixinVideoItemView createItemView(int viewType) {
        // View type 1 yields the ad item view; any other value falls through to the regular item
        // view.
        if (viewType == 1) {
            return new SmallMultiVideoAdItemView(this.context, this.channelId);
        }
        return new SmallMultiVideoItemView(this.context, this.channelId);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Object instantiateItem = super.instantiateItem(viewGroup, position);
        // The base adapter has already run at this point, but a missing list or an out-of-range
        // position returns null and skips the listener.
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }

        Item item = this.items.get(position);
        if (this.actionListener != null ) {
            this.actionListener.loadViewContainerFromAdapter(position, item, (ViewGroup) instantiateItem, true);
        }
        return instantiateItem;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The base destroyItem is not called; the recycler gets the listener and both recycled
        // pools so the page's view can be reused.
        VideoViewRecycler.recycleItemView(viewGroup, position, this.actionListener, this.recycledItemViews, this.recycledAdViews, 1);
    }
}
