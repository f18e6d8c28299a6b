/*
 * Splits binder creation into a shared step and a subclass step: type 19 always becomes a
 * DividerItemBinder, and any other type is passed to createTypedBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder.provider;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DividerItemBinder;

/**
 * 需要自己根据类型判断的provider
 */
public abstract class TypedBinderProvider implements BinderProvider {

    /**
     * 复杂binder创建的公共逻辑
     */
    @Override
    public ChannelItemBinder createBinder(int type, Context context) {
        ChannelItemBinder binder = null;
        // Because 19 is intercepted first, createTypedBinder never receives it, and a subclass
        // cannot change divider rows without overriding createBinder.
        if (type != 19) {
            binder = createTypedBinder(type, context);
        } else {
            binder = new DividerItemBinder(context);
        }
        return binder;
    }

    /**
     * 非公共逻辑，留给子类扩展
     */
    protected abstract ChannelItemBinder createTypedBinder(int type, Context context);
}
