/*
 * Decorates binders from a ChannelBinderProvider delegate by wrapping function binders in
 * SubscribeBarBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.SubscribeBarBinder;

public class SubscribeBarWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {

    public SubscribeBarWrapperProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        // The test is BaseChannelFunctionBinder, not BaseChannelListItemBinder as in most sibling
        // decorators. Any other binder, or null, is returned as is.
        if (binder instanceof BaseChannelFunctionBinder){
            return new SubscribeBarBinder((BaseChannelFunctionBinder)binder);
        }
        return binder;
    }
}
