package com.tencent.reading.rss.channels.adapters.binder.decorated;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.DelegatingItemBinder;

/**
 * 直接委托给被包装的 binder 绑定数据
 */
public class DecoratedItemBinder extends DelegatingItemBinder<BaseChannelListItemBinder> {
    public DecoratedItemBinder(BaseChannelListItemBinder binder) {
        super(binder);
    }

    /**
     * Adds no behaviour of its own; this override only forwards the same item and tag to
     * DelegatingItemBinder.bindItem.
     */
    @Override
    public void bindItem(Item item, int tag) {
        super.bindItem(item, tag);
    }
}
