/*
 * Image-count binder for the rss_b_1 layout. Its view type 77 is what ArticleItemTypeResolver
 * returns for picShowType "23" with bottomType b1.
 */
package com.tencent.reading.rss.channels.adapters.binder.article;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssB1ImageBinder extends ImageCountBinderBase {

    public RssB1ImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_b_1;
    }

    @Override
    protected void initViews() {
        viewType = 77;
    }
}
