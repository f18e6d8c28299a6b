/*
 * Nine-image binder variant laid out three across, sized from the factory's shared three-column
 * entry.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.rss.channels.weibo.ItemStatus;
import com.tencent.reading.rss.channels.weibo.view.WeiboImageConfig;

/**
 * 3列图片布局
 */
public class WeiboThreeColumnHolder extends WeiboStyleNineImageBinder {

    public WeiboThreeColumnHolder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.layoutId = 114;
    }

    /**
     * Builds the grid config with index 3. createGridWeiboConfig is the hook that subclasses
     * override to supply other sizes, as the long-picture holder does.
     */
    @Override
    protected WeiboImageConfig createGridConfig() {
        return WeiboImageConfig.builder().index(3).source(createGridWeiboConfig()).build();
    }

    protected ItemStatus createGridWeiboConfig() {
        return PicParamsFactory.getInstance().getParams(3);
    }

}
