/*
 * EmptyPlaceholderBinder row that only sets view type 26; all other behaviour is inherited.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class SimpleListItemBinder extends EmptyPlaceholderBinder {
    public SimpleListItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.viewType = 26;
    }
}
