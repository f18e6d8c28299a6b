/*
 * Plays a praise effect when a ViewEvent's label matches the server id of the formatter's channel.
 * handle shows a plus-one at the event view's screen position on the formatter's viola view, then
 * animates that view.
 */
package com.tencent.reading.rss.channels.weibo.rxhandler;

import android.text.TextUtils;

import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibo.event.ViewEvent;

import java.lang.ref.WeakReference;

public class WeiboViewHandler extends BaseRxHandler<ViewEvent> {
    private WeakReference<BaseRssContentFormater> formatterRef;

    public WeiboViewHandler(BaseRssContentFormater formatter) {
        super();
        this.formatterRef = new WeakReference<BaseRssContentFormater>(formatter);
    }

    @Override
    public boolean filter(ViewEvent event) {
        if (event != null && formatterRef != null && formatterRef.get() != null) {
            // The event's label is compared as a server id, not as a channel object.
            return isSameServerId(event.label);
        }
        return false;
    }

    @Override
    public boolean handle(ViewEvent event) {
        BaseRssContentFormater formatter = formatterRef != null ? formatterRef.get() : null;
        // A collected formatter, or an event with no view, draws nothing and returns false.
        if (formatter == null || event.view == null) {
            return false;
        }
        RssContentView violaView = formatter.getViolaView();
        if (violaView != null) {
            int[] popLocation = new int[2];
            // getLocationOnScreen fills x then y, so a view at screen position (120, 480) leads to
            // showPlusOne(120, 480, 0, 0, 0).
            event.view.getLocationOnScreen(popLocation);
            violaView.showPlusOne(popLocation[0], popLocation[1], 0, 0, 0);
            violaView.playPraiseAnimation(event.view);
        }
        // Returns true even when there is no viola view and nothing was shown.
        return true;
    }

    private boolean isSameServerId(String targetServerId) {
        // An empty or null label never matches, and neither does a formatter whose channel is
        // null.
        if (!TextUtils.isEmpty(targetServerId) && formatterRef != null && formatterRef.get() != null) {
            Channel chl = formatterRef.get().getChannel();
            if (chl != null) {
                return targetServerId.equals(chl.getServerId());
            }
        }
        return false;
    }

}
