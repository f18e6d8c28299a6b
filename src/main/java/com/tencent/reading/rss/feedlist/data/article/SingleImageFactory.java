/*
 * Feed handler that accepts article items of type 35–37 or 42 with picture show type "1" and
 * builds a DefaultImagePresenter for them, like DefaultImageFactory does for type "0".
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;
import com.tencent.reading.rss.util.ArticleUtils;

public class SingleImageFactory implements FeedItemHandler<DefaultImagePresenter, Item> {
    @Override
    public DefaultImagePresenter createData(Item data, IBaseContext context) {
        return new DefaultImagePresenter(data, context);
    }

    @Override
    public boolean matches(Item data) {
        return (ArticleUtils.isType35To37(data) || ArticleUtils.isType42(data))
                && "1".equals(data.getPicShowType());
    }
}
