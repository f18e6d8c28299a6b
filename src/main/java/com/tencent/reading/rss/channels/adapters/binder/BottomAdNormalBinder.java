package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class BottomAdNormalBinder extends RssAdBottomBinder {

    public BottomAdNormalBinder(Context context) {
        super(context);
    }

    @Override
    protected void prepareLayout() {
        // Bar type 55 with its own layout; binding is inherited from RssAdBottomBinder unchanged.
        functionBarType = 55;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_bottom_ad_normal;
    }
}
