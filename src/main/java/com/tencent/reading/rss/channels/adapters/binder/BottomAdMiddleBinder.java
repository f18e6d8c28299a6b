package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class BottomAdMiddleBinder extends RssAdBottomBinder {

    public BottomAdMiddleBinder(Context context) {
        super(context);
    }

    @Override
    protected void prepareLayout() {
        // Only the bar type and layout differ; ad binding goes through the inherited action bar.
        functionBarType = 57;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_bottom_ad_middle;
    }
}
