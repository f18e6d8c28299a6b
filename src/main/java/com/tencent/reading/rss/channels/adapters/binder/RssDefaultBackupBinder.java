package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.model.pojo.Item;

/**
 * WeiboVideoBinder with function bar type 70. The other overrides only delegate to the parent.
 */
public class RssDefaultBackupBinder extends WeiboVideoBinder {

    public RssDefaultBackupBinder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void initViews() {
        viewType = 70;
    }

    @Override
    public void bindDataWithPositions(Item newsItem, int index, int lastItemPos, int listFooterCount) {
        super.bindDataWithPositions(newsItem, index, lastItemPos, listFooterCount);
    }
}
