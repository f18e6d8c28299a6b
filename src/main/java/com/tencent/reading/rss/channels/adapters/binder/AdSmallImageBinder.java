/*
 * Ad row binder on the AdActionBarBinder binding path, with its own layout resource and view type
 * value 57.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class AdSmallImageBinder extends AdActionBarBinder {
    public AdSmallImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559007;
    }

    @Override
    protected void initViews() {
        this.viewType = 57;
    }
}
