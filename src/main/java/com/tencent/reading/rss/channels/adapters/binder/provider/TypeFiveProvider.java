/*
 * Typed provider that builds VideoCardBinder for type 5, a divider for type 19 through the base
 * class, and null for every other type.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.VideoCardBinder;

public class TypeFiveProvider extends TypedBinderProvider {

    @Override
    protected ChannelItemBinder createTypedBinder(int type, Context context) {
        ChannelItemBinder binder = null;
        switch (type) {
            case 5: {
                binder = new VideoCardBinder(context);
            }
                break;

            // Unmatched types return null, for example type 0 or 50.
            default:
                break;
        }

        return binder;
    }
}
