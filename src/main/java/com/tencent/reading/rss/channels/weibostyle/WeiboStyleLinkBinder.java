package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;

public class WeiboStyleLinkBinder extends WeiboVideoHolder {
    @Override
    protected void prepareLayout() {
        this.functionBarType = 137;
    }

    public WeiboStyleLinkBinder(Context context) {
        super(context);
        setShowRecommend(true);
    }

    @Override
    public void bindData(Item item, int i) {
        super.bindData(item, i);
        // Must come after super.bindData, which hides the abstract.
        bindAbstract(item);
    }
}
