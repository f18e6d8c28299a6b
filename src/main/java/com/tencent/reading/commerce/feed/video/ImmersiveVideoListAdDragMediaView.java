/*
 * Variant of the immersive list ad media view that changes only the inflated layout. The parent's
 * initViews inflates whatever getLayoutId returns, so this layout must keep the same view ids.
 */
package com.tencent.reading.commerce.feed.video;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;

public class ImmersiveVideoListAdDragMediaView extends ImmersiveVideoListAdMediaView {

    public ImmersiveVideoListAdDragMediaView(Context context) {
        super(context);
    }

    public ImmersiveVideoListAdDragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoListAdDragMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.immersive_video_crop_ad_drag;
    }
}
