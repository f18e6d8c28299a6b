/*
 * Variant of AdListItemBinder with its own layout resource and view type; binding, the ad function
 * bar and exposure handling are inherited unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class ExtraAdListItemBinder extends AdListItemBinder {
    public ExtraAdListItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559032;
    }

    @Override
    protected void initViews() {
        this.viewType = 91;
    }
}
