/*
 * Binds video entries in this style on top of WeiboStyleVideoBinder2: it sets viewType to 137,
 * enables hot tags, and binds the abstract after the base binding.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.reading.model.pojo.Item;

/**
 * 微博样式视频Binder
 */
public class WeiboStyleVideoBinder extends WeiboStyleVideoBinder2 {
    public WeiboStyleVideoBinder(@NonNull Context context) {
        super(context);
        hotTagEnabled = true; //开启支持热点标签
    }

    @Override
    protected void initViews() {
        viewType = 137;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Runs after the base binding has finished.
        bindAbstract(item);
    }
}
