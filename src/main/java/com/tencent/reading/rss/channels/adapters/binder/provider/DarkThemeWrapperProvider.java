/*
 * Decorates binders from a ChannelBinderProvider delegate by wrapping list item binders in
 * ChannelDarkThemeBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelDarkThemeBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

public class DarkThemeWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {

    public DarkThemeWrapperProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        // The wrapper receives the original binder; non-list binders and null are returned as they
        // came from the delegate.
        if (binder instanceof BaseChannelListItemBinder){
            return new ChannelDarkThemeBinder((BaseChannelListItemBinder)binder);
        }
        return binder;
    }
}
