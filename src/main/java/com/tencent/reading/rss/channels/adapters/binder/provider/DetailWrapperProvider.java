/*
 * Decorates binders from a ChannelBinderProvider delegate by wrapping list item binders in the
 * info-package TextModeItemBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.info.TextModeItemBinder;

public class DetailWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {

    public DetailWrapperProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        // Only BaseChannelListItemBinder instances get the wrapper; anything else, null included,
        // is passed back untouched.
        if (binder instanceof BaseChannelListItemBinder){
            return new TextModeItemBinder((BaseChannelListItemBinder)binder);
        }
        return binder;
    }
}
