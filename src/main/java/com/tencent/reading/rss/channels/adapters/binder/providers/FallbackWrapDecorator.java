/*
 * Answers view type 4 with a new GifBinder without asking the wrapped creator, so that binder is
 * never wrapped in an ItemTimeBinder; every other type goes through ChannelWrapDecorator's create
 * and decorate.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.GifBinder;

/**
 * 类型 4 直接创建 GifBinder，其余交给父类处理
 */
public class FallbackWrapDecorator extends ChannelWrapDecorator {
    public FallbackWrapDecorator(BinderCreator binder) {
        super(binder);
    }

    @Override
    public ChannelItemBinder create(int viewType, Context context) {
        if (viewType == 4) {
            return new GifBinder(context);
        }
        return super.create(viewType, context);
    }
}
