/*
 * Runs a fixed two-step path: the delegate builds the binder for a type, then the subclass's
 * decorate receives that binder together with the same type and returns either a wrapper or the
 * binder itself.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;

/**
 * 装饰binder的装饰Provider，可以层层嵌套使用
 */
public abstract class DecoratingBinderProvider<T extends BinderProvider> implements BinderProvider {

    protected T delegate;


    public DecoratingBinderProvider(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public ChannelItemBinder createBinder(int type, Context context) {
        // A null delegate yields null without calling decorate. A delegate that returns null still
        // reaches decorate, so subclasses must accept a null binder.
        if (delegate != null) {
            ChannelItemBinder delegateBinder = delegate.createBinder(type, context);
            return decorate(delegateBinder, type);
        }
        return null;
    }

    protected abstract ChannelItemBinder decorate(ChannelItemBinder delegateBinder, int type);
}
