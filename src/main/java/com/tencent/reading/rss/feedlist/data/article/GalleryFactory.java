/*
 * Feed handler that accepts article items of type 35–37 or 42 with picture show type "5" and
 * builds a GalleryPresenter for each.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;
import com.tencent.reading.rss.util.ArticleUtils;

public class GalleryFactory implements FeedItemHandler<GalleryPresenter, Item> {
    @Override
    public GalleryPresenter createData(Item data, IBaseContext context) {
        return new GalleryPresenter(data, context);
    }

    @Override
    public boolean matches(Item data) {
        return (ArticleUtils.isType35To37(data) || ArticleUtils.isType42(data))
                && "5".equals(data.getPicShowType());
    }
}
