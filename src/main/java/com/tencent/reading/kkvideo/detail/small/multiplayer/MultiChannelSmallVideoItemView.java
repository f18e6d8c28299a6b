/*
 * Item view for the multi-player pager. When its video container is reset, it puts the container
 * back into background state (viewStatus 0), then either refreshes it for reuse or stops it
 * completely, depending on a remote config flag. It also hides the no-interest control on the
 * right panel.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.small.bixin.ChannelSmallVideoItemView;

public class MultiChannelSmallVideoItemView extends ChannelSmallVideoItemView {
    public MultiChannelSmallVideoItemView(Context context) {
        super(context);
    }

    public MultiChannelSmallVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void resetVideoContainer() {
        final BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById(R.id
                .video_layout);
        if (bixinVideoContainer != null) {
            // The container is demoted to background first, so a start it receives later is
            // treated as a preload.
            bixinVideoContainer.setViewStatus(0);
            //如果可以缓存多个播放器，就不用释放当前的播放器对象
            if (NewsRemoteConfigHelper.getInstance().getRemoteConfig()
                    .getIsMultiPlayerUseCache() == 1) {
                bixinVideoContainer.onRefresh();
            } else {
                bixinVideoContainer.stopTotal();
            }
        }
        if (rightView != null) {
            rightView.hideNoInterest();
        }
    }
}
