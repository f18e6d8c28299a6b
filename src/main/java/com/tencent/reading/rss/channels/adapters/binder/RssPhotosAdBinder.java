/*
 * Binds an ad row with three images, reusing the photos binding and adding ad wiring. After the
 * photos binding, reportAd passes the ad through the function bar and attaches the adapter's
 * timeline exposure. It then registers the view with an exposure tracker, using this binder as the
 * callback. onResult reports the exposure only if the same item is still shown. Rows use the ad
 * small-picture style instead of the plain one.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.callback.ResultCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

public class RssPhotosAdBinder extends RssPhotosBinder implements ResultCallback {

    public RssPhotosAdBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 30;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout.news_list_item_rss_photos_ad;
    }

    @Override
    public void bindItem(Item item, int pos) {
        // Nothing is bound or tracked before the row view exists.
        if (convertView != null) {
            super.bindItem(item, pos);
            reportAd(item, convertView, pos);
        }
    }

    @Override
    protected FeedItemHolder getSmallPicConfig() {
        return FeedStyleRegistry.getInstance().getStyle("key_small_pic_ad");
    }

    protected void reportAd(Item item, View view, int pos) {
        ChannelListAdapter adapter = getAdapter();
        LastEventProvider provider = adapter.getListView() instanceof LastEventProvider ? (LastEventProvider) adapter
                .getListView() : null;
        Channel ch = adapter.getChannel();
        String channelKey = ch instanceof Channel ? ((Channel) ch).getServerId() : null;
        int type = RadUtils.getAdButtonType(item);
        // Replaces the name the base binding wrote, which is empty for ads that are not text
        // links. The function bar in this layout must be a ListAdFunctionBar, or the cast below
        // throws.
        functionBar.setChannelName(item.getSrcName());
        ((ListAdFunctionBar) functionBar).bindItem(item, pos, channelKey,
                provider, type, AdSdkHelper.getRapidListView(adapter),
                AdSdkHelper.getPullRefreshListView(adapter));
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(view, item, pos);
        }
        if (item != null) {
            ExposureTracker.getInstance().track(item.getId(), view, this);
        }
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    public void onResult(String id) {
        // The view can be recycled or hidden before the tracker answers, so only a visible view
        // still bound to the tracked id reports.
        if (convertView != null && currentItem != null && convertView.isShown() && id.equals(currentItem.getId())) {
            AdEventReporter.reportIfNotAd(currentItem, position, getChannelServerId(), 1);
        }
    }
}
