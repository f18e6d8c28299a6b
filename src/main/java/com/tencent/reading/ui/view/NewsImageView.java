/*
 * Shows a loaded image over a default bitmap, switching between two child image views by
 * visibility. initViews must run first to look up both children. setData then asks ImageLoader for
 * the image and either shows a bitmap returned at once or falls back to the default. onResponse
 * shows a bitmap delivered later.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageListener;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.image.ImageResponse;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.utils.BitmapUtils;

public class NewsImageView extends RelativeLayout implements AsyncImageListener {
    Context context;
    private ImageView defaultImage;
    private ImageView contentImage;
    private int placeholderRes = R.drawable.transparent_pic;

    public NewsImageView(Context context) {
        super(context);
    }

    public NewsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initViews(Context context) {
        this.context = context;
        defaultImage = (ImageView) findViewById(R.id.image_default);
        contentImage = (ImageView) findViewById(R.id.image_content);
    }

    public void setData(String url, boolean needDelImage) {
        // The url is passed for both of the first two arguments, and this view registers as the
        // listener. A load without an immediate bitmap can still complete through onResponse.
        ImageResponse response = ImageLoader.getInstance().loadImage(url, url, ImageType.SMALL_IMAGE, this);
        // A bitmap in the immediate response is shown right away and the default is hidden.
        if (response != null && response.getBitmap() != null) {
            contentImage.setImageBitmap(response.getBitmap());
            contentImage.setVisibility(View.VISIBLE);
            defaultImage.setVisibility(View.GONE);
        } else {
            contentImage.setVisibility(View.GONE);
            // needDelImage picks the alternate default bitmap instead of the usual one.
            if (needDelImage) {
                defaultImage.setImageBitmap(BitmapUtils.getAlternateDefaultBitmap());
            } else {
                defaultImage.setImageBitmap(BitmapUtils.getDefaultBitmap());
            }
        }
    }

    @Override
    public void onResponse(ImageResponse response) {
        // Skips the update until initViews has found the children.
        if (contentImage != null) {
            if (response.getBitmap() != null) {
                defaultImage.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);
                contentImage.setImageBitmap(response.getBitmap());
            }
        }
    }

    @Override
    public void onError(ImageResponse response) {
    }

    @Override
    public void onReceiving(ImageResponse response, int totalSize, int loadedSize) {
    }
}
