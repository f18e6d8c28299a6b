/*
 * Decorator over any creator that wraps an RssTextViewBinder result in an ItemTimeBinder; other
 * binders, and a null result, come back unchanged because instanceof is false for null.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.ItemTimeBinder;

/**
 * 普遍的频道条目装饰器
 */
public class ChannelWrapDecorator extends BaseBinderDecorator {

    public ChannelWrapDecorator(BinderCreator binder) {
        super(binder);
    }

    @Override
    protected ChannelItemBinder decorate(ChannelItemBinder itemBinder, int viewType) {
        if (itemBinder instanceof RssTextViewBinder) {
            return new ItemTimeBinder((RssTextViewBinder) itemBinder);
        }
        return itemBinder;
    }
}
