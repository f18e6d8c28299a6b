/*
 * Variant of the single-image card that uses its own layout and sizes the image from long-picture
 * parameters computed for the item. Sizing runs before the base binding on every bind and layout
 * change, and also replaces the base's fixed single-image sizing.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;

public class WeiboStyleCardBinder extends WeiboStyleSingleImageBinder {
    public WeiboStyleCardBinder(Context context) {
        super(context);
    }

    /**
     * Gets the margin and width from the item's long-picture params and applies them, together
     * with the default corner radius, to the image view.
     */
    private void dispatchItemInfo(Item item) {
        if (this.singleImageView != null) {
            GridLayoutSpec gridLayoutSpceInfo = WeiboPicParamsManager.newLongPicParams(item);
            this.singleImageView.setSizeWithDefaultRadius(gridLayoutSpceInfo.getMargin(), gridLayoutSpceInfo.getWidth());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.weibo_style_media_single_card_layout;
    }

    @Override
    protected void initViews() {
        this.viewType = 112;
    }

    @Override
    public void bindItem(Item item, int i) {
        // Sizing comes before super.bindItem so the image view has its final size before the image
        // is bound into it.
        dispatchItemInfo(item);
        super.bindItem(item, i);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        dispatchItemInfo(item);
        super.onLayoutChanged(item);
    }

    @Override
    protected void handleQnaChannel() {
        dispatchItemInfo(null);
    }
}
