/*
 * Video-tab channel bar that adds only constructors and returns the channel list held in the
 * inherited channels field, which VideoChannelBarBase fills when it loads channels.
 */
package com.tencent.reading.videotab;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.rss.channels.channel.Channel;

import java.util.List;

public class VideoChannelBar extends VideoChannelBarBase {
    public VideoChannelBar(Context context) {
        super(context);
    }

    public VideoChannelBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List<Channel> getChannelList() {
        return this.channels;
    }
}
