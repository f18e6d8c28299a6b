/*
 * Binds the text-only weibo list item by delegating each part to WeiboListItemHelper in a fixed
 * order: item fields, subscribe bar, function bar, source label, then the item-level binding.
 * WeiboOnePicBinder and WeiboVideoBinder build on this flow.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.WeiboListItemHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;

/**
 * 微博纯文本样式布局绑定类
 */
public class WeiboPureTextBinder extends BaseChannelListItemBinder {
    public WeiboPureTextBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.item_weibo_pure_text_style_layout;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void initViews() {
        // Passed below as the type in ItemViewParams, so a subclass that overrides initViews
        // changes what the helpers receive.
        viewType = 37;
    }

    @Override
    public void bindItem(Item item, int position) {
        // Base fields are bound first, before any helper runs.
        super.bindItem(item, position);

        // 布局
        WeiboListItemHelper.bindItemFields(this, item, position);

        // 订阅条
        WeiboListItemHelper.bindSubscribeBar(this, item, position);

        // The params carry viewType as their position. The real list position is passed
        // separately to the bind calls.
        final ItemViewParams itemViewParams =
                new ItemViewParams.Builder()
                        .setItem(item)
                        .setShowHeader(getAdapter().showDislike)
                        .setChannel(getAdapter().getChannel())
                        .setType(viewType)
                        .params;
        // The same params object feeds both bindFunctionBar and the final bindItem. Its header
        // flag follows the adapter's showDislike value, and getAdapter() must be non-null here.
        WeiboListItemHelper.bindFunctionBar(this, itemViewParams, position);

        // 图标
        WeiboListItemHelper.bindSourceLabel(this, item);

        // Item-level binding runs last, after every part above has been bound.
        WeiboListItemHelper.bindItem(context, this, itemViewParams, position);
    }
}
