/*
 * Three-image binder with view type 76 that, after the parent binds the images, puts an
 * image-count tip on the right-hand image.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageBinder;

public class ImageRightBinder extends ThreeImageBinder {
    public ImageRightBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 76;
    }

    @Override
    protected void bindThreeImage(Item item) {
        super.bindThreeImage(item);

        if (item != null && threeImageView!=null && threeImageView.getImageRight() != null) {
            int imgNum = item.getImgShowNum();
            // Tips appear only from three images up. imgNum 2 gives an empty string with icon -1.
            // imgNum 5 gives "5" with the fixed icon and the right-margin dimension.
            String tips = imgNum < 3 ? "" : (imgNum + "");
            int tipImage = TextUtils.isEmpty(tips) ? -1 : 2131755497;
            threeImageView.getImageRight().setTips(tips, tipImage, context.getResources().getDimensionPixelOffset(2131165894));
        }
    }


}
