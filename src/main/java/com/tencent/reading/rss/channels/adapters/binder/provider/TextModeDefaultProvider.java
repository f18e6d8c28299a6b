/*
 * TextModeWrapperProvider variant that builds GifGalleryBinder itself for type 4 and routes every
 * other type through the delegate and the TimeBinder decoration.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GifGalleryBinder;

public class TextModeDefaultProvider extends TextModeWrapperProvider{


    public TextModeDefaultProvider(BinderProvider delegate) {
        super(delegate);
    }

    @Override
    public ChannelItemBinder createBinder(int type, Context context) {
        ChannelItemBinder binder;
        // Type 4 skips both the delegate and decorate, so its binder is never wrapped in
        // TimeBinder.
        if (type == 4) {
            binder = new GifGalleryBinder(context);
        } else {
            binder = super.createBinder(type, context);
        }
        return binder;
    }
}
