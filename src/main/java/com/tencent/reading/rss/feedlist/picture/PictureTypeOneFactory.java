/*
 * Selects PictureTypeOneItem for items that have a picture show, a picShowType of "1" and media
 * shown as a header card.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.CommentUtils;

public class PictureTypeOneFactory implements FeedItemHandler<PictureTypeOneItem, Item> {
    @Override
    public PictureTypeOneItem createData(Item data, IBaseContext context) {
        return new PictureTypeOneItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // The checks run left to right and stop at the first false. The literal sits on the left
        // of equals, so a null picShowType simply fails. The four picture factories differ only in
        // this string, so at most one of them accepts a given item.
        return CommentUtils.hasPicShow(data) && "1".equals(data.getPicShowType()) && ArticleUtils.isShowMediaAsHeaderCard(data);
    }
}
