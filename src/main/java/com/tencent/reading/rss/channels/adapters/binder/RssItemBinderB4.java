/*
 * Single-image news row binder that supplies the B4 layout and view type 65, with all binding
 * inherited from BaseNewsItemBinder.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;

@SuppressWarnings("unused")
public class RssItemBinderB4 extends BaseNewsItemBinder {
    public RssItemBinderB4(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_b_4;
    }

    @Override
    protected void initViews() {
        viewType = 65;
    }
}
