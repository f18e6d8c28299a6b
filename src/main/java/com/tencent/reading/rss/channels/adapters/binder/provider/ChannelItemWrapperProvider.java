/*
 * Decorates binders from a ChannelBinderProvider delegate by wrapping each
 * BaseChannelListItemBinder in a ChannelItemWrapperBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.wrapper.ChannelItemWrapperBinder;

public class ChannelItemWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {


    public ChannelItemWrapperProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        // Binders of any other class, and null from a failed construction, come back exactly as
        // the delegate returned them, without a wrapper.
        if (binder instanceof BaseChannelListItemBinder){
            return new ChannelItemWrapperBinder((BaseChannelListItemBinder)binder);
        }
        return binder;
    }
}
