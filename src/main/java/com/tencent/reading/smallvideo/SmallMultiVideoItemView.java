/*
 * Item view for the multi-video pager: on reset it puts any video container back to view status 0,
 * refreshes it and hides the right-hand no-interest element.
 */
package com.tencent.reading.smallvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.bixin.video.components.BixinVideoContainer;

public class SmallMultiVideoItemView extends SmallVideoItemView {
    public SmallMultiVideoItemView(Context context) {
        super(context);
    }

    public SmallMultiVideoItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void resetVideoContainer() {
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(2131362059);
        if (bixinVideoContainer != null) {
            bixinVideoContainer.setViewStatus(0);
            bixinVideoContainer.onRefresh();
        }
        if (this.rightView != null) {
            this.rightView.hideNoInterest();
        }
    }
}
