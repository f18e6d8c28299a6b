/*
 * Adds rounded corners to the placeholder cover that KkListVideoHolderView draws.
 */
package com.tencent.reading.kkvideo.player;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.channels.constants.ChannelDimens;

public class TlListVideoHolderView extends KkListVideoHolderView {
    public TlListVideoHolderView(Context context) {
        super(context);
    }

    public TlListVideoHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TlListVideoHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void loadPlaceholderCover() {
        super.loadPlaceholderCover();
        // Runs after super so the inherited placeholder is in place. The radius comes from
        // ChannelDimens and is set only when coverImage exists.
        if (this.coverImage != null) {
            this.coverImage.imageConfig.setCornerRadius(ChannelDimens.cornerRadius);
        }
    }
}
