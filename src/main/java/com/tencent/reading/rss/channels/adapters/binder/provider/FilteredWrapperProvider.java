/*
 * Wraps list item binders from a ChannelBinderProvider delegate in ChannelMediaHeaderBinder, but
 * only for item types listed in a configured set. Other types and other binder classes pass
 * through.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelMediaHeaderBinder;

import java.util.ArrayList;

public class FilteredWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {


    /**
     * Item types to wrap. A null list disables wrapping entirely.
     */
    final ArrayList<Integer> types;

    public FilteredWrapperProvider(ChannelBinderProvider delegate, ArrayList<Integer> types) {
        super(delegate);
        this.types = types;
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        if (binder instanceof BaseChannelListItemBinder) {
            // contains boxes the type to Integer and compares by equals. For types [3, 7], type 7
            // is wrapped, while type 13 comes back plain.
            if (types != null && types.contains(type)){
                return new ChannelMediaHeaderBinder((BaseChannelListItemBinder) binder);
            }
        }
        return binder;
    }

}
