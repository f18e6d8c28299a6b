/*
 * Binds a long-picture Weibo row of view type 48 by reusing the one-picture binder with its own
 * layout. It rounds the single image's corners with fixed list radii and replaces the tag with
 * either an image count or the long-picture label.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.AppGlobals;

/**
 * 微博长图条目
 */
public class WeiboLongPicBinder extends WeiboOnePicBinder {
    /**
     * 长图
     */
    private String longPicText = AppGlobals.getApplication().getResources().getString(R.string.long_pic);

    public WeiboLongPicBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_item_weibo_long_pic;
    }

    @Override
    protected void checkPluginVisibility() {
        // The radii are set only when the layout supplied the single image view.
        if (singleImageView != null) {
            singleImageView.setCornerRadii(ListDimens.cornerRadiusTop, ListDimens.cornerRadiusBottom,
                    ListDimens.imageCornerRadius, ListDimens.imageCornerRadius, ListDimens.imageCornerRadius, ListDimens.imageCornerRadius);
        }
    }

    @Override
    protected void bindTag(Item item) {
        int imgCount = ItemTypeUtils.getThumbnailCount(item);
        // The tag is always shown. For example, 3 thumbnails give "3图" with the image icon, while
        // 0 or 1 give the long-picture text with -1 as the icon.
        if (imgCount > 1) {
            tipsView.setTextAndIcon(imgCount + "图", R.string.icon_image);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setTextAndIcon(longPicText, -1);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        viewType = 48;
    }
}
