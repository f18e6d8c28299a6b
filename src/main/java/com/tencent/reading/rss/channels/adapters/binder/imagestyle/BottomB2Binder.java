/*
 * Image-count binder for type-23 items with bottom type b2, reporting view type 78 and its own
 * layout id.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;

public class BottomB2Binder extends ImageCountBinder {
    public BottomB2Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 78;
    }

    @Override
    public int getLayoutResId() {
        return 2131559024;
    }
}
