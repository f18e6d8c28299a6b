/*
 * Multi-video ad item whose reset refreshes the video container instead of stopping it, and leaves
 * it visible.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;

public class MultiBixinVideoAdItemView extends BixinVideoAdItemView {
    public MultiBixinVideoAdItemView(Context context) {
        super(context);
    }

    public MultiBixinVideoAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Unlike the channel small-video variant, this reset calls onRefresh and never hides the
     * container.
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
