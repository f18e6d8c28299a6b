/*
 * Single-image news row binder that supplies the B2 layout and view type 63, inheriting all
 * binding from BaseNewsItemBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

public class RssItemBinderB2 extends BaseNewsItemBinder {

    public RssItemBinderB2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_b_2;
    }

    @Override
    protected void initViews() {
        viewType = 63;
    }
}
