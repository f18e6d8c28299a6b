/*
 * Sizes the cover image of a channel small video from the video's own dimensions.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.reading.bixin.video.components.BixinVideoCover;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class ChannelSmallVideoCover extends BixinVideoCover {
    public ChannelSmallVideoCover(Context context) {
        super(context);
    }

    public ChannelSmallVideoCover(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * When VideoItemUtils.isAspectAtLeast(item, 0.6f) holds, the cover fills its parent (-1 is
     * MATCH_PARENT). Otherwise it spans SCREEN_WIDTH and scales the video's height by SCREEN_WIDTH
     * / video width: a 1080 screen with a 720x400 video gives 600. A width of 0 falls back to 9:16
     * of the screen width, which is 607 for 1080.
     */
    @Override
    protected void updateCoverLayout(Item item) {
        ViewGroup.LayoutParams layoutParams;
        if (!VideoItemUtils.isAspectAtLeast(item, 0.6f)) {
            int intSafe = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
            int i = (int) (SmallVideoDimens.SCREEN_WIDTH * 0.5625f);
            if (intSafe != 0) {
                i = (int) (((float) SmallVideoDimens.SCREEN_WIDTH / intSafe) * StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight()));
            }
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = SmallVideoDimens.SCREEN_WIDTH;
            layoutParams.height = i;
        } else {
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
        }
        this.coverImage.setLayoutParams(layoutParams);
    }
}
