/*
 * Three-image binder with view type 76 that, after the parent binds the three images, puts the
 * image count as a tip on the right-hand image. The tip and icon are shown only for counts of 3 or
 * more.
 */
package com.tencent.reading.rss.channels.adapters.binder.article;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.RssPhotosBinder;

public class RightImageCountBinder extends RssPhotosBinder {

    public RightImageCountBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 76;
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
            // -1 stands for no icon and is kept whenever the tip stays empty.
            int resId = -1;

            // Counts below 3 get no tip. For example, 2 gives an empty tip with resId -1, and 7
            // gives "7" with the image icon.
            if (imgNum >= 3) {
                tip = imgNum + "";
            }
            if (!TextUtils.isEmpty(tip)) {
                resId = MainBaseResources.StringResources.icon_image;
            }
            // Padding is the dp4 dimension converted to whole pixels.
            threeImageView.getImageRight().setTips(tip, resId, context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp4));
        }
    }
}
