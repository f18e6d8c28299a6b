/*
 * Nine-image binder variant laid out two across, sized from the factory's shared two-column entry.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.rss.channels.weibo.ItemStatus;
import com.tencent.reading.rss.channels.weibo.view.WeiboImageConfig;

/**
 * 2列图片布局
 */
public class WeiboTwoColumnHolder extends WeiboStyleNineImageBinder {

    public WeiboTwoColumnHolder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.layoutId = 113;
    }

    /**
     * Builds the grid config with index 2. The source method is private here, so subclasses cannot
     * swap in another size.
     */
    @Override
    protected WeiboImageConfig createGridConfig() {
        return WeiboImageConfig.builder().index(2).source(createGridWeiboConfig()).build();
    }

    private ItemStatus createGridWeiboConfig() {
        return PicParamsFactory.getInstance().getParams(2);
    }

}
