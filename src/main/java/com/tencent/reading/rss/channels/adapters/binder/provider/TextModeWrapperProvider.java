/*
 * Decorator over any BinderProvider that wraps text-mode binders in TimeBinder and leaves all
 * other binders unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TimeBinder;

public class TextModeWrapperProvider extends DecoratingBinderProvider {

    public TextModeWrapperProvider(BinderProvider delegate) {
        super(delegate);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder binder, int type) {

        // instanceof also matches subclasses of ChannelBinderInTextMode. With
        // ChannelBinderProvider as the delegate, type 0 and every unmatched type come back
        // wrapped.
        if (binder instanceof ChannelBinderInTextMode){
            return new TimeBinder((ChannelBinderInTextMode)binder);
        }
        return binder;
    }
}
