/*
 * Opens the dislike dialog for an item when an ItemViewEvent comes from the channel that a weakly
 * held formatter shows.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibo.event.ItemViewEvent;

import java.lang.ref.WeakReference;

public class WeiboOpenHandler extends BaseRxHandler<ItemViewEvent> {
    private WeakReference<BaseRssContentFormater> formatterRef;

    public WeiboOpenHandler(BaseRssContentFormater formatter) {
        super();
        formatterRef = new WeakReference<BaseRssContentFormater>(formatter);
    }

    @Override
    public boolean filter(ItemViewEvent event) {
        if (event == null || formatterRef == null || formatterRef.get() == null) {
            return false;
        }
        // Only events whose channel equals the formatter's channel pass; null events and a
        // collected formatter are dropped.
        return isSameChannel(event.channel);
    }

    @Override
    public boolean handle(ItemViewEvent event) {
        BaseRssContentFormater formatter = formatterRef != null ? formatterRef.get() : null;
        if (formatter == null) {
            return false;
        }
        // Without a header view the dialog is not shown and false is returned.
        if (formatter.getHeaderView() == null) {
            return false;
        }
        // The event's content view, anchor view, item and index are passed on unchanged, together
        // with the formatter's context and channel id.
        ChannelListItemHelper.showDislikeDialog(formatter.getContext(), event.contentView, event.anchorView, event.item, event.index, formatter.getChannelId());
        return true;
    }

    private boolean isSameChannel(Channel targetChl) {
        if (formatterRef == null || targetChl == null || formatterRef.get() == null) {
            return false;
        }
        // Channel.equals decides the match; a null target channel returns false.
        return targetChl.equals(formatterRef.get().getChannel());
    }
}
