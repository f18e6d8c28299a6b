/*
 * Article presenter for default-image cards that differs from the base only by allowing six title
 * lines.
 */
package com.tencent.reading.rss.feedlist.data.article;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;

public class DefaultImagePresenter extends BaseArticlePresenter {
    public DefaultImagePresenter(Item data, IBaseContext context) {
        super(data, context);
    }

    @Override
    protected int getMaxLines(IBaseContext context) {
        return 6;
    }
}
