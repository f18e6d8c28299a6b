package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

/**
 * Ad row binder that keeps all of AdBinderBase's binding and only supplies its own view type and
 * the news_list_item_ad_b_2 layout.
 */
public class RssAdB2Binder extends AdBinderBase {
    public RssAdB2Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 67;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_ad_b_2;
    }


}
