/*
 * Builds a StoryItemBinder for a fixed set of story view types and hands every other type to the
 * parent factory's create. Type 0 gets the story binder without its extra info, and each other
 * listed type gets it with extra info.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.StoryItemBinder;

public class ExtendedBinderFactory extends ViewTypeFactory {
    @Override
    public ChannelItemBinder create(int viewType, Context context) {
        ChannelItemBinder itemBinder = null;
        switch (viewType) {
            case 0:
            case 1:
            case 7:
            case 17:
            case 107:
            case 13:
            case 14:
            case 62:
            case 63:
            case 64:
            case 65:
                StoryItemBinder binder = new StoryItemBinder(context);
                // Only type 0 hides the extra info. For example, type 0 gives false and type 62
                // gives true.
                binder.setShowExtraInfo(viewType != 0);
                itemBinder = binder;
                break;
        }
        // A null here means the switch matched nothing, so the parent factory decides the binder
        // for that type.
        return itemBinder == null ? super.create(viewType, context) : itemBinder;
    }
}
