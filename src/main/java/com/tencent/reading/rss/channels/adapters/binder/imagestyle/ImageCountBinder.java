/*
 * Extends the single-image binder so that, after the normal bind, the image tip shows the item's
 * image count with a fixed icon.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.SingleImageBinder2;

/**
 * 带图片计数的布局
 */
public abstract class ImageCountBinder extends SingleImageBinder2 {
    public ImageCountBinder(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        if (singleImageView != null && item != null) {
            int imgNum = item.getImgShowNum();
            // Counts below 1 give an empty tip, and 4 gives "4". This call runs after
            // super.bindItem, so it replaces any tip set there.
            String tips = imgNum < 1 ? "" : (imgNum + "");
            singleImageView.setTips(tips, 2131755497, getRightMargin());
        }
    }
}
