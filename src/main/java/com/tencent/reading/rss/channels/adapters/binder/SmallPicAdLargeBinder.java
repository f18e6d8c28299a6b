/*
 * Binds the same small-picture ad card with action bar as SmallPicAdBinder, but inflates the
 * large-title ad layout and sets view type 90.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;

/**
 * 小图广告样式，使用另一布局
 */
public class SmallPicAdLargeBinder extends SmallPicAdBinder {

    public SmallPicAdLargeBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.small_pic_large_title_ad_mode_item;
    }

    @Override
    protected void initViews() {
        viewType = 90;
    }
}
