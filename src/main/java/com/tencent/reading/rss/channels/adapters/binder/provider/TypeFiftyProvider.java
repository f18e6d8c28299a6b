/*
 * Typed provider for gallery-package binders: types 5, 50, 51, 52 and 62 to 65 each get a specific
 * binder, the base class turns type 19 into a divider, and every other type falls back to
 * ChannelBinderInTextMode. No path returns null unless a constructor throws.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.SingleImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.ThreeImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.NineImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.TagHiddenBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.SmallPlaceholderBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.MediumPlaceholderBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.LargePlaceholderBinder;
import com.tencent.reading.rss.channels.adapters.binder.gallery.XLargePlaceholderBinder;

public class TypeFiftyProvider extends TypedBinderProvider {

    @Override
    protected ChannelItemBinder createTypedBinder(int type, Context context) {
        // Declared as BaseChannelListItemBinder, so every binder this switch builds is a list item
        // binder, the text-mode fallback included.
        BaseChannelListItemBinder binder = null;
        switch (type) {
            // Type 5 here gives TagHiddenBinder, whereas TypeFiveProvider gives VideoCardBinder
            // for the same number.
            case 5: {
                binder = new TagHiddenBinder(context);
            }
            break;
            case 50: {
                // This SingleImageBinder, like the ThreeImageBinder for type 51, is the gallery
                // class, not the same-named binder-package class that ChannelBinderProvider builds
                // for types 38 and 13.
                binder = new SingleImageBinder(context);
            }
            break;
            case 51: {
                binder = new ThreeImageBinder(context);
            }
            break;
            case 52: {
                binder = new NineImageBinder(context);
            }
            break;
            case 62: {
                // Types 62 to 65 map to the four gallery placeholder binders here, while
                // ChannelBinderProvider gives the same numbers different binders.
                binder = new SmallPlaceholderBinder(context);
            }
            break;
            case 63: {
                binder = new MediumPlaceholderBinder(context);
            }
            break;
            case 64: {
                binder = new LargePlaceholderBinder(context);
            }
            break;
            case 65: {
                binder = new XLargePlaceholderBinder(context);
            }
            break;
            default:
                // Example: type 13 has no case here and yields ChannelBinderInTextMode, not a
                // three-image binder.
                binder = new ChannelBinderInTextMode(context);
                break;
        }
        return binder;
    }
}
