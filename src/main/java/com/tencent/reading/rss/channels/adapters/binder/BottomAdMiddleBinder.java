/*
 * Bottom-ad binder that keeps RssAdBottomBinder's action-bar binding but uses the middle bottom-ad
 * layout and view type 57.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class BottomAdMiddleBinder extends RssAdBottomBinder {

    public BottomAdMiddleBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 57;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_bottom_ad_middle;
    }
}
