/*
 * Base list formatter for general RSS channels on top of BaseChannelContent. It decides how
 * fetched pages enter the adapter and drives the footer that offers or denies loading more. A
 * pull-down result clears the adapter on a full fetch or reload, then appends. A load-more result
 * only appends, and both routes go through appendData into onMoreDataLoaded and onItemsLoaded.
 * Footer taps run loadMoreFooter on a pool thread, which reports the tap and then either asks the
 * loader for another page or posts the finished footer state back through uiHandler.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.videotab.listener.VideoPlayHost;

public abstract class RssGeneralContentFormatter<T extends RssContentView> extends BaseChannelContent<T> {
    private String logTag = "RssGeneralCotentFormater";

    public RssGeneralContentFormatter(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
    }

    @Override
    public void onChannelPause() {
        super.onChannelPause();
    }

    @Override
    public void onItemDelete(View view, Item item, int deleteType) {
    }

    @Override
    public void onItemClick(View view, String[] clickReportKey, Item item, String forwardDotSeq) {
        super.onItemClick(view, clickReportKey, item, forwardDotSeq);
    }

    @Override
    public void onScrollStateChanged(AbsListView msgList, int whichItem) {
        super.onScrollStateChanged(msgList, whichItem);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    protected void clearAdapterIfNeeded(ChannelFetchType mFetchType, int itemCount) {
        // Any other fetch type keeps the current items, so the new page is added after them.
        // itemCount is not used here.
        if (ChannelFetchType.FETCH_ALL == mFetchType || ChannelFetchType.FETCH_RELOAD == mFetchType) {
            this.feedAdapter.clearDataList();
        }
    }

    @Override
    public void onVideoItemShown(VideoPlayHost target, Item item, int loopIndex, int loopStartIndex, boolean isIntegralSecond) {
        super.onVideoItemShown(target, item, loopIndex, loopStartIndex, isIntegralSecond);
    }

    @Override
    public void onStateChanged(boolean isCurrent, final String channelName, boolean isAddCate) {
        super.onStateChanged(isCurrent, channelName, isAddCate);
        // A refresh is queued only when isAddCate is true. The loader field is read again inside
        // the task, so if it is null by the time the task runs, nothing is requested.
        if (isAddCate) {
            ThreadPoolHelper.execute(new NamedTask("RssGeneralCotentFormater_onPullToRefresh") {
                @Override
                public void run() {
                    if (RssGeneralContentFormatter.this.loader != null) {
                        RssGeneralContentFormatter.this.loader.onRefreshRequest(true, channelName);
                    }
                }
            }, 3);
        }
    }

    /**
     * Called from the footer click task on a pool thread, which is why the footer change below is
     * posted to uiHandler instead of applied directly.
     */
    protected void loadMoreFooter() {
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        Channel c = getChannel();
        // With no channel the chlid entry is left out, but the report is still sent with the
        // buildReportParams values.
        if (c != null) {
            prop.put("chlid", c.getServerId());
        }
        prop.putAll(buildReportParams());
        BossReporter.trackEventWithProperties(this.context, "boss_channel_footer_refresh", prop);
        // Any of four checks stops the load: no loader, no readStateStore, no stored entry for
        // this channel key, or isItemRead false for the adapter count (0 without an adapter).
        // Example: loader and store present, key stored, 20 items and isItemRead(20) true, so
        // onLoadMore(1, "refresh_footer") runs.
        if (this.loader == null || this.readStateStore == null || !this.readStateStore.hasItem(getChannelKey()) || !this.readStateStore.isItemRead(this.feedAdapter == null ? 0 : this.feedAdapter.getCount())) {
            // Nothing more to load: show the footer in its finished state.
            this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    RssGeneralContentFormatter.this.listView.setFootViewAddMore(true, false, false);
                    if (RssGeneralContentFormatter.this.listView instanceof DoublyPullRefreshListView) {
                        ((DoublyPullRefreshListView) RssGeneralContentFormatter.this.listView).onLoadFinished(false, true);
                    }
                }
            });
            return;
        }
        this.loader.onLoadMore(1, "refresh_footer");
    }

    @Override
    protected String getLogTag() {
        return this.logTag;
    }

    @Override
    protected void onChannelChanged(String newName) {
        super.onChannelChanged(newName);
        // The same footer reset as onReload, so a channel change and a reload leave the footer in
        // the same state.
        setFooterState(false, true, true, false);
    }

    @Override
    protected void updateFootView(ChannelListWrapper channelListWrapper) {
        boolean addMore;
        // Without a readStateStore the footer never offers more. A null adapter counts as 0 items.
        if (this.readStateStore == null) {
            addMore = false;
        } else {
            addMore = this.readStateStore.isItemRead(this.feedAdapter == null ? 0 : this.feedAdapter.getCount());
        }
        // The footer is always made visible; addMore only decides whether it offers more. The
        // doubly list receives the same value through onLoadFinished.
        this.listView.setFootViewAddMore(true, addMore, false);
        applyAutoLoad();
        if (this.listView instanceof DoublyPullRefreshListView) {
            ((DoublyPullRefreshListView) this.listView).onLoadFinished(addMore, true);
        }
    }

    @Override
    protected void appendData(ChannelListWrapper channelListWrapper) {
        // Nothing is appended without an adapter, a wrapper and its item list. onMoreDataLoaded
        // runs before onItemsLoaded, which also gets the wrapper's direction.
        if (this.feedAdapter != null && channelListWrapper != null && channelListWrapper.items != null) {
            onMoreDataLoaded(channelListWrapper.items);
            onItemsLoaded(channelListWrapper, channelListWrapper.getDirection());
        }
    }

    /**
     * A refresh (direction 0) replaces the list on a full fetch or reload and otherwise adds to it.
     */
    @Override
    void handleListDownPull(ChannelListWrapper fetchResult) {
        // The null checks come first, so clearAdapterIfNeeded never reads a null result. Without
        // an adapter, both clearing and appending are skipped.
        if (this.feedAdapter != null && fetchResult != null) {
            clearAdapterIfNeeded(fetchResult.getFetchType(), fetchResult.getItemCount());
            appendData(fetchResult);
        }
    }

    /**
     * A load-more page (direction 1) goes to the end of the list.
     */
    @Override
    void handleListUpPull(ChannelListWrapper fetchResult) {
        // appendData makes its own null checks, so none are repeated here.
        appendData(fetchResult);
    }

    @Override
    protected void onReload() {
        super.onReload();
        setFooterState(false, true, true, false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Footer taps move the work to a pool thread. The list refresh report with code "7" is
        // sent before loadMoreFooter decides whether to load.
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                ThreadPoolHelper.execute(new NamedTask("RssGeneralCotentFormater_initListener") {
                    @Override
                    public void run() {
                        ListReporter.reportListRefresh("7", RssGeneralContentFormatter.this.getChannel());
                        RssGeneralContentFormatter.this.loadMoreFooter();
                    }
                }, 3);
            }
        });
    }
}
