package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

/**
 * Behaves exactly like EmptyBinder but sets its own view type in initViews.
 */
public class DefaultRssBinder extends EmptyBinder {
    public DefaultRssBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 26;
    }
}
