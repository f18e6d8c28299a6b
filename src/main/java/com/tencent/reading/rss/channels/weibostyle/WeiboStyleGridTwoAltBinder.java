/*
 * Two-column grid variant using margin 2 and the two-column params. Its config matches the other
 * two-column binder; only the viewType differs.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.rss.channels.weibo.view.GridLayoutConfig;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;

public class WeiboStyleGridTwoAltBinder extends WeiboStyleGridBinder {
    private GridLayoutSpec getTwoColumnGridInfo() {
        return WeiboPicParamsManager.getInstance().getParams(2);
    }

    public WeiboStyleGridTwoAltBinder(Context context) {
        super(context);
    }

    @Override
    protected GridLayoutConfig createLayoutConfig() {
        // Built once per binder through the parent's cached getLayoutConfig.
        return GridLayoutConfig.builder().margin(2).spec(getTwoColumnGridInfo()).build();
    }

    @Override
    protected void initViews() {
        this.viewType = 113;
    }
}
