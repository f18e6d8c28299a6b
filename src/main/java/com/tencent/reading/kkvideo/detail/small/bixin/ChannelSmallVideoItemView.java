/*
 * Pager page for a channel small video. It fixes the ratio at 0.6, supplies
 * ChannelSmallVideoItemRightView as its right column, and tears down its embedded video container
 * in resetVideoContainer.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;

public class ChannelSmallVideoItemView extends BixinVideoItemView {
    @Override
    public float getRatio() {
        return 0.6f;
    }

    public ChannelSmallVideoItemView(Context context) {
        super(context);
    }

    public ChannelSmallVideoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected ChannelSmallVideoItemRightView createRightView() {
        return new ChannelSmallVideoItemRightView(this.context);
    }

    /**
     * Looks up the container by the video_player_view id; when present, sets view status 0, stops
     * it fully and hides it. The right view's no-interest UI is hidden even when no container is
     * found.
     */
    @Override
    protected void resetVideoContainer() {
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id.video_player_view);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(0);
            bixinVideoContainer.stopTotal();
            bixinVideoContainer.setVisibility(View.GONE);
        }
        if (this.rightView != null) {
            this.rightView.hideNoInterest();
        }
    }
}
