/*
 * Pure-text card variant with view type 144 that turns on the recommendation row and binds the
 * abstract after the base bindItem has hidden it.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;

public class WeiboStyleRetweetBinder extends WeiboStylePureTextBinder {
    @Override
    protected void initViews() {
        this.viewType = 144;
    }

    public WeiboStyleRetweetBinder(Context context) {
        super(context);
        setShowRecommend(true);
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        bindAbstract(item);
    }
}
