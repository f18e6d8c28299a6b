/*
 * Renders a horizontal list of videos and albums as a special block list with its footer always
 * shown. Each bind renders the list view using the outer adapter's controller, formatter and
 * layout, and it reuses the inner adapter already on the view or creates a
 * ChannelHorizontalListAdapter. The title is never clickable. A footer tap reports a click event
 * and opens the video tab for the item's channel, then posts a footer refresh event 300 ms later.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelHorizontalListAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter3;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;

/**
 * 横向列表，包含视频和专辑
 */

public class VideoHorizonListBinder extends SpecialBlockListBinder {

    public VideoHorizonListBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // No layout resource is given, and createPlaceholderView constructs the list view in code.
        return 0;
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void initViews() {
        // Sets the fixed item type for this block; no views are set up here.
        itemType = 71;

    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void setFooterVisibility(ChannelSpecialListItemView convertView, Item item) {
        // The footer is shown for every item, whatever the item's data.
        convertView.setShowFooter(true);
    }

    @Override
    protected void bindItemView(Item item, ChannelSpecialListItemView convertView, ChannelListAdapter3 innerAdapter, int position) {
        // The item view is given the outer adapter's controller and formatter before render is
        // called.
        convertView.controller = getAdapter().channelController;
        convertView.formatter = getAdapter().channelFormatter;
        convertView.render(innerAdapter, getAdapter().getLayoutResId(), item, "channel_video_album_horizon_list", position, false, displayMode);
    }

    @Override
    protected void updateMarginVisibility(boolean show, boolean h) {
        //不显示分割线
    }

    @Override
    protected void bindClickListeners(ChannelSpecialListItemView targetView, int position, Item expectedItem) {
        // The title listener is cleared in both branches, so only the footer can respond to taps.
        if (targetView.isShowFooter()) {
            final Item clicked = expectedItem;
            targetView.setOnTitleClickListener(null);
            targetView.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needJumpToUnRead is cleared on the clicked item before onItemClick handles
                    // it.
                    clicked.needJumpToUnRead = false;
                    onItemClick(v, clicked, position);
                }
            });
        } else {
            targetView.setOnTitleClickListener(null);
            targetView.setOnFooterClickListener(null);
        }
    }

    @Override
    protected void onItemClick(View headerView, Item item, int position) {
        //点击上报
        VideoReporter.reportBossEvent("boss_video_videohighlights_click", "videohighlights_id", item != null ? item.getId() : "");
        // For a null item, an empty id is reported and an empty channel is passed instead of real
        // values.
        VideoHelper.openVideoTab(context, item != null ? item.getChlid() : "");
        if (convertView != null) { //延迟通知刷新专题footer
            // The footer refresh event is posted 300 ms later. Nothing is sent when convertView is
            // null.
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoHelper.sendChannelJumpEvent("refresh_video_special_footer");
                }
            }, 300L);
        }
    }

    @Override
    protected ChannelListAdapter3 getOrCreateAdapter(ChannelSpecialListItemView targetView) {
        // A new adapter is created only when the view has none, and here it is returned without
        // being set on the view.
        ChannelListAdapter3 adapter = targetView.getAdapter();

        if (adapter == null) {
            adapter = new ChannelHorizontalListAdapter(context, getAdapter().imageViewHelper,
                    getAdapter().getHandler(), targetView, getAdapter().getListView(), getAdapter().channelId, getAdapter().getLayoutResId(), displayMode, getAdapter().pageRanges);
            // Inner items get no bottom divider and use the outer adapter's item decorator.
            adapter.setShowBottomDivider(false);
            adapter.setItemDecorator(getAdapter().itemDecorator);
        }

        return adapter;
    }

    @Override
    protected View createPlaceholderView() {
        ChannelVideoHorizonListView channelHorizontalListView = new ChannelVideoHorizonListView(context);
        return channelHorizontalListView;
    }
}
