/*
 * Declares a factory that builds a channel item binder from an integer tag and a context.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

public interface BinderCreator<T extends ChannelItemBinder> {
    T create(int tag, Context context);
}
