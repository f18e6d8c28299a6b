/*
 * A channel list adapter whose binder factory is the parent's factory wrapped in a
 * MediaChannelDecorateProvider.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.MediaChannelDecorateProvider;

public class SimpleBinderAdapter extends ChannelListAdapter {
    public SimpleBinderAdapter() {
    }

    public SimpleBinderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // Runs after super so the parent's factory already exists; that factory must be a
        // ChannelBinderProvider for the cast.
        this.binderFactory = new MediaChannelDecorateProvider((ChannelBinderProvider) this.binderFactory);
    }
}
