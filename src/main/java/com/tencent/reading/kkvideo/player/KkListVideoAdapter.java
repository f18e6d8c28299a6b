/*
 * Binds feed items to a KkListVideoHolderView in forced video mode, wiring the holder view first
 * and then handing off to the inherited VideoCardHolder binding. Both bind methods dereference
 * videoHolderView, so it must first be set by createVideoHolder or setHolderView.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.VideoCardHolder;
import com.tencent.reading.rss.feedlist.FeedItemHolder;

public class KkListVideoAdapter extends VideoCardHolder {
    public KkListVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void createVideoHolder(int adapterId) {
        this.forceVideoMode = true;
        this.videoHolderView = new KkListVideoHolderView(this.context, this, this.clickListener, adapterId, adapterId, this.forceVideoMode);
    }

    /**
     * Clickable defaults to true.
     */
    public void setHolderView(KkListVideoHolderView holderView) {
        setHolderView(holderView, true);
    }

    public void setHolderView(KkListVideoHolderView holderView, boolean clickable) {
        this.videoHolderView = holderView;
        this.videoHolderView.setClickable(clickable);
    }

    @Override
    public void bindVideoWithWidth(Item videoItem, int pos, View targetView, int adapterWidth) {
        this.videoHolderView.setup(this, this.clickListener, adapterWidth, adapterWidth, this.forceVideoMode);
        super.bindVideoWithWidth(videoItem, pos, targetView, adapterWidth);
    }

    public void bindFeedItem(Item target, int position, View view, FeedItemHolder feedHolder) {
        // Without a feed holder there is no width to derive, so nothing is bound.
        if (feedHolder == null) {
            return;
        }
        this.videoHolderView.setupWithoutSize(this, this.clickListener, this.forceVideoMode);
        this.videoHolderView.setFeedItemLayout(feedHolder);
        // Binds at half the feed holder's width using integer division, so a width of 1081 gives
        // 540.
        super.bindVideoWithWidth(target, position, view, feedHolder.getWidth() / 2);
    }
}
