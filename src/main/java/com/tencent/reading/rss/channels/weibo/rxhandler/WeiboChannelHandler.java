/*
 * Refreshes a weakly held formatter when a ChannelEvent names the same channel that the formatter
 * shows.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibo.event.ChannelEvent;

import java.lang.ref.WeakReference;

public class WeiboChannelHandler extends BaseRxHandler<ChannelEvent> {
    private WeakReference<BaseRssContentFormater> formatterRef;

    public WeiboChannelHandler(BaseRssContentFormater formatter) {
        super();
        formatterRef = new WeakReference<BaseRssContentFormater>(formatter);
    }

    @Override
    public boolean filter(ChannelEvent event) {
        // A null event or a collected formatter is rejected here. handle still checks again
        // because a weak reference can be cleared between the two calls.
        if (event == null || formatterRef == null || formatterRef.get() == null) {
            return false;
        }
        return isSameChannel(event.channel);
    }

    @Override
    public boolean handle(ChannelEvent event) {
        BaseRssContentFormater formatter = formatterRef != null ? formatterRef.get() : null;
        if (formatter == null) {
            return false;
        }
        formatter.refresh();
        return true;
    }

    private boolean isSameChannel(Channel targetChl) {
        if (formatterRef == null || targetChl == null || formatterRef.get() == null) {
            return false;
        }
        // The match uses Channel.equals against the formatter's current channel; a null target
        // never matches.
        return targetChl.equals(formatterRef.get().getChannel());
    }
}
