/*
 * Base for the media-center tabs: it keeps the page info passed at construction, and its type name
 * and analytics key default to empty strings unless a subclass overrides them.
 */
package com.tencent.reading.mediacenter.bixin;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.tab.TabProvider;
import com.tencent.reading.rss.channels.channel.Channel;

public abstract class MediaPageItem extends TabProvider<Channel, Fragment> {

    protected MediaPageInfo pageInfo;

    public MediaPageItem(MediaPageInfo info) {
        super();
        pageInfo = info;
    }

    protected MediaPageInfo getPageInfo() {
        return pageInfo;
    }

    public String getTypeName() {
        return "";
    }

    /**
     * An empty default key never matches in indexOfType, because that method returns 0 for an
     * empty type before comparing.
     */
    public String getAnalyticsKey() {
        return "";
    }
}
