/*
 * Feed handler that accepts article items of type 35–37 or 42 with picture show type "3" or "0"
 * and builds a SlideItemPresenter for each.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;
import com.tencent.reading.rss.util.ArticleUtils;

public class SlideFactory implements FeedItemHandler<SlideItemPresenter, Item> {
    @Override
    public SlideItemPresenter createData(Item data, IBaseContext context) {
        return new SlideItemPresenter(data, context);
    }

    @Override
    public boolean matches(Item data) {
        return (ArticleUtils.isType35To37(data) || ArticleUtils.isType42(data))
                && ("3".equals(data.getPicShowType()) || "0".equals(data.getPicShowType()));
    }
}
