/*
 * Backup three-image binder with view type 95 that labels the right-hand image with the count
 * followed by "图" once there are at least 3 images.
 */
package com.tencent.reading.rss.channels.adapters.binder.article;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.RssPhotosBackupBinder;

public class RightImageTipsBinder extends RssPhotosBackupBinder {

    public RightImageTipsBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 95;
    }

    @Override
    protected void bindThreeImage(Item data) {
        super.bindThreeImage(data);
        if (data == null) {
            return;
        }
        if (threeImageView != null && threeImageView.getImageRight() != null) {
            int imgNum = data.getImgShowNum();

            String tip = "";
            // Unlike RightImageCountBinder, the icon is always passed, even when the tip stays
            // empty.
            int resId = MainBaseResources.StringResources.icon_image;

            if (imgNum >= 3) {
                // For example, 5 images give "5图", and 2 give an empty tip.
                tip = imgNum + "图";
            }
            // Uses the two-argument setTips, so no padding is given here.
            threeImageView.getImageRight().setTips(tip, resId);
        }
    }
}
