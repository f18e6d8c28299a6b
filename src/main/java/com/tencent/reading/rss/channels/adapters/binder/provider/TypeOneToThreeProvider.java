/*
 * Typed provider that maps types 1, 2 and 3 to three gallery-package binders and gives the gallery
 * TextBinder to every other type except 19, which the base class turns into a divider.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.TextBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LiveChannelBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LiveRaceBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LegacyLiveBinder;

public class TypeOneToThreeProvider extends TypedBinderProvider {

    @Override
    protected ChannelItemBinder createTypedBinder(int type, Context context) {
        ChannelItemBinder binder = null;
        switch (type) {
            case 1: {
                binder = new LiveChannelBinder(context);
            }
            break;
            case 2: {
                // This LiveRaceBinder is the gallery class, distinct from the binder-package
                // LiveRaceBinder that ChannelBinderProvider builds for type 41.
                binder = new LiveRaceBinder(context);
            }
                break;
            case 3: {
                binder = new LegacyLiveBinder(context);
            }
            break;
            default:
                // The default makes the result non-null for every type, so type 0 or 7, for
                // example, gives TextBinder.
                binder = new TextBinder(context);
                break;
        }

        return binder;
    }
}
