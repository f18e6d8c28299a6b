/*
 * Binds an interest-guide row whose view is built in code rather than inflated. getLayoutResId
 * returns 0 and createPlaceholderView supplies a ChannelInterestGuidelListItemView. View lookup
 * and margin updates are turned into no-ops. bindItem hands the item, its recommendation info, the
 * adapter's report tag and the position to that view.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ChannelInterestGuidelListItemView;

public class ChannelInterestGuidelBinder extends BaseChannelListItemBinder {
    public ChannelInterestGuidelBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 36;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void bindItem(Item item, int headerPosition) {
        super.bindItem(item, headerPosition);
        if(item != null){
            ((ChannelInterestGuidelListItemView)convertView).bindConfirmClick(item,convertView);
            ((ChannelInterestGuidelListItemView)convertView).setmRecominfo(item.getRecominfo());
            ((ChannelInterestGuidelListItemView)convertView).setReportTag(getAdapter().getServerId2())
                    .setPosition(headerPosition);
        }
    }

    @Override
    protected void updateMarginVisibility(boolean rssHead, boolean rssSecond) {
        //nothing
    }

    @Override
    protected void bindViews() {
        //nothing
    }

    @Override
    protected View createPlaceholderView() {
        return new ChannelInterestGuidelListItemView(context);
    }
}
