/*
 * Binds a big-image ad row. It reuses RssBigImageBinder's image binding, then attaches the ad
 * function bar, the adapter's timeline exposure and ExposureTracker tracking. The binder passes
 * itself as the ExposureTracker callback, and onResult reports an event only when the returned id
 * still matches the item this row shows and the row is on screen. updateTips hides the video flag
 * layout and the mask instead of showing tips, and ReportManager gets the image view as its
 * animation target.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.callback.ResultCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

/**
 * 大图Ad Binder
 */

public class RssBigImageAdBinder extends RssBigImageBinder implements ResultCallback, ReportManager.AnimatingTargetProvider {

    public RssBigImageAdBinder(Context context) {
        super(context);
    }


    @Override
    protected void initViews() {
        viewType = 58;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Looked up after super.bindViews(), from the ad layout.
        videoFlagLayout = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.video_flag_layout);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_big_image_ad;
    }

    @Override
    public void bindItem(Item item, int position) {
        // Checked before super.bindItem() because bindAdFunctionBar uses convertView.
        if (convertView == null) {
            return;
        }
        super.bindItem(item, position);
        bindAdFunctionBar(item, convertView, position);
    }

    @Override
    protected FeedItemHolder getFeedItemInfo() {
        return FeedStyleRegistry.getInstance().getVideoStyle();
    }

    /**
     * Gathers what the function bar needs: the list view as a LastEventProvider when it implements
     * one, the channel's server id, and the ad button type for the item. Both provider and
     * channelId stay null when their checks fail.
     */
    protected void bindAdFunctionBar(Item item, View itemView, int itemPosition) {
        ChannelListAdapter adapter = getAdapter();
        LastEventProvider provider = null;

        if (adapter.getListView() instanceof LastEventProvider) {
            provider = (LastEventProvider) adapter.getListView();
        }
        Channel channel = adapter.getChannel();
        String channelId = null;

        // instanceof is false for null, so a missing channel leaves channelId null.
        if (channel instanceof Channel) {
            channelId = ((Channel) channel).getServerId();
        }
        int buttonType = RadUtils.getAdButtonType(item);
        // The next statement casts functionBar to ListAdFunctionBar, so the ad layout must provide
        // that type.
        functionBar.setChannelName(item.getSrcName());
        ((ListAdFunctionBar) functionBar).bindItem(item, itemPosition, channelId, provider, buttonType, AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));

        // Timeline exposure is optional on the adapter and is skipped when absent.
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, itemPosition);
        }

        // Tracking is keyed by item id with this binder as the callback. A recycled row binds a
        // new item, which is why onResult compares the id against currentItem.
        ExposureTracker.getInstance().track(item.getId(), itemView, this);
    }

    @Override
    protected void updateTips(Item item) {
        if (videoFlagLayout != null) {
            videoFlagLayout.setVisibility(View.GONE);
        }
        if (bigVideoMask != null) {
            bigVideoMask.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return this.rapidView;
    }

    @Override
    public View getAnimatingTargetView() {
        return this.imageView;
    }

    @Override
    public void onResult(String adId) {
        // A result for an item this row no longer shows, or one that arrives while the row is
        // hidden, is ignored. adId must be non-null, since equals is called on it.
        if (convertView != null && currentItem != null
                && convertView.isShown() && adId.equals(currentItem.getId())) {
            AdEventReporter.reportIfNotAd(currentItem, position, getChannelServerId(), 1);
        }
    }
}
