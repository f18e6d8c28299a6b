/*
 * A BixinVideoMediaView variant that changes only how the media center opens: it launches
 * MediaCenterLauncher with the inherited context and item, the source tag xiaoshipin_tl and the
 * code 101.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.bixin.video.components.BixinVideoMediaView;
import com.tencent.reading.mediacenter.manager.launcher.MediaCenterLauncher;

public class ChannelSmallVideoMediaView extends BixinVideoMediaView {
    public ChannelSmallVideoMediaView(Context context) {
        super(context);
    }

    public ChannelSmallVideoMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelSmallVideoMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void openMediaCenter() {
        MediaCenterLauncher.open(context, item, "xiaoshipin_tl", 101);
    }
}
