/*
 * Binds optional text and an optional remote image into a text view and an image view, hiding
 * whichever part is invalid.
 */
package com.tencent.reading.rss.feedlist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.thinker.imagelib.ThreadPoolManager;

public class ImageTextBinder extends ExpressionView {
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;

    public ImageTextBinder(String text, int textColor, String imageUrl, int imageWidth, int imageHeight) {
        this.text = text;
        this.textColor = textColor;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * An image is valid only with a non-empty URL and both sizes above zero; for example, width
     * 120 with height 0 is invalid.
     */
    private boolean isImageValid() {
        return !TextUtils.isEmpty(this.imageUrl) && this.imageWidth > 0 && this.imageHeight > 0;
    }

    @Override
    public boolean bind(ImageView imageView, TextView textView) {
        boolean shown = true;
        if (imageView == null || textView == null) {
            return false;
        }
        boolean textShown = false;
        if (isTextValid()) {
            textView.setTextColor(this.textColor);
            textView.setText(this.text);
            textView.setVisibility(View.VISIBLE);
            textShown = true;
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
        if (isImageValid()) {
            // Loads the image at the given size with caching turned off.
            ThreadPoolManager.getInstance().with(imageView.getContext()).load(this.imageUrl).setSize(this.imageWidth, this.imageHeight).cacheable(false).into(imageView).start();
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Cancels any load still pending for this view, then hides it.
            ThreadPoolManager.getInstance().with(imageView.getContext()).into(imageView).cancel();
            imageView.setVisibility(View.GONE);
            shown = textShown;
        }
        // The result is true whenever the image is shown; otherwise it equals whether the text was
        // shown. It is therefore false only when neither part was shown or a view was null. For
        // example, empty text with a valid image gives true, and valid text with an empty URL also
        // gives true.
        return shown;
    }
}
