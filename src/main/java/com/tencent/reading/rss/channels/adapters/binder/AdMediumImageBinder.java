/*
 * Ad row binder on the AdActionBarBinder binding path, with its own layout resource and view type
 * value 55.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class AdMediumImageBinder extends AdActionBarBinder {
    public AdMediumImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559008;
    }

    @Override
    protected void initViews() {
        this.viewType = 55;
    }
}
