/*
 * Typed provider that builds GifGalleryBinder for type 4, a divider for type 19 through the base
 * class, and null for every other type.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GifGalleryBinder;

public class TextModeTypeFourProvider extends TypedBinderProvider {

    @Override
    protected ChannelItemBinder createTypedBinder(int type, Context context) {
        ChannelItemBinder binder = null;
        switch (type) {
            case 4: {
                binder = new GifGalleryBinder(context);
            }
            break;

            // Unmatched types leave binder null, so createBinder yields null for, say, type 0 or
            // 13.
            default:
                break;
        }

        return binder;
    }
}
