/*
 * Base for image binders that, after the normal item binding, put the item's image count as a tip
 * on the main image with the image icon and the subclass's tips padding.
 */
package com.tencent.reading.rss.channels.adapters.binder.article;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseNewsItemBinder;

public abstract class ImageCountBinderBase extends BaseNewsItemBinder {

    public ImageCountBinderBase(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Item data, int dataPosition) {
        super.bindItem(data, dataPosition);
        if (imageView != null && data != null) {
            int imgNum = data.getImgShowNum();

            String tip = "";

            // A count of 0 or less leaves the tip empty, but the icon resource is still passed. A
            // count of 5 gives "5".
            if (imgNum >= 1) {
                tip = imgNum + "";
            }
            int resId = MainBaseResources.StringResources.icon_image;
            imageView.setTips(tip, resId, getTipsPadding());
        }
    }
}
