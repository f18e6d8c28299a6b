/*
 * Channel context that adds a fixed page key to the AbstractChannelContext delegation. Its channel
 * context comes from the base, which builds it as a DailyTimelineContext.
 */
package com.tencent.reading.rss.channels.context;

import android.content.Context;

/**
 * 包含口令的上下文
 *
 */

public class KeyedChannelContext extends AbstractChannelContext implements IReadableContext {

    /**
     * 页面口令
     */
    private String pageKey;

    public KeyedChannelContext(Context context, String serverId, String listId, String pageKey) {
        super(context, serverId, listId);
        this.pageKey = pageKey;
    }

    @Override
    public String getPageKey() {
        return pageKey;
    }
}
