/*
 * Wraps a BaseChannelListItemBinder in ChannelBinderDelegate and adds no behaviour of its own.
 */
package com.tencent.reading.rss.channels.adapters.binder;

/**
 * 默认的vb代理类
 */
public class DefaultChannelBinder extends ChannelBinderDelegate<BaseChannelListItemBinder> {

    public DefaultChannelBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
    }
}
