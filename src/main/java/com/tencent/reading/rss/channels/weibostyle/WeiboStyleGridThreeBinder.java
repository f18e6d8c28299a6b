/*
 * Three-column grid variant whose column params come from the getThreeColumnInfo hook, which
 * createLayoutConfig uses with margin 3. The fallback binder overrides that hook to use compact
 * params.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.rss.channels.weibo.view.GridLayoutConfig;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;

public class WeiboStyleGridThreeBinder extends WeiboStyleGridBinder {
    /**
     * Override point: a subclass changes the spec used by the grid without rewriting
     * createLayoutConfig.
     */
    protected GridLayoutSpec getThreeColumnInfo() {
        return WeiboPicParamsManager.getInstance().getParams(3);
    }

    public WeiboStyleGridThreeBinder(Context context) {
        super(context);
    }

    @Override
    protected GridLayoutConfig createLayoutConfig() {
        return GridLayoutConfig.builder().margin(3).spec(getThreeColumnInfo()).build();
    }

    @Override
    protected void initViews() {
        this.viewType = 114;
    }
}
