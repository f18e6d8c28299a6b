/*
 * Contract for factories that build a list item binder from an integer item type and a context.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

public interface BinderProvider<T extends ChannelItemBinder> {

    T createBinder(int type, Context context);

}
