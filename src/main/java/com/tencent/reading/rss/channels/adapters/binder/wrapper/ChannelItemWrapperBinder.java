/*
 * Wraps a BaseChannelListItemBinder as a ChannelBinderDelegate and passes binding straight
 * through, adding no behaviour of its own.
 */
package com.tencent.reading.rss.channels.adapters.binder.wrapper;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderDelegate;

public class ChannelItemWrapperBinder extends ChannelBinderDelegate<BaseChannelListItemBinder> {
    public ChannelItemWrapperBinder(BaseChannelListItemBinder binder) {
        super(binder);
    }

    @Override
    public void bindItem(Item item, int position) {
        // All binding work is left to ChannelBinderDelegate.
        super.bindItem(item, position);
    }
}
