package com.tencent.reading.rss.channels.weibo.event.subscriber;

import com.tencent.reading.rss.channels.formatter.BaseChannelContent;
import com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent;

import java.lang.ref.WeakReference;

/**
 * Forwards every text event, with no channel filtering, to updateTextCount. Holds the formatter
 * weakly so the bus does not keep it alive.
 */
public class WeiboTextSubscriber extends BaseSubscriber<WeiboTextEvent> {
    private WeakReference<BaseChannelContent> formatterRef;

    public WeiboTextSubscriber(BaseChannelContent f){
        formatterRef = new WeakReference<>(f);
    }

    @Override
    public boolean shouldHandle(WeiboTextEvent event) {
        return true;
    }

    @Override
    public boolean handle(WeiboTextEvent event) {
        BaseChannelContent f = formatterRef != null ? formatterRef.get() :null;
        if (f != null) {
            f.updateTextCount(event.label, event.count);
        }
        // Returns true even when the formatter is gone and nothing was updated.
        return true;
    }
}
