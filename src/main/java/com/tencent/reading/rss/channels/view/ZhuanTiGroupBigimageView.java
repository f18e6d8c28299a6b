/*
 * Image view that resizes itself to the image it loads. On success it scales the image size by
 * screenHeight / 1080, caps the width at maxWidth and keeps the aspect ratio; on failure its
 * height drops to zero. setmMaxWidth must be called before a load finishes, because with maxWidth
 * left at 0 both the width and the height come out as 0.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.thinker.imagelib.ImageLoadListener;

public class ZhuanTiGroupBigimageView extends AsyncImageView {
    private int maxWidth;

    public ZhuanTiGroupBigimageView(Context context) {
        this(context, null);
    }

    public ZhuanTiGroupBigimageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhuanTiGroupBigimageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    protected void resizeByImageSize(int imageWidth, int imageHeight) {
        // The load listener calls this only when both sizes are positive; this check returns only
        // when both are zero or below.
        if (imageWidth <= 0 && imageHeight <= 0) {
            return;
        }
        // Example: a screenHeight of 2160 gives scale 2, so a 600x300 image becomes 1200x600; with
        // maxWidth 1000 the width is 1000 and the height 1000 / 1200 * 600 = 500.
        float scale = ChannelDimens.screenHeight / 1080.0f;
        int scaledWidth = (int) (imageWidth * scale);
        int scaledHeight = (int) (imageHeight * scale);
        int finalWidth = Math.min(maxWidth, scaledWidth);
        int finalHeight = (int) ((float) finalWidth / scaledWidth * scaledHeight);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        setLayoutParams(layoutParams);
    }

    @Override

    protected void initView(Context context) {
        super.initView(context);
        listener(new ImageLoadListener() {
            @Override
            public void onLoadFail(Exception exception) {
                super.onLoadFail(exception);
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // A height of 0 removes the image's vertical space while its width is kept.
                layoutParams.height = 0;
                setLayoutParams(layoutParams);
            }

            @Override
            public void onLoadSuccess(Object cacheOrBitmap, int width, int height, String source) {
                super.onLoadSuccess(cacheOrBitmap, width, height, source);
                if (width > 0 && height > 0) {
                    resizeByImageSize(width, height);
                }
            }
        });
    }
}
