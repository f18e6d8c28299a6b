/*
 * Nine-image card variant with view type 115 whose grid config uses index 2 and PicParamsFactory
 * params 2 instead of 3.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.rss.channels.weibo.ItemStatus;
import com.tencent.reading.rss.channels.weibo.view.WeiboImageConfig;

public class WeiboStyleNineImageWeiboBinder extends WeiboStyleNineImageBinder {
    public WeiboStyleNineImageWeiboBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.viewType = 115;
    }

    @Override
    protected WeiboImageConfig createGridConfig() {
        return WeiboImageConfig.builder().setIndex(2).setSource(createGridWeiboConfig()).build();
    }

    /**
     * Reached only through createGridConfig here, because the parent's private method of the same
     * name is not overridden.
     */
    private ItemStatus createGridWeiboConfig() {
        return PicParamsFactory.getInstance().getParams(2);
    }
}
