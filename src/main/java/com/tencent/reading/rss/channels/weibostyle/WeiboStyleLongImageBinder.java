/*
 * Binds a long-image weibo card on top of the big-image holder, with its own layout and view type
 * 112. It remembers the last bound item. Binding, layout changes and image resizing all push that
 * item's play count and row count, taken from PicParamsFactory.createLongPicParams, into the image
 * view. In bindItem and onLayoutChanged the counts are set before the base class runs.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.feeds.FeedsResources.LayoutResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.ItemStatus;

public class WeiboStyleLongImageBinder extends WeiboBigImageHolder {
    private Item boundItem;

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_weibo_style_long_image;
    }

    public WeiboStyleLongImageBinder(Context context) {
        super(context);
    }

    @Override
    protected void updateImageSize() {
        // Resizing here recomputes the counts for the currently bound item.
        bindHotInfo(this.boundItem);
    }

    private void bindHotInfo(Item item) {
        this.boundItem = item;
        // Without an image view the item is still recorded, so a later updateImageSize can apply
        // its counts.
        if (this.imageView != null) {
            ItemStatus createLongPicParams = PicParamsFactory.createLongPicParams(item);
            this.imageView.setCounts(createLongPicParams.getPlayCount(), createLongPicParams.getRowCount());
        }
    }

    @Override
    public void bindItem(Item item, int i) {
        bindHotInfo(item);
        super.bindItem(item, i);
    }

    @Override
    protected void initViews() {
        this.viewType = 112;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        bindHotInfo(item);
        super.onLayoutChanged(item);
    }
}
