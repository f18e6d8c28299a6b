/*
 * Ad item for channel small-video lists. It uses a 0.6 ratio, and its reset stops the video
 * container and hides it.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;

public class ChannelSmallVideoAdItemView extends BixinVideoAdItemView {
    public ChannelSmallVideoAdItemView(Context context) {
        super(context);
    }

    public ChannelSmallVideoAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public float getRatio() {
        return 0.6f;
    }

    /**
     * Clears the container's status, stops it fully and hides it, then closes any no-interest
     * panel in the right view.
     */
    @Override
    protected void resetVideoContainer() {
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id.bixin_video_container);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(0);
            bixinVideoContainer.stopTotal();
            bixinVideoContainer.setVisibility(View.GONE);
        }
        if (this.rightView != null) {
            this.rightView.hideNoInterest();
        }
    }

    @Override
    protected void init(Context context) {
        // Runs after super.init so that the right layout already exists.
        super.init(context);
        getRightLayout().getMediaView().setFromChannel(true);
    }
}
