/*
 * Image-count binder for type-23 items with bottom type b3, reporting view type 79 and its own
 * layout id.
 */
package com.tencent.reading.rss.channels.adapters.binder.imagestyle;

import android.content.Context;

public class BottomB3Binder extends ImageCountBinder {
    public BottomB3Binder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 79;
    }

    @Override
    public int getLayoutResId() {
        return 2131559026;
    }
}
