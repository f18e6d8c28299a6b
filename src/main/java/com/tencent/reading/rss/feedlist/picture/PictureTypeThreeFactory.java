/*
 * Selects PictureArticleItem, the toggleable picture card, for items that have a picture show, a
 * picShowType of "3" and media shown as a header card.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.CommentUtils;

public class PictureTypeThreeFactory implements FeedItemHandler<PictureArticleItem, Item> {
    @Override
    public PictureArticleItem createData(Item data, IBaseContext context) {
        return new PictureArticleItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // If hasPicShow is false, the later checks are skipped. Because the literal is on the
        // left, a null type fails the test without an exception. For example, a type of "2" goes
        // to PictureTypeTwoFactory instead.
        return CommentUtils.hasPicShow(data) && "3".equals(data.getPicShowType()) && ArticleUtils.isShowMediaAsHeaderCard(data);
    }
}
