/*
 * Image-count binder for type-23 items with bottom type b4, reporting view type 80 and its own
 * layout id.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;

public class BottomB4Binder extends ImageCountBinder {
    public BottomB4Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 80;
    }

    @Override
    public int getLayoutResId() {
        return 2131559028;
    }
}
