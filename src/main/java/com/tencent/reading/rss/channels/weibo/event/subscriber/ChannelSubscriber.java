/*
 * Refreshes the formatter whenever a ChannelEvent names the channel the formatter currently shows;
 * events for other channels, or events that arrive after the formatter is collected, are ignored.
 */
package com.tencent.reading.rss.channels.weibo.event.subscriber;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.formatter.BaseChannelContent;
import com.tencent.reading.rss.channels.weibo.event.ChannelEvent;

import java.lang.ref.WeakReference;

public class ChannelSubscriber extends BaseSubscriber<ChannelEvent> {
    private WeakReference<BaseChannelContent> formatterRef;

    public ChannelSubscriber(BaseChannelContent f){
        formatterRef = new WeakReference<>(f);
    }

    /**
     * False when the reference, the channel or the formatter is missing; otherwise uses equals
     * against the formatter's channel.
     */
    private boolean isCurrentChannel(Channel channel){
        return !(formatterRef == null
                || channel == null || formatterRef.get() == null)
                && channel.equals(formatterRef.get().getChannel());
    }

    @Override
    public boolean shouldHandle(ChannelEvent event) {
        return event != null && formatterRef != null && formatterRef.get() != null
                && isCurrentChannel(event.channel);
    }

    @Override
    public boolean handle(ChannelEvent event) {
        BaseChannelContent f = formatterRef != null ? formatterRef.get() :null;
        if (f == null) {
            return false;
        }
        f.refresh();
        return true;
    }
}
