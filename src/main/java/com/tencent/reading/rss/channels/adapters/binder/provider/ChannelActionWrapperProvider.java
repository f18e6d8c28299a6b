/*
 * Decorates binders from a ChannelBinderProvider delegate by wrapping list item binders in
 * ChannelActionBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelActionBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

public class ChannelActionWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {

    public ChannelActionWrapperProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        // Only BaseChannelListItemBinder instances are wrapped; any other binder, and the null a
        // failed construction returns, passes through unchanged.
        if (binder instanceof BaseChannelListItemBinder){
            return new ChannelActionBinder((BaseChannelListItemBinder)binder);
        }
        return binder;
    }
}
