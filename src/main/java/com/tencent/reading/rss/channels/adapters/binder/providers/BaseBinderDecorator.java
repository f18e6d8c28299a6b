/*
 * Base for creators that wrap another creator: create asks the wrapped creator for a binder and
 * hands it, with the view type, to the subclass's decorate, so decorators can be stacked to any
 * depth. A null wrapped creator makes create return null without calling decorate.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

/**
 * Decorator 和原来的创建者拥有同样的接口，这样可以实现套娃形式的装饰
 */
public abstract class BaseBinderDecorator<T extends BinderCreator> implements BinderCreator {

    protected T binder;

    public BaseBinderDecorator(T binder) {
        this.binder = binder;
    }

    @Override
    public ChannelItemBinder create(int viewType, Context context) {
        if (binder != null) {
            final ChannelItemBinder itemBinder = binder.create(viewType, context);
            return decorate(itemBinder, viewType);
        }
        return null;
    }

    protected abstract ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType);
}
