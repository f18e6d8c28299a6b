package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.VideoChannelBinder;

public class MediaBinderProvider extends BaseViewFactory {
    @Override
    protected ItemBinder createBaseView(int viewType, Context context) {
        ItemBinder itemBinder = null;
        switch (viewType) {
            case 5:
                itemBinder = new VideoChannelBinder(context);
                break;
        }
        // Every type other than 5 yields null, so callers must handle a null binder.
        return itemBinder;
    }
}
