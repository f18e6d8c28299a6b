/*
 * Presents the article tab of a media center page as a list. initViews adds a blank header view
 * and sets up paging on the list. setupAdapter wraps an ArticleExposureAdapter and a feed style
 * dispatcher in an ArticleFeedAdapter, and bindAdapterListeners then attaches that adapter to the
 * list, the UI handler, the channel and this presenter as action listener. Message handling defers
 * to PersonCenterController. On destroy the feed adapter is released before the base teardown, and
 * a held live status receiver is unregistered last.
 */
package com.tencent.reading.mediacenter.manager.article;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.mediacenter.MediaExposureReportCallback;
import com.tencent.reading.mediacenter.manager.base.PersonCenterController;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.mediacenter.ArticleFeedAdapter;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.LiveStatusReceiver;

import java.util.AbstractMap;
import java.util.Map;

public class ArticleContentPresenter extends PersonCenterController<RssContentView> {

    /**
     * Live status receiver that unregisterLiveReceiver clears and unregisters; null means there is
     * nothing to unregister.
     */
    private LiveStatusReceiver liveReceiver;

    public ArticleContentPresenter(final Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    public void onReset() {
    }

    @Override
    public void handleMessage(ChannelListWrapper wrapper, Message msg) {
        super.handleMessage(wrapper, msg);
    }

    @Override
    public boolean handleMessageResult(ChannelListWrapper wrapper, int code, Message msg) {
        return super.handleMessageResult(wrapper, code, msg);
    }

    /**
     * Returns a single pair, boss_ref_area to list_text. The raw SimpleImmutableEntry array is an
     * unchecked conversion to the generic entry array type.
     */
    @Override
    protected Map.Entry<String, String>[] getReportEntries() {
        return new AbstractMap.SimpleImmutableEntry[]{new AbstractMap.SimpleImmutableEntry<>("boss_ref_area",
                "list_text")};
    }

    @Override
    public void onChannelChanged(String oldChannel) {

    }

    @Override
    public void initViews() {
        super.initViews();
        // A header view with a fixed background is added once, before setupAdapter. The list is then
        // marked as having no header but having a footer, with a footer ahead-load count of 10.
        // Auto-load is turned off.
        contentView = new View(context);
        contentView.setBackgroundResource(2131100070);
        listView.addHeaderView(contentView);
        listView.setHasHeader(false);
        listView.setHasFooter(true);
        listView.setFooterAheadLoadCount(10);
        autoLoadEnabled = false;
    }

    @Override
    public void setupAdapter() {
        // The exposure adapter and the dispatcher from createFeedListStyle both go into
        // ArticleFeedAdapter. bindAdapterListeners works on the resulting feedAdapter, so this
        // must run before it.
        ArticleExposureAdapter pendingAdapter = new ArticleExposureAdapter(context);
        FeedItemDispatcher refAdapter = createFeedListStyle();
        feedAdapter = new ArticleFeedAdapter(context, refAdapter, pendingAdapter);
        listView.setAdapter(feedAdapter);
    }

    public void onAdapterReady() {
    }

    @Override
    public void bindAdapterListeners() {
        // Does nothing if setupAdapter has not created the adapter yet.
        if (feedAdapter == null) return;
        // Binds the adapter to this presenter's list, UI handler, channel name, channel id and pts
        // holder; the second argument is passed as null.
        feedAdapter.attachListView(listView, null, uiHandler, getChannel(), getChannelId(), ptsHolder);
        // Auto-load stays off here, matching autoLoadEnabled being set to false in initViews.
        feedAdapter.setAutoLoad(false);
        feedAdapter.setHideFirstDivider(true);
        feedAdapter.setActionListener((CommonActionListener) this);
        // onAdapterReady is an empty hook in this class. It runs after the listeners are set and
        // before the exposure callback is installed.
        onAdapterReady();
        // The exposure callback is built with the presenter's reportParams.
        feedAdapter.setExposureCallback(new MediaExposureReportCallback(reportParams) {
            @Override
            public void addExposure(Item item, int action) {
                if (ArticleContentPresenter.this.feedAdapter instanceof ArticleFeedAdapter) {
                    ((ArticleFeedAdapter) ArticleContentPresenter.this.feedAdapter).isHeaderItem(item);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The article adapter is released first, then the base controller tears down, and only
        // then is the live receiver dropped.
        if (feedAdapter instanceof ArticleFeedAdapter) {
            ((ArticleFeedAdapter) feedAdapter).release();
        }
        super.onDestroy();
        unregisterLiveReceiver();
    }

    public void unregisterLiveReceiver() {
        // Skips all work when no receiver is held. Otherwise the receiver is cleared before it is
        // unregistered through BroadcastHelper.
        if (liveReceiver != null) {
            liveReceiver.clear();
            BroadcastHelper.unregisterSafely(context, liveReceiver);
        }
    }
}
