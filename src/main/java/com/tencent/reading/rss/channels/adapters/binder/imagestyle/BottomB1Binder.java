/*
 * Image-count binder for type-23 items with bottom type b1, reporting view type 77 and its own
 * layout id.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;

public class BottomB1Binder extends ImageCountBinder {
    public BottomB1Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 77;
    }

    @Override
    public int getLayoutResId() {
        return 2131559022;
    }
}
