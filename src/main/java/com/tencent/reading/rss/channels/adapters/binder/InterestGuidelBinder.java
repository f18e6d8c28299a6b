/*
 * Binds the interest-category guide row, which uses its own custom view instead of an inflated
 * layout and skips child lookups and margin updates.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ChannelInterestGuidelListItemView;

/**
 * 兴趣分类布局
 */
@SuppressWarnings("unused")
public class InterestGuidelBinder extends BaseChannelListItemBinder {

    public InterestGuidelBinder(Context context) {
        super(context);
    }

    @Override
    public void bindItem(Item item, int position) {
        // The parent binds first. A null item then leaves the custom view unchanged, and a
        // non-null one needs an attached adapter for its channel id.
        super.bindItem(item, position);
        // convertView comes from createPlaceholderView, which always builds a
        // ChannelInterestGuidelListItemView; the casts rely on that.
        if (item != null) {
            ((ChannelInterestGuidelListItemView) convertView)
                    .bindConfirmClick(item, convertView);
            ((ChannelInterestGuidelListItemView) convertView).setmRecominfo(item
                    .getRecominfo());
            ((ChannelInterestGuidelListItemView) convertView).setReportTag(getAdapter().channelId).setPosition(position);
        }
    }

    /**
     * Empty, so the row's margins are never changed.
     */
    @Override
    protected void updateMarginVisibility(boolean topVisible, boolean bottomVisible) {
    }

    @Override
    public int getLayoutResId() {
        // Returns 0, so no layout resource is named for this row.
        return 0;
    }

    @Override
    protected void initViews() {
        viewType = 36;
    }

    /**
     * Empty, so no child views are looked up.
     */
    @Override
    protected void bindViews() {
    }

    @Override
    protected View createPlaceholderView() {
        return new ChannelInterestGuidelListItemView(context);
    }
}
