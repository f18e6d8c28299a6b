/*
 * Binds a horizontal video-album row through ChannelSpecialListBinder's hooks, with no layout
 * resource and no view lookup of its own. The row view comes from createPlaceholderView. The
 * nested list reuses its existing adapter, or builds a NestedListAdapter from the host adapter's
 * settings and renders with the host's controller. The footer is always shown, and a footer tap
 * reports the album, opens the video channel and later jumps to it with a refresh tag.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.BaseChannelAdapter;
import com.tencent.reading.rss.channels.adapters.NestedListAdapter;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;

public class VideoHorizonBinder extends ChannelSpecialListBinder {
    public VideoHorizonBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initViews() {
        viewType = 71;
    }

    @Override
    protected void onItemClick(View view, Item item, int position) {
        // A null item reports and opens with "" in place of the id and channel.
        VideoReportHelper.reportEventPair("boss_video_videohighlights_click", "videohighlights_id",
                item != null ? item.getId() : "");
        VideoHelper.openVideoChannel(context,item != null ? item.getChlid() : "");

        if (convertView != null) {
            // The jump runs 300ms after the channel is opened, and only when convertView exists to
            // post on.
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoHelper.jumpToChannel("refresh_video_special_footer");
                }
            }, 300);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected BaseChannelAdapter obtainAdapter(ChannelSpecialListItemView listView) {
        // Builds a new adapter only when the list view has none. The new one copies the host
        // adapter's handler, list, channel, style and title-size cache, turns off dividers and
        // shares the host's binder factory.
        BaseChannelAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            adapter = new NestedListAdapter(context, getAdapter().refreshable, getAdapter().getHandler(), listView, getAdapter().getListView(),
                    getAdapter().channelId, getAdapter().getChannel(), itemStyle, getAdapter().titleSizeCache);
            adapter.setShowDivider(false);
            adapter.setBinderFactory(getAdapter().binderFactory);
        }
        return adapter;
    }

    @Override
    protected void setupEndClick(final Item item, final ChannelSpecialListItemView listView, BaseChannelAdapter adapter, final int position) {
        // The host's controller is assigned to both fields before render, so the rendered list
        // uses the same controller as its parent.
        listView.channelController = getAdapter().channelController;
        listView.channelItemFormatterAdapter = getAdapter().channelController;
        listView.render(adapter, getAdapter().getChannel(), item, "channel_video_album_horizon_list", position, false, itemStyle);
    }


    @Override
    protected View createPlaceholderView() {
        return new ChannelVideoHorizonListView(context);
    }

    @Override
    protected void updateFooter(ChannelSpecialListItemView listView, Item item) {
        listView.setShowFooter(true);
    }

    @Override
    protected void setupClickListeners(ChannelSpecialListItemView listView, final int position, final Item item) {
        // Follows the list view's current footer flag. The title click is cleared in every case,
        // so only the footer responds.
        boolean showFooter = listView.showFooter;
        listView.setOnTitleClickListener(null);
        if (showFooter) {
            listView.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared before opening, so the tap from this footer does not ask to jump to
                    // unread items.
                    item.needJumpToUnRead = false;
                    onItemClick(view, item, position);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            listView.setOnFooterClickListener(null);
        }
    }

    @Override
    protected void updateMarginVisibility(boolean oldState, boolean newState) {
    }

}
