package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryDefaultBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType1Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType2Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType3Binder;

public class TypeOneToThreeProvider extends TypedBinderProvider {

    @Override
    protected ChannelItemBinder createTypedBinder(int type, Context context) {
        // Types 1 to 3 map to their own gallery binders. Every other type except 19 gets the
        // default gallery binder, so this never returns null.
        ChannelItemBinder binder = null;
        switch (type) {
            case 1: {
                binder = new GalleryType1Binder(context);
            }
            break;
            case 2: {
                binder = new GalleryType2Binder(context);
            }
                break;
            // ChannelBinderProvider uses this same class for type 142.
            case 3: {
                binder = new GalleryType3Binder(context);
            }
            break;
            default:
                binder = new GalleryDefaultBinder(context);
                break;
        }

        return binder;
    }
}
