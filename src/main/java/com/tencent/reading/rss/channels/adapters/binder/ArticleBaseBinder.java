/*
 * Wraps a BaseChannelListItemBinder and adds nothing beyond what DelegatingItemBinder already
 * does.
 */
package com.tencent.reading.rss.channels.adapters.binder;

/**
 * 新闻cell的基础包装层
 */

public class ArticleBaseBinder extends DelegatingItemBinder<BaseChannelListItemBinder> {
    public ArticleBaseBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
    }
}
