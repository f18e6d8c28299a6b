/*
 * Weibo card whose images go into a WeiboNineImageView set up with the arguments 9, 3, 1. It
 * shares its layout with WeiboFourImageBinder and differs in those arguments, its view type and
 * the field it fills.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibo.view.WeiboNineImageView;

public class WeiboNineImageBinder extends WeiboBinder {

    public WeiboNineImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_weibo_nine_image_1;
    }

    @Override
    protected void initViewType() {
        this.viewType = 45;
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        if (this.nineImageView != null) {
            // Binds the photo click with null positions and an empty url.
            this.nineImageView.setUrls(item);
            WeiboListHelper.bindPhotoClick(this.context, this, item, i, getAdapter(), null, "");
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.nineImageView = (WeiboNineImageView) this.convertView.findViewById(R.id.weibo_item_layout_nine);
        // Called without a null check, unlike in bindItem, so the layout must contain
        // weibo_item_layout_nine.
        this.nineImageView.setCountAndType(9, 3, 1);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (this.nineImageView != null) {
            // Applies the same arguments again after a layout change.
            this.nineImageView.setCountAndType(9, 3, 1);
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Sets recycled back to true each time the card is recycled.
        this.recycled = true;
    }
}
