/*
 * Touch image view that changes only how its image is fetched, sending the request through the
 * shared ImageLoader.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.job.image.ImageLoader;
import com.tencent.renews.network.http.model.ImageType;

public class AutoRotateTouchImageView extends TouchImageView {

    public AutoRotateTouchImageView(Context context) {
        super(context);
    }

    public AutoRotateTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageLoader.ImageLoadResponse loadImage(String url, Object tag, ImageType type, boolean noCache) {
        // Passes this view as both the target and the second callback argument, with the final
        // flag set to true.
        return ImageLoader.getInstance().load(url, tag, loadContext, ImageLoader.getLoadType(type), noCache, false, this, loadListener, this, true);
    }
}
