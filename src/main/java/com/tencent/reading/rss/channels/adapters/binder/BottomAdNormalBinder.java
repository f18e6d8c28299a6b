/*
 * Bottom-ad binder that keeps RssAdBottomBinder's action-bar binding but uses the normal bottom-ad
 * layout and view type 55.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class BottomAdNormalBinder extends RssAdBottomBinder {

    public BottomAdNormalBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 55;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_bottom_ad_normal;
    }
}
