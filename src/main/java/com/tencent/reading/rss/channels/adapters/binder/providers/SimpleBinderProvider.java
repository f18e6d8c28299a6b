/*
 * Chooses a live-related binder by integer tag: tag 1 gives the second live item layout, 2 the
 * contest layout and 3 the live channel layout. Any other tag falls back to a divider, so this
 * method never returns null.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.DividerBinder;
import com.tencent.reading.rss.channels.adapters.binder.LiveChannelBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.LiveContestBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.LiveItemBinder2;

public class SimpleBinderProvider extends BaseViewFactory {
    @Override
    protected ChannelItemBinder createBaseView(int tag, Context mContext) {
        ChannelItemBinder itemBinder;
        switch (tag) {
            case 1:
                itemBinder = new LiveItemBinder2(mContext);
                break;
            case 2:
                itemBinder = new LiveContestBinder(mContext);
                break;
            case 3:
                itemBinder = new LiveChannelBinder(mContext);
                break;
            // Catches every other tag, including 0 and negative values. For example, tag 4 yields
            // a DividerBinder. This is the last case, so the missing break falls through to
            // nothing.
            default:
                itemBinder = new DividerBinder(mContext);
        }
        return itemBinder;
    }
}
