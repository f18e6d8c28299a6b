/*
 * Styles a bar entry with optional text and an optional remote image, showing or hiding each part
 * on its own. apply returns true when at least one part is shown. Images are loaded resized to the
 * given dimensions with caching disabled; with no image, a load aimed at the view is cancelled and
 * the view is hidden.
 */
package com.tencent.reading.rss.feedlist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.thinker.imagelib.ThreadPoolManager;

public class ImageTextStyle extends BarItemStyle {
    private String imageUrl;
    /**
     * The width and height serve as the resize target for the loaded image and are also checked by
     * hasImage.
     */
    private int imageWidth;
    private int imageHeight;

    public ImageTextStyle(String text, int textColor, String imageUrl, int imageWidth, int imageHeight) {
        this.text = text;
        this.textColor = textColor;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public boolean apply(ImageView iv, TextView tv) {
        if (iv == null || tv == null) {
            return false;
        }
        boolean show = false;
        if (hasText()) {
            tv.setTextColor(textColor);
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
            show = true;
        } else {
            // The old text is cleared before the view is hidden, so no earlier value remains set
            // on it.
            tv.setText("");
            tv.setVisibility(View.GONE);
        }
        if (hasImage()) {
            ThreadPoolManager.getInstance().createImageLoader(iv.getContext()).load(imageUrl).resize(imageWidth, imageHeight)
                    .cacheable(false).into(iv).start();
            iv.setVisibility(View.VISIBLE);
            show = true;
        } else {
            // A loader aimed at this view is built only to cancel it, then the view is hidden.
            ThreadPoolManager.getInstance().createImageLoader(iv.getContext()).into(iv).cancel();
            iv.setVisibility(View.GONE);
        }
        return show;
    }

    private boolean hasImage() {
        // An image requires a non-empty URL and a positive width and height. Example: a valid URL
        // with height 0 counts as no image.
        return !TextUtils.isEmpty(imageUrl) && imageWidth > 0 && imageHeight > 0;
    }
}
