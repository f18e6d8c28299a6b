/*
 * Channel small-video ad item for multi-player lists. Its reset either refreshes or fully stops
 * the video container depending on a remote setting.
 */
package com.tencent.reading.bixin.video.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.config.NewsRemoteConfigHelper;

public class MultiChannelSmallVideoAdItemView extends ChannelSmallVideoAdItemView {
    public MultiChannelSmallVideoAdItemView(Context context) {
        super(context);
    }

    public MultiChannelSmallVideoAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void resetVideoContainer() {
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id.bixin_video_container);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(0);
            // A setting of exactly 1 refreshes the container, and any other value stops it. Unlike
            // the parent, the container is never hidden here.
            if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsMultiPlayerUseCache() == 1) {
                bixinVideoContainer.onRefresh();
            } else {
                bixinVideoContainer.stopTotal();
            }
        }
        if (this.rightView != null) {
            this.rightView.hideNoInterest();
        }
    }
}
