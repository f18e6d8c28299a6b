/*
 * Compact three-image binder with view type 95 that adds an image-count tip to the right-hand
 * image after the parent's bind.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageCompactBinder;

public class ImageRightTipsBinder extends ThreeImageCompactBinder {

    public ImageRightTipsBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 95;
    }


    /**
     * 设置图片单独区域的tips
     */
    @Override
    protected void bindThreeImage(Item item) {
        super.bindThreeImage(item);

        if (item != null && threeImageView != null && threeImageView.getImageRight() != null) {
            int imgNum = item.getImgShowNum();
            // Counts below 3 clear the tip, while 7 shows "7图". The icon is passed even when the
            // text is empty, and no margin argument is given.
            String tips = imgNum < 3 ? "" : (imgNum + "图");

            threeImageView.getImageRight().setTips(tips, 2131755497);
        }
    }

}
