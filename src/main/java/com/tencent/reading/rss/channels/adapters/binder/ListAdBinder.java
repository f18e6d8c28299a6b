/*
 * Binds a small-picture ad card. It reuses the three-image card's item binding and reads its image
 * settings from the style stored under the small-picture ad key. It then hands the ad data,
 * channel id, ad kind and list views to a ListAdFunctionBar. bindItem does nothing until
 * convertView exists. After the superclass bind, bindListAdBar wires the function bar and
 * registers the row for timeline exposure when the adapter has an exposure tracker.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

/**
 * 小图广告样式
 * 广告信息绑定在功能栏上
 */
public class ListAdBinder extends ThreeImageBinder {

    public ListAdBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_ad_mode_item;
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    protected FeedItemHolder getPicConfig() {
        return FeedStyleRegistry.getInstance().getStyle("key_small_pic_ad");
    }

    @Override
    protected void bindViews() {
        // The view type is assigned during view binding. This override does not call super, so
        // ThreeImageBinder's image setup in bindViews does not run for this binder.
        viewType = 30;
    }

    @Override
    public void bindItem(Item item, int position) {
        // The guard stops both the superclass bind and the ad bar from touching views that have
        // not been created.
        if (convertView == null) {
            return;
        }
        super.bindItem(item, position);
        bindListAdBar(item, convertView, position);
    }

    protected void bindListAdBar(Item item, View itemView, int position) {
        ChannelListAdapter adapter = getAdapter();
        // The list view is passed on as the last-event source only when it implements
        // LastEventProvider; in every other case the bar receives null.
        LastEventProvider touchOperation = (adapter.getListView() instanceof LastEventProvider) ? (LastEventProvider) adapter.getListView() : null;
        Channel channel = adapter.getChannel();
        // instanceof is false for null, so a missing channel gives a null channel id instead of an
        // exception.
        String channelId = (channel instanceof Channel) ? channel.getServerId() : null;
        int adKind = RadAdHelper.getAdKind(item);
        if (functionBar != null) {
            functionBar.setChannelName(item.getSrcName());
            // The cast requires the layout's function bar to be a ListAdFunctionBar; any other
            // type throws ClassCastException.
            ListAdFunctionBar listAdFunctionBar = (ListAdFunctionBar) functionBar;
            listAdFunctionBar.bindItem(item, position, channelId, touchOperation, adKind,
                    AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));
        }
        // Exposure is registered only when the adapter provides a tracker; otherwise the row is
        // not tracked.
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, position);
        }
    }
}
