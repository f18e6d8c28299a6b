/*
 * Single-image binder variant that supplies its own layout resource id and reports view type 65
 * instead of the parent's 1.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

public class ImageModeBinder extends SingleImageBinder2 {
    @Override
    public int getLayoutResId() {
        return 2131559028;
    }

    public ImageModeBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 65;
    }

}
