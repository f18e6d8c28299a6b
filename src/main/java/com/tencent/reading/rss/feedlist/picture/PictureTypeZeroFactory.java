/*
 * Selects PictureTypeZeroItem for items that have a picture show, a picShowType of "0" and media
 * shown as a header card.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.CommentUtils;

public class PictureTypeZeroFactory implements FeedItemHandler<PictureTypeZeroItem, Item> {
    @Override
    public PictureTypeZeroItem createData(Item data, IBaseContext context) {
        return new PictureTypeZeroItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // The tests are joined with short-circuit &&, so the header-card check runs only when the
        // first two pass. Putting "0" on the left makes a null type fail, and the other three
        // picture factories test "1", "2" and "3".
        return CommentUtils.hasPicShow(data) && "0".equals(data.getPicShowType()) && ArticleUtils.isShowMediaAsHeaderCard(data);
    }
}
