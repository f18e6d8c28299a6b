/*
 * Ad list binder that keeps all of AdBinderBase's binding and tracking but uses the ad B4 layout
 * and view type 69 instead of 27.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

/**
 * 广告 B4
 */
public class AdB4Binder extends AdBinderBase {

    public AdB4Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 69;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_ad_b_4;
    }
}
