package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType50Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType51Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType52Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType5Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType62Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType63Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType64Binder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.GalleryType65Binder;

public class TypeFiftyProvider extends TypedBinderProvider {

    @Override
    protected ChannelItemBinder createTypedBinder(int type, Context context) {
        // Declared as BaseChannelListItemBinder, so every branch, including the text-mode
        // fallback, must be a list-item binder, and the list-item decorators will wrap any result.
        BaseChannelListItemBinder binder = null;
        switch (type) {
            case 5: {
                binder = new GalleryType5Binder(context);
            }
            break;
            case 50: {
                binder = new GalleryType50Binder(context);
            }
            break;
            case 51: {
                binder = new GalleryType51Binder(context);
            }
            break;
            case 52: {
                binder = new GalleryType52Binder(context);
            }
            break;
            // Types 62 to 65 get gallery binders here, not the Type62Binder to Type65Binder that
            // ChannelBinderProvider makes for the same numbers.
            case 62: {
                binder = new GalleryType62Binder(context);
            }
            break;
            case 63: {
                binder = new GalleryType63Binder(context);
            }
            break;
            case 64: {
                binder = new GalleryType64Binder(context);
            }
            break;
            case 65: {
                binder = new GalleryType65Binder(context);
            }
            break;
            // Unknown types fall back to text mode, so this never returns null.
            default:
                binder = new ChannelBinderInTextMode(context);
                break;
        }
        return binder;
    }
}
