/*
 * ChannelListAdapter variant whose binders come from NewsItemBinderProvider and whose binder-type
 * check accepts every binder for every view type.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.NewsItemBinderProvider;

public class ChannelSimpleAdapter extends ChannelListAdapter {

    public ChannelSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        // Binders come from NewsItemBinderProvider instead of the base adapter's factory.
        binderFactory = new NewsItemBinderProvider();
    }

    @Override
    public boolean isBinderType(int viewType, ChannelItemBinder binder) {
        // Gives true for every view type and binder pair, so this check never rejects a
        // combination.
        return true;
    }
}
