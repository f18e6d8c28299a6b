/*
 * Binds ad rows whose call to action sits in a bottom AdActionBar. bindViews first runs the base
 * lookup and then fetches the action bar from the layout. bindFunctionBar, called from the
 * inherited bindItem, loads the ad into that bar with the same channel id, event provider, button
 * type and list views that the base hands to its function bar. Timeline exposure is still bound
 * when the adapter has it. RssAdBottomSingleBinder uses this same view type 56 and layout.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;

public class RssAdBottomBinder extends AdBinderBase {

    public RssAdBottomBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Shares 56 with RssAdBottomSingleBinder, so the two are interchangeable wherever the type
        // selects a binder.
        viewType = 56;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_ad_bottom_single;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Runs after super.bindViews(). The layout's func_btn_bottom view must be an AdActionBar,
        // or the cast throws ClassCastException.
        adActionBar = (AdActionBar) convertView.findViewById(MainBaseResources.Id2.func_btn_bottom);
    }

    /**
     * Replaces the base binding. The ad is loaded into adActionBar instead of the function bar, and
     * no AdTracker registration is made here.
     */
    protected void bindFunctionBar(Item data, View rootView, int dataPosition) {
        final ChannelListAdapter adapter = getAdapter();
        LastEventProvider eventProvider
                = adapter.getListView() instanceof LastEventProvider
                ? (LastEventProvider) adapter.getListView() : null;
        Channel channel = adapter.getChannel();
        // Null channel gives a null channelId, because instanceof is false for null.
        String channelId = channel instanceof Channel ? channel.getServerId() : null;

        int btnType = RadUtils.getAdButtonType(data);
        // The function bar still gets the source name even though the ad itself goes to the action
        // bar. data must be non-null here.
        functionBar.setChannelName(data.getSrcName());
        // adActionBar is assigned in bindViews. That must have run for this convertView first, or
        // this call dereferences null.
        adActionBar.bindAd(data,
                dataPosition,
                channelId,
                eventProvider,
                btnType,
                AdSdkHelper.getRapidListView(adapter),
                AdSdkHelper.getPullRefreshListView(adapter));
        // No ExposureTracker call follows, so onResult is not triggered by bindings made through
        // this method.
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(rootView, data, dataPosition);
        }
    }
}
