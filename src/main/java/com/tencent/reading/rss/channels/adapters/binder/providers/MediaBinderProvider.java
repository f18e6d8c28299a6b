/*
 * Supplies a binder only for view type 5, a VideoChannelBinder. Every other type yields null, so
 * the caller must handle a null result for those types.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.VideoChannelBinder;

public class MediaBinderProvider extends BaseViewFactory {
    @Override
    protected ChannelItemBinder createBaseView(int viewType, Context context) {
        ChannelItemBinder itemBinder = null;
        switch (viewType) {
            case 5:
                itemBinder = new VideoChannelBinder(context);
                break;
        }
        // Null for any type other than 5.
        return itemBinder;
    }
}
