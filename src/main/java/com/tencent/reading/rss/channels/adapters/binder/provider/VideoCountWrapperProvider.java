/*
 * Decorates binders from a ChannelBinderProvider delegate by wrapping list item binders in the
 * info-package VideoCountBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.info.VideoCountBinder;

public class VideoCountWrapperProvider extends DecoratingBinderProvider<ChannelBinderProvider> {


    public VideoCountWrapperProvider(ChannelBinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {
        // Binders of other classes, and null from a failed construction, are handed back from the
        // delegate without a wrapper.
        if (binder instanceof BaseChannelListItemBinder){
            return new VideoCountBinder((BaseChannelListItemBinder)binder);
        }
        return binder;
    }
}
