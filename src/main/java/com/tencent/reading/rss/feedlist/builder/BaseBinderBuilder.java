package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.model.pojo.Item;

/**
 * Base of the builders that add an Item card's binders; FeedBuilderBase chains them in a fixed
 * order.
 */
public abstract class BaseBinderBuilder implements BinderBuilder<Item> {
}
