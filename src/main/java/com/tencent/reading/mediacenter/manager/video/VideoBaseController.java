/*
 * Base controller for media-center video lists shown in an RssContentView. initViews adds a blank
 * view with the global background as the list header, turns the footer on and sets a footer-ahead
 * load count of 10. setupAdapter wraps the subclass adapter from createAdapter in a
 * VideoFeedAdapter and sets it on the list. bindAdapterListeners then attaches that adapter, so
 * setupAdapter has to run first. fillItemExtra tags every item it fills with bossRefArea.
 */
package com.tencent.reading.mediacenter.manager.video;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.mediacenter.MediaExposureReportCallback;
import com.tencent.reading.mediacenter.manager.base.PersonCenterController;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.mediacenter.VideoFeedAdapter;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;

import java.util.Map;

public abstract class VideoBaseController<T extends VideoListAdapter> extends PersonCenterController<RssContentView> {

    /**
     * Copied onto each item's boss_ref_area; it stays empty unless a subclass assigns it.
     */
    protected String bossRefArea = "";


    public VideoBaseController(final Context context, final IPtsChannelContext accountContext) {
        super(context, accountContext);
    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void fillItemExtra(Item item, boolean isCompatible, int position, boolean isFront, Map<String, String> report) {
        // Set before the super call, so the parent's fill logic already sees the value.
        item.boss_ref_area = this.bossRefArea;
        super.fillItemExtra(item, isCompatible, position, isFront, report);
    }

    @Override
    public void handleMessage(ChannelListWrapper channelHandler, Message msg) {
        super.handleMessage(channelHandler, msg);
    }

    @Override
    public boolean handleMessageResult(ChannelListWrapper channelHandler, int order, Message msg) {
        return super.handleMessageResult(channelHandler, order, msg);
    }

    @Override
    public void initViews() {
        super.initViews();
        // contentView becomes a plain spacer view, replacing whatever the parent's initViews left
        // in that field.
        contentView = new View(context);
        contentView.setBackgroundResource(R.color.global_background);
        listView.addHeaderView(contentView);
        listView.setHasHeader(false);
        listView.setHasFooter(true);
        listView.setFooterAheadLoadCount(10);
        // Set last, so views count as initialized only after the header and footer are configured.
        initialized = true;
    }

    @Override
    public void setupAdapter() {
        T adapter = createAdapter(context);
        // The subclass adapter is wrapped, not set directly, so listView and feedAdapter both
        // refer to the VideoFeedAdapter.
        feedAdapter = new VideoFeedAdapter(context, createFeedListStyle(), adapter);
        listView.setAdapter(feedAdapter);
    }

    /**
     * Does nothing until setupAdapter has created feedAdapter. The header is hidden and the footer
     * is shown.
     */
    @Override
    public void bindAdapterListeners() {
        if (feedAdapter != null) {
            feedAdapter.attachListView(listView, null, uiHandler, getChannel(), getChannelId(), ptsHolder);
            feedAdapter.setShowHeader(false);
            feedAdapter.setShowFooter(true);
            feedAdapter.setExposureCallback(new MediaExposureReportCallback(reportParams) {
                @Override
                public void addExposure(Item item, int index) {
                    if (VideoBaseController.this.feedAdapter instanceof VideoFeedAdapter) {
                        ((VideoFeedAdapter) VideoBaseController.this.feedAdapter).isHeaderItem(item);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The instanceof check also skips a null feedAdapter when setupAdapter never ran.
        if (feedAdapter instanceof VideoFeedAdapter) {
            ((VideoFeedAdapter) feedAdapter).release();
        }
        super.onDestroy();
    }

    protected abstract T createAdapter(final Context context);

}
