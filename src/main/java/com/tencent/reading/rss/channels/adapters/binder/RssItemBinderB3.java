/*
 * Single-image news row binder that supplies the B3 layout and view type 64, with all binding
 * inherited from BaseNewsItemBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

@SuppressWarnings("unused")
public class RssItemBinderB3 extends BaseNewsItemBinder {

    public RssItemBinderB3(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_b_3;
    }

    @Override
    protected void initViews() {
        viewType = 64;
    }

}
