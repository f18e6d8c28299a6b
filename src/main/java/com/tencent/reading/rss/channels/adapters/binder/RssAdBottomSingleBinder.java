/*
 * Bottom-ad binder with exactly the view type 56 and single-ad layout of its parent
 * RssAdBottomBinder, re-declared rather than changed.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssAdBottomSingleBinder extends RssAdBottomBinder {

    public RssAdBottomSingleBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 56;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_ad_bottom_single;
    }
}
