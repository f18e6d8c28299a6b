/*
 * Binds the same three-image card as ThreeImageBinder, but inflates the larger three-image layout
 * and sets view type 92.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;

/**
 * 三图样式，使用另一布局
 */
public class ThreeImageCompactBinder extends ThreeImageBinder {

    public ThreeImageCompactBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.large_three_image_mode_item;
    }

    @Override
    protected void initViews() {
        viewType = 92;
    }
}
