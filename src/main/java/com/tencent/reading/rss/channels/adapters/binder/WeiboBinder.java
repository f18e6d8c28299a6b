/*
 * Plain Weibo card: WeiboListHelper binds the item info, subscribe bar, function bar, text and
 * clicks, and BaseChannelFunctionBinder handles the dividers and recycling. Subclasses change the
 * layout and the view type.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;

public class WeiboBinder extends BaseChannelFunctionBinder {
    public WeiboBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_item_simple_pic_list;
    }

    protected void initViewType() {
        // View type for the plain Weibo card; subclasses override it.
        this.viewType = 37;
    }

    @Override
    protected void initViews() {
        // Subclasses give their own view type through initViewType.
        initViewType();
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        WeiboListHelper.bindItemInfo(this, item, i);
        WeiboListHelper.bindSubscribeBar(this, item, i);
        // The params include viewType, so initViewType must already have run through initViews;
        // the adapter must be non-null. The same params feed both the function bar and the click
        // binding.
        ItemViewParams params = new ItemViewParams.Builder().setItem(item).setShowHeader(getAdapter().showDislike).setChannel(getAdapter().getChannel()).setType(this.viewType).params;
        WeiboListHelper.bindFunctionBar(this, params, i);
        WeiboListHelper.bindTextLayout(this, item);
        WeiboListHelper.bindFunctionClick(this.context, this, params, i);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }
}
