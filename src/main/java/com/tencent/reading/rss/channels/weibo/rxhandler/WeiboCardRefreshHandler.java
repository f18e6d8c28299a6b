/*
 * Passes the text and count of every TextEvent to a formatter's like count, holding the formatter
 * only weakly.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibo.event.TextEvent;

import java.lang.ref.WeakReference;

public class WeiboCardRefreshHandler extends BaseRxHandler<TextEvent> {
    /**
     * Held weakly so a listening handler does not keep the formatter alive; once the reference is
     * cleared, handle does nothing.
     */
    private WeakReference<BaseRssContentFormater> formatterRef;

    public WeiboCardRefreshHandler(BaseRssContentFormater formatter) {
        super();
        formatterRef = new WeakReference<BaseRssContentFormater>(formatter);
    }

    @Override
    public boolean handle(TextEvent event) {
        BaseRssContentFormater formatter = formatterRef != null ? formatterRef.get() : null;
        if (formatter != null) {
            formatter.setLikeCount(event.text, event.count);
        }
        // Returns true even when the formatter was already collected and nothing was updated.
        return true;
    }

    @Override
    public boolean filter(TextEvent event) {
        // 不需要过滤
        return true;
    }
}
