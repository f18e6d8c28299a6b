package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.AvChannelBinderProvider;

public class ChannelSimpleAdapter extends ChannelListAdapter {

    public ChannelSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        // Binders come from AvChannelBinderProvider instead of the base adapter's factory.
        binderFactory = new AvChannelBinderProvider();
    }

    @Override
    public boolean isBinderType(int viewType, ChannelItemBinder binder) {
        return true;
    }
}
