/*
 * Small multi-video ad item whose reset refreshes the video container instead of stopping it,
 * keeping it visible.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;

public class SmallMultiVideoAdItemView extends BixinVideoAdItemView {
    public SmallMultiVideoAdItemView(Context context) {
        super(context);
    }

    public SmallMultiVideoAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Resets the container's status and refreshes it, then closes any no-interest panel in the
     * right view.
     */
    @Override
    protected void resetVideoContainer() {
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id.bixin_video_container);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(0);
            bixinVideoContainer.onRefresh();
        }
        if (this.rightView != null) {
            this.rightView.hideNoInterest();
        }
    }
}
