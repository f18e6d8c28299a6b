/*
 * Runs the live channel's feed list and reports which live items the user sees and opens.
 * setupListeners installs a scroll listener that refreshes the ChannelFeedPresenter whenever the
 * first visible row changes. When scrolling settles, the listener sends per-item exposure events
 * and one batched channel report. onPause and onRefresh replay that settle event 500 ms later, so
 * the rows on screen are reported without any scrolling. initViews must create the
 * ChannelFeedPresenter before initAdapter binds it, and the scroll listener casts feedAdapter to
 * that type.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;
import android.widget.WrapperListAdapter;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.adapters.LiveCountdownAdapter;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.channel.ChannelFeedPresenter;
import com.tencent.reading.rss.feedlist.strategy.EmptyExtraRegistry;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class LiveFormatter extends RssGeneralContentFormatter<RssContentView> {
    private ViewFlipper flipper;
    private boolean hasLoadError;
    private boolean isFlipDisabled;
    private String liveEmptyTips;
    /**
     * May be null when the two-argument constructor is used. It is handed unchanged to
     * ChannelFeedPresenter.bindList in initAdapter.
     */
    private final HttpCallback<Object> requestCallback;
    private PullRefreshListView.ScrollPositionListener scrollListener;

    /**
     * Collects every item reported so far. Nothing in this class removes entries, so a later
     * report of the same item is marked as a repeat exposure.
     */
    private HashSet<Item> exposedItems = new HashSet<>();

    /**
     * Holds only the items found in the latest exposure pass. It is cleared at the start of each
     * pass.
     */
    private List<Item> visibleItems = new ArrayList();

    public LiveFormatter(Context context, PtsChannelSource ptsChannelSource, HttpCallback<Object> httpCallback) {
        super(context, ptsChannelSource);
        this.requestCallback = httpCallback;
    }

    public LiveFormatter(Context context, PtsChannelSource ptsChannelSource) {
        this(context, ptsChannelSource, null);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        this.scrollListener = new PullRefreshListView.ScrollPositionListener() {
            // Starts at -1 so the first onScroll always differs from it and triggers one presenter
            // refresh.
            private int viewPos = -1;

            // Starting at 0 means the first idle event always passes the 500 ms throttle.
            private long lastReportTime = 0;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                reportExposure(absListView, i);
            }

            @Override
            public void onScrolled(AbsListView absListView, int i, int i2) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // Refreshes only when the first visible position changes, not on every scroll
                // callback. For example, onScroll(…, 3, …) twice in a row refreshes once.
                if (this.viewPos != i) {
                    this.viewPos = i;
                    ((ChannelFeedPresenter) LiveFormatter.this.feedAdapter).refresh();
                }
            }

            // Reports the visible items once scrolling has stopped, at most every 500 ms.
            private void reportExposure(AbsListView absListView, int i) {
                // Besides the idle state and the throttle, the list must be at least partly on
                // screen (getGlobalVisibleRect returns true). A list hidden behind another tab
                // therefore reports nothing.
                if (i != 0 || !(absListView instanceof ListView) || System.currentTimeMillis() - this.lastReportTime <= 500 || !isViewVisible(absListView)) {
                    return;
                }
                ListView listView = (ListView) absListView;
                int headerViewsCount = listView.getHeaderViewsCount();
                // Converts list positions to adapter positions by removing the header rows. With 1
                // header, first visible 0 and last visible 4, the loop covers adapter positions 0
                // to 3, and the header row is clamped away by max(…, 0).
                int max = Math.max(listView.getFirstVisiblePosition() - headerViewsCount, 0);
                int lastVisiblePosition = listView.getLastVisiblePosition() - headerViewsCount;
                LiveFormatter.this.visibleItems.clear();
                while (max <= lastVisiblePosition) {
                    // ListView wraps its adapter when headers or footers exist, so the wrapped
                    // adapter is taken before the type check. If it is not a LiveCountdownAdapter,
                    // no rows are collected, but the batch report below still goes out with an
                    // empty set.
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter instanceof WrapperListAdapter) {
                        adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
                    }
                    if (adapter instanceof LiveCountdownAdapter) {
                        Item itemAt = ((LiveCountdownAdapter) adapter).getItemAt(max);
                        if (itemAt != null) {
                            // Builds the per-item cell exposure event. pageId is added only when
                            // non-empty, and status only when the item has live info.
                            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                            propertiesSafeWrapper.put("id", itemAt.getId());
                            if (!StringFormatUtils.isEmpty(LiveFormatter.this.getPageId())) {
                                propertiesSafeWrapper.put("pageId", LiveFormatter.this.getPageId());
                            }
                            LiveVideoInfo liveInfo = itemAt.getLive_info();
                            if (liveInfo != null) {
                                propertiesSafeWrapper.put("status", liveInfo.getLive_status());
                            }
                            propertiesSafeWrapper.put("channel", LiveFormatter.this.getChannelId());
                            propertiesSafeWrapper.put("newsId", itemAt.getId());
                            propertiesSafeWrapper.put("seq_no", itemAt.getSeq_no());
                            propertiesSafeWrapper.put("alg_version", itemAt.getAlg_version());
                            propertiesSafeWrapper.put("picShowType", itemAt.getPicShowType());
                            propertiesSafeWrapper.put("articletype", itemAt.getArticletype());
                            propertiesSafeWrapper.put("commentCount", itemAt.getNotecount());
                            propertiesSafeWrapper.put("cardShowType", itemAt.getCardShowType());
                            propertiesSafeWrapper.put("flagType", itemAt.getFlagType());
                            propertiesSafeWrapper.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
                            BossReporter.trackCustomEventWithProps(absListView.getContext(), "boss_listView_articleCellExposure", propertiesSafeWrapper);
                            // Marks a repeat with "1" when this item was already reported earlier,
                            // and "0" the first time. The check must come before exposedItems.add
                            // below, or every item would read as a repeat.
                            String str = LiveFormatter.this.exposedItems.contains(itemAt) ? "1" : "0";
                            AreaElementReport elementInfo = AreaElementReport.create().setArea("list_article").setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(itemAt, str));
                            if (liveInfo != null) {
                                elementInfo.addParam("status", String.valueOf(liveInfo.getLive_status()));
                            }
                            elementInfo.sendDefault();
                            LiveFormatter.this.visibleItems.add(itemAt);
                            LiveFormatter.this.exposedItems.add(itemAt);
                        }
                    }
                    max++;
                }
                // Sends one batch keyed by the channel id, holding a copy of this pass's visible
                // items. The copy stays fixed when visibleItems is cleared on the next pass.
                HashMap<String, ItemExposeReport> hashMap = new HashMap<>();
                ItemExposeReport itemExposeReport = new ItemExposeReport();
                itemExposeReport.items = new HashSet<>(LiveFormatter.this.visibleItems);
                hashMap.put(LiveFormatter.this.getChannelId(), itemExposeReport);
                ChannelExposureReporter.reportToServer(LiveFormatter.this.getChannelId(), hashMap);
                // The timestamp is taken after all reports are sent, so the 500 ms gap is measured
                // from the end of this pass.
                this.lastReportTime = System.currentTimeMillis();
            }

            public boolean isViewVisible(View view) {
                if (view != null) {
                    return view.getGlobalVisibleRect(new Rect());
                }
                return false;
            }
        };
        this.listView.setOnScrollPositionListener(this.scrollListener);
    }

    @Override
    public void setupListView() {
        super.setupListView();
        // Turns on the load-more footer and allows video playback in this list.
        this.listView.setFootViewAddMore(true, true, true);
        this.videoPlayEnabled = true;
    }

    @Override
    public void initViews() {
        LiveCountdownAdapter liveCountdownAdapter = new LiveCountdownAdapter(this.context);
        // feedAdapter must be a ChannelFeedPresenter, because initAdapter and the scroll listener
        // both cast it to that type.
        this.feedAdapter = new ChannelFeedPresenter(this.context, getFeedFactory(), liveCountdownAdapter);
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    protected AbsFeedItemRouter getFeedFactory() {
        return EmptyExtraRegistry.getInstance();
    }

    @Override
    public void initAdapter() {
        if (this.feedAdapter != null) {
            ((ChannelFeedPresenter) this.feedAdapter).bindList(this.listView, this.headerView, this.mainHandler, getChannel(), getPageId(), false, true, this.requestCallback, this.channelParams);
            this.feedAdapter.setVisible(false);
            this.feedAdapter.setHideFirstDivider(true);
        }
    }

    @Override
    public void onTagChanged(String str) {
    }

    @Override
    public void onReserved5() {
        super.onReserved5();
        // Loads the empty-state tip string once and reuses it on later calls.
        if (this.liveEmptyTips == null) {
            this.liveEmptyTips = this.context.getString(FeedsResources.Strings.rss_item_live_eve_empty_tips);
        }
        this.refreshLayout.setIsInLiveChannel(true);
        this.refreshLayout.setTipsText(this.liveEmptyTips);
    }

    /**
     * Does nothing until a flipper is set. When flipping is not disabled, it rewinds to the first
     * child and starts flipping again, and any exception is printed rather than thrown.
     */
    private void onScrollEmpty() {
        if (this.flipper == null) {
            return;
        }
        try {
            this.flipper.stopFlipping();
            if (this.isFlipDisabled) {
                return;
            }
            this.flipper.setDisplayedChild(0);
            this.flipper.startFlipping();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onScrollEmpty();
        reportVisibleItems();
    }

    @Override
    public void onStateChanged(boolean z, String str, boolean z2) {
        super.onStateChanged(z, str, z2);
        // Marks a load error and halts any flipping. postListRefreshing clears the flag on the
        // next refresh.
        this.hasLoadError = true;
        if (this.flipper != null) {
            this.flipper.stopFlipping();
        }
    }

    @Override
    public void postListRefreshing(boolean z) {
        super.postListRefreshing(z);
        this.hasLoadError = false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reportVisibleItems();
    }

    /**
     * Waits 500 ms for the list to settle, then sends a synthetic idle scroll state (0) through
     * the scroll listener. The usual checks and throttle still apply, so the report can be skipped
     * if one ran within the last 500 ms. Nothing happens without a main handler.
     */
    private void reportVisibleItems() {
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LiveFormatter.this.scrollListener != null && LiveFormatter.this.listView != null) {
                        LiveFormatter.this.scrollListener.onScrollStateChanged(LiveFormatter.this.listView, 0);
                    }
                }
            }, 500L);
        }
    }

    @Override
    protected void onItemOpened(Item item) {
        super.onItemOpened(item);
        // Reports a live cell click with the item id, the page id when non-empty, and the live
        // status when the item has live info.
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("id", item.getId());
        if (!StringFormatUtils.isEmpty(getPageId())) {
            propertiesSafeWrapper.put("pageId", getPageId());
        }
        LiveVideoInfo liveInfo = item.getLive_info();
        if (liveInfo != null) {
            propertiesSafeWrapper.put("status", liveInfo.getLive_status());
        }
        BossReporter.trackCustomEventWithProps(this.context, "boss_live_cell_clicked", propertiesSafeWrapper);
    }
}
