/*
 * Event telling whether one channel tab has new content. The channel id is fixed at construction,
 * while hasNewContent stays public and can change. create only wraps the constructor, and
 * getChannelId returns the id through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.event;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TabNewContentEvent extends BaseEvent2 {

    private final String channelId;

    public boolean hasNewContent;

    public TabNewContentEvent(String channelId, boolean hasNewContent) {
        this.channelId = channelId;
        this.hasNewContent = hasNewContent;
    }

    public static TabNewContentEvent create(String channelId, boolean hasNewContent) {
        return new TabNewContentEvent(channelId, hasNewContent);
    }

    public String getChannelId() {
        return StringUtils2.nullToEmpty(channelId);
    }
}
