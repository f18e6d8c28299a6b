package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

/**
 * Ad row binder that keeps all of AdBinderBase's binding and only supplies its own view type and
 * the news_list_item_ad_b_3 layout.
 */
public class RssAdB3Binder extends AdBinderBase {
    public RssAdB3Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 68;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_ad_b_3;
    }

}
