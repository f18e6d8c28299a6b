/*
 * Ad row binder that returns the same layout resource and view type as AdActionBarBinder and
 * inherits all its binding.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class AdLargeImageBinder extends AdActionBarBinder {
    public AdLargeImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559020;
    }

    @Override
    protected void initViews() {
        this.viewType = 56;
    }
}
