/*
 * Binds a small-picture ad row on top of the three-image binder, using the ad layout, the registry
 * style for small-picture ads and viewType 30. bindItem runs the parent binding and then the ad
 * binding only when a row view exists, recording the item either way. The ad binding passes the
 * function bar its data, with the list view only if it is a LastEventProvider, and registers
 * timeline exposure when the adapter has it.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ThreeImageBinder;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

public class SmallPicAdBinder extends ThreeImageBinder {

    private Item item;

    public SmallPicAdBinder(Context context) {
        super(context);
    }

    /**
     * Returns the list view only when it implements LastEventProvider, otherwise null.
     */
    private LastEventProvider getReportParams() {
        return getAdapter().getListView() instanceof LastEventProvider ? (LastEventProvider) getAdapter().getListView() : null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad_list_item;
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    protected FeedItemHolder getPicConfig() {
        // Looked up by key from the shared registry each time it is requested.
        return FeedStyleRegistry.getInstance().getStyle("key_small_pic_ad");
    }

    @Override
    protected void initViews() {
        viewType = 30;
    }

    @Override
    public void bindItem(Item newsItem, int pos) {
        // Without a row view nothing is bound, but the item is still recorded below.
        if (convertView != null) {
            super.bindItem(newsItem, pos);
            bindAdViews(newsItem, convertView, pos);
        }
        this.item = newsItem;
    }

    protected void bindAdViews(Item item, View itemView, int pos) {
        int adKind = RadAdHelper.getAdKind(item);

        ChannelListAdapter adapter = getAdapter();
        // The function bar is cast to ListAdFunctionBar, so another bar type would throw.
        if (functionBar != null) {
            functionBar.setChannelName(item.getSrcName());
            ((ListAdFunctionBar) functionBar).bindItem(item, pos, getChannelServerId(),
                    getReportParams(), adKind, AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));
        }
        // Exposure is only registered when the adapter has a timeline exposure tracker.
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, pos);
        }
    }

}
