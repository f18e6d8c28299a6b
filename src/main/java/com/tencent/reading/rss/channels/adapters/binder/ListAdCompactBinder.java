/*
 * Binds the same small-picture ad card as ListAdBinder, but inflates the compact ad layout and
 * sets view type 89 in initViews.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;

/**
 * 小图广告样式，使用另一布局
 */
public class ListAdCompactBinder extends ListAdBinder {

    public ListAdCompactBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_ad_compact_mode_item;
    }

    @Override
    protected void initViews() {
        viewType = 89;
    }
}
