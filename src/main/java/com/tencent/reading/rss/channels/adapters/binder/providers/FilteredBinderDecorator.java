/*
 * Wraps the binder produced for a view type in a MediaHeaderBinder when that type is in a
 * caller-supplied allow list. All other binders pass through unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.MediaHeaderBinder;

import java.util.ArrayList;

public class FilteredBinderDecorator extends BaseBinderDecorator<ViewTypeFactory> {
    /**
     * Stores the caller's list itself, so later changes to that list change which types get
     * wrapped. A null list disables wrapping.
     */
    final ArrayList<Integer> allowedTypes;

    public FilteredBinderDecorator(ViewTypeFactory provider, ArrayList<Integer> types) {
        super(provider);
        allowedTypes = types;
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder temp, int viewType) {
        // All three checks must hold. A non-list binder, a null list or a type missing from the
        // list returns temp as is.
        if (temp instanceof BaseChannelListItemBinder && allowedTypes != null && allowedTypes.contains(viewType)) {
            return new MediaHeaderBinder((BaseChannelListItemBinder) temp);
        }
        return temp;
    }
}
