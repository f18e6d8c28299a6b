/*
 * Variant of VideoListItemBinder with its own layout resource and view type; all binding and click
 * handling are inherited unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class ExtraVideoListItemBinder extends VideoListItemBinder {
    public ExtraVideoListItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559033;
    }

    @Override
    protected void initViews() {
        this.viewType = 93;
    }
}
