/*
 * A ChannelListAdapter2 that builds binders with an ExtendedBinderFactory in place of the parent's
 * factory and reports every binder as fitting every view type.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.providers.ExtendedBinderFactory;

public class SimpleChannelAdapter extends ChannelListAdapter2 {
    public SimpleChannelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        this.binderFactory = new ExtendedBinderFactory();
    }

    @Override
    public boolean isBinderOfType(int type, ChannelItemBinder binder) {
        return true;
    }
}
