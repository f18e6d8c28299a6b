/*
 * Binds a three-image ad row whose ad controls sit in a separate bottom action bar, on top of the
 * plain three-image binding. bindViews lets the photos binder find its views before it looks up
 * the action bar. bindItem binds the photos row, then reportAd wires the action bar, the adapter's
 * timeline exposure and an exposure tracker. The tracker later calls onResult, which reports the
 * exposure only if this binder still shows the same item.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.callback.ResultCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

public class RssBottomThreeImageAdBinder extends RssPhotosBinder implements ResultCallback {

    public RssBottomThreeImageAdBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 54;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Looked up after super.bindViews so the inherited views exist first; reportAd calls
        // bindAd on this field, so the layout must contain this id.
        adActionBar = (AdActionBar) convertView.findViewById(MainBaseResources.Id.func_btn_bottom);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_bottom_three_image_ad;
    }

    @Override
    public void bindItem(Item item, int pos) {
        if (convertView != null) {
            super.bindItem(item, pos);
            reportAd(item, convertView, pos);
        }
    }

    /**
     * Takes from the adapter the list view (used as a LastEventProvider only when it is one), the
     * channel's server id and both list views from AdSdkHelper. It hands them, with the item's ad
     * button type, to the action bar.
     */
    protected void reportAd(Item item, View view, int pos) {
        ChannelListAdapter adapter = getAdapter();
        LastEventProvider provider = adapter.getListView() instanceof LastEventProvider ? (LastEventProvider) adapter
                .getListView() : null;
        Channel ch = adapter.getChannel();
        String channelKey = ch instanceof Channel ? ((Channel) ch).getServerId() : null;
        int type = RadUtils.getAdButtonType(item);
        // Writes the ad source name itself, since updateChannelName sets it only for text-link
        // ads. The provider is null when the list view is not a LastEventProvider.
        functionBar.setChannelName(item.getSrcName());
        adActionBar.bindAd(item, pos, channelKey,
                provider, type, AdSdkHelper.getRapidListView(adapter),
                AdSdkHelper.getPullRefreshListView(adapter));
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(view, item, pos);
        }
        if (item != null) {
            // Passing this binder as the callback makes the tracker answer through onResult.
            ExposureTracker.getInstance().track(item.getId(), view, this);
        }
    }

    @Override
    protected FeedItemHolder getSmallPicConfig() {
        return FeedStyleRegistry.getInstance().getStyle("key_small_pic_ad");
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    public void onResult(String id) {
        // The row can be rebound to another item or hidden before the tracker answers, so only a
        // visible view still bound to the tracked id reports.
        if (convertView != null && currentItem != null && convertView.isShown() && id.equals(currentItem.getId())) {
            AdEventReporter.reportIfNotAd(currentItem, position, getChannelServerId(), 1);
        }
    }
}
