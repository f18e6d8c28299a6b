/*
 * Two-column grid variant using margin 2 and the two-column params, with its own viewType; apart
 * from that value it builds the same config as the alternate two-column binder.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.rss.channels.weibo.view.GridLayoutConfig;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;

public class WeiboStyleGridTwoBinder extends WeiboStyleGridBinder {
    private GridLayoutSpec getTwoColumnInfo() {
        return WeiboPicParamsManager.getInstance().getParams(2);
    }

    public WeiboStyleGridTwoBinder(Context context) {
        super(context);
    }

    @Override
    protected GridLayoutConfig createLayoutConfig() {
        // Built once per binder through the parent's cached getLayoutConfig.
        return GridLayoutConfig.builder().margin(2).spec(getTwoColumnInfo()).build();
    }

    @Override
    protected void initViews() {
        this.viewType = 115;
    }
}
