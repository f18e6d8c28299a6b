/*
 * Binds a small-picture ad card that has its own ad action bar. It reuses ThreeImageBinder's
 * layout and item binding with the style stored under the small-picture ad key. bindViews runs the
 * superclass setup first and then finds the action bar. bindItem skips everything until
 * convertView exists. After the superclass bind, bindAdActionBar gives the function bar only the
 * source name, sends the ad data to the action bar, and registers the row for timeline exposure
 * when a tracker is present.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.ui.AdActionBar;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.rss.feedlist.FeedStyleRegistry;

/**
 * 小图广告样式, key=key_small_pic_ad
 * 带广告操作栏
 */
public class SmallPicAdBinder extends ThreeImageBinder {

    public SmallPicAdBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.small_pic_ad_mode_item;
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
    protected void initViews() {
        viewType = 54;
    }

    @Override
    public void bindItem(Item item, int position) {
        if (convertView == null) {
            return;
        }
        super.bindItem(item, position);
        // The action bar is bound after super.bindItem, so it runs once the card's images and text
        // are already set.
        bindAdActionBar(item, convertView, position);
    }

    protected void bindAdActionBar(Item item, View itemView, int position) {
        ChannelListAdapter adapter = getAdapter();
        // The report handler is passed only when it is a LastEventProvider; otherwise the ad bar gets
        // null.
        LastEventProvider touchOperation = (adapter.getListView() instanceof LastEventProvider) ? (LastEventProvider) adapter.getListView() : null;
        Channel channel = adapter.getChannel();
        // instanceof is false for null, so a missing channel gives a null channel id.
        String channelId = (channel instanceof Channel) ? channel.getServerId() : null;
        int adKind = RadAdHelper.getAdKind(item);
        if (functionBar != null) {
            // Here the function bar receives only the channel name; all ad details go to
            // adActionBar instead.
            functionBar.setChannelName(item.getSrcName());
        }
        // adActionBar is used without a null check, so the layout must contain ad_action_bar.
        adActionBar.bindAd(item, position, channelId, touchOperation, adKind,
                AdSdkHelper.getRapidListView(adapter), AdSdkHelper.getPullRefreshListView(adapter));
        if (adapter.timelineExposure != null) {
            adapter.timelineExposure.bindExposure(itemView, item, position);
        }
    }

    @Override
    protected void bindViews() {
        // super.bindViews runs first so the three-image view and its style are set up before the
        // action bar is looked up.
        super.bindViews();
        adActionBar = (AdActionBar) convertView.findViewById(R.id.ad_action_bar);
    }
}
