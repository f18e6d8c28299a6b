/*
 * Binds ad rows that use an AdActionBar view in place of the ListAdFunctionBar that
 * AdFunctionBarBinder fills. bindViews runs the base lookups and then finds adActionBar. The
 * inherited bindItem calls the overridden bindAdFunctionBar after the base binding, so adActionBar
 * must already be found before any item is bound.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;

public class AdActionBarBinder extends AdFunctionBarBinder {
    public AdActionBarBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131559020;
    }

    @Override
    protected void initViews() {
        this.viewType = 56;
    }

    /**
     * Collects three values and hands them, with the position and the adapter's list views, to
     * adActionBar.bindAd. They are the list view as a LastEventProvider (null if it is not one),
     * the channel's server id, and the ad kind. The server id stays null when there is no channel,
     * because instanceof is false for null. Here the function bar only gets the source name, and
     * no ad id is recorded.
     */
    @Override
    protected void bindAdFunctionBar(Item item, View v, int position) {
        ChannelListAdapter bindAdapter = getAdapter();
        LastEventProvider touchOperation = null;
        if (bindAdapter.getListView() instanceof LastEventProvider) {
            touchOperation = (LastEventProvider) bindAdapter.getListView();
        }
        Channel channel = bindAdapter.getChannel();
        String info = null;
        if (channel instanceof Channel) {
            info = channel.getServerId();
        }
        int adType = RadAdHelper.getAdKind(item);
        if (this.functionBar != null) {
            this.functionBar.setChannelName(item.getSrcName());
        }
        this.adActionBar.bindAd(item, position, info, touchOperation, adType, AdSdkHelper.getRapidListView(bindAdapter), AdSdkHelper.getPullRefreshListView(bindAdapter));
        if (bindAdapter.timelineExposure != null) {
            bindAdapter.timelineExposure.bindExposure(v, item, position);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // bindAdFunctionBar calls adActionBar directly, so the layout must contain this view.
        this.adActionBar = (AdActionBar) this.convertView.findViewById(2131362769);
    }
}
