/*
 * A single-image style binder with viewType 135. It returns null as its gallery callback, so no
 * photo-tap callback is provided to the base class. It also enables hot tags and binds the
 * abstract after the base binding.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;

/**
 * 微博样式Binder，不提供图集点击回调
 */
public class WeiboStyleSimpleBinder extends WeiboStyleSingleImageBinder {

    public WeiboStyleSimpleBinder(@NonNull Context context) {
        super(context);
        hotTagEnabled = true; //开启支持热点标签
    }

    @Override
    protected FeedItemBinder.PhotoClickListener createGalleryCallback(Context context, Item item, String channelKey) {
        // Returns null for every item and channel.
        return null;
    }

    @Override
    protected void initViews() {
        viewType = 135;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindAbstract(item);
    }
}
