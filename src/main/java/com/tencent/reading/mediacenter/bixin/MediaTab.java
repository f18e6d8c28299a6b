/*
 * Base for the media page tabs: it holds the shared MediaPageInfo and returns empty-string
 * defaults for getKey and getStatTag, which the six tabs here override.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.tab.ChannelPage;
import com.tencent.reading.rss.channels.channel.Channel;

public abstract class MediaTab extends ChannelPage<Channel, Fragment> {

    public MediaPageInfo info;

    public MediaTab(MediaPageInfo info) {
        this.info = info;
    }

    public String getKey() {
        return "";
    }

    public String getStatTag() {
        return "";
    }
}
