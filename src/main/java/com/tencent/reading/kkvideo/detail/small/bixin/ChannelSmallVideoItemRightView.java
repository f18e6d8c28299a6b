/*
 * Right-side column of a channel small-video page. After the base views are built, it marks the
 * media view, and the function bar's round media view when a function bar exists, as coming from a
 * channel.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;

public class ChannelSmallVideoItemRightView extends BixinVideoItemRightView {
    public ChannelSmallVideoItemRightView(Context context) {
        super(context);
    }

    public ChannelSmallVideoItemRightView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelSmallVideoItemRightView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.mediaView.setFromChannel(true);
        if (this.functionBar != null) {
            this.functionBar.mRoundMediaView.setFromChannel(true);
        }
    }
}
