/*
 * Plain news item binder for the rss_b_1 layout with view type 62. It adds no image-count tip,
 * unlike RssB1ImageBinder, which uses the same layout.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssB1Binder extends BaseNewsItemBinder {

    public RssB1Binder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_b_1;
    }

    @Override
    protected void initViews() {
        viewType = 62;
    }
}
