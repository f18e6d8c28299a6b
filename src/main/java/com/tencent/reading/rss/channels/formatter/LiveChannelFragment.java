/*
 * Runs the live channel's feed list: a ChannelFeedAdapter wrapping a LiveCountdownListAdapter,
 * loaded through loadChannel with auto-load off and a load-more footer. Its scroll listener
 * releases the adapter whenever the first visible row changes. Once scrolling settles, it reports
 * each visible feed item as a BOSS cell exposure and an element exposure, then sends the whole
 * visible set to ChannelExposureReporter under the page key. Activating or showing the page
 * replays an idle scroll state after 500 ms, so a list that never scrolls is still reported.
 * Clicks add a live-cell event carrying the item id, page id and live status.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ViewFlipper;
import android.widget.WrapperListAdapter;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.adapters.LiveCountdownListAdapter;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.channel.ChannelFeedAdapter;
import com.tencent.reading.rss.feedlist.registry.EmptyFooterRegistry;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class LiveChannelFragment extends RssGeneralContentFormatter<RssContentView> {
    /**
     * Passed to loadChannel as its HTTP callback; null when the two-argument constructor is used.
     */
    private final HttpCallback<Object> callback;
    /**
     * Every item reported so far; an item already in it is sent with "1" on later exposures, and
     * with "0" the first time.
     */
    public HashSet<Item> exposedItems;
    private boolean flipEnabled;
    private String emptyTips;
    private boolean loadFinished;
    public ScrollListener scrollListener;
    /**
     * Items reported by the most recent idle pass; cleared and refilled on each pass.
     */
    public List<Item> visibleItems;
    /**
     * Each use checks this for null, so with no flipper set the flipping calls do nothing.
     */
    private ViewFlipper tipFlipper;

    public LiveChannelFragment(Context context, IPtsChannelContext owner) {
        this(context, owner, null);
    }

    public LiveChannelFragment(Context context, IPtsChannelContext owner, HttpCallback<Object> callback) {
        super(context, owner);
        this.exposedItems = new HashSet<>();
        this.visibleItems = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Always stops flipping first; unless flipEnabled is set, it then rewinds to the first child
     * and starts again. Any failure is printed and swallowed.
     */
    private void restartFlipping() {
        if (this.tipFlipper != null) {
            try {
                this.tipFlipper.stopFlipping();
                if (!this.flipEnabled) {
                    this.tipFlipper.setDisplayedChild(0);
                    this.tipFlipper.startFlipping();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // Replays an idle scroll state so the visible items get reported once the list has settled.
    private void notifyScrollIdle() {
        if (this.uiHandler != null) {
            this.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable runs: the listener and the list come from
                    // initListeners and initListView, and without them the replay does nothing.
                    if (LiveChannelFragment.this.scrollListener != null && LiveChannelFragment.this.listView != null) {
                        // 0 is AbsListView's idle state, the only state handleScrollIdle reports
                        // on; its 500 ms throttle can still drop this replay if a report ran
                        // shortly before.
                        LiveChannelFragment.this.scrollListener.onScrollStateChanged(LiveChannelFragment.this.listView, 0);
                    }
                }
            }, 500L);
        }
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return EmptyFooterRegistry.getInstance();
    }

    @Override
    protected void reportItemClicked(Item item) {
        super.reportItemClicked(item);
        PropertiesSafeWrapper map = new PropertiesSafeWrapper();
        map.put("id", item.getId());
        // pageId is added only for a non-empty page key, and status only when the item carries
        // live info.
        if (!StringUtils2.isEmpty((CharSequence) getPageKey())) {
            map.put("pageId", getPageKey());
        }
        LiveVideoInfo info = item.getLive_info();
        if (info != null) {
            map.put("status", info.getLive_status());
        }
        BossReporter.trackEventWithProperties(this.context, "boss_live_cell_clicked", map);
    }

    @Override
    public void onLoadFinished(boolean better, String key, boolean hasText) {
        super.onLoadFinished(better, key, hasText);
        this.loadFinished = true;
        // Finished loading stops the tips from cycling; restartFlipping in onActivate starts them
        // again.
        if (this.tipFlipper != null) {
            this.tipFlipper.stopFlipping();
        }
    }

    /**
     * The error text is dropped; updateEmptyTips sets the shown text instead.
     */
    @Override
    public void setEmptyTips(String error) {
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // The flipper restarts at once, while the exposure replay runs 500 ms later on uiHandler.
        restartFlipping();
        notifyScrollIdle();
    }

    @Override
    public void onLoadStart(boolean show) {
        super.onLoadStart(show);
        this.loadFinished = false;
    }

    @Override
    public void initListView() {
        super.initListView();
        this.listView.setFootViewAddMore(true, true, true);
        // footAddMore is kept in step with the footer mode set on the list just above.
        this.footAddMore = true;
    }

    @Override
    public void setupAdapter() {
        // handleScrollIdle looks items up in this adapter, reached either directly or through a
        // WrapperListAdapter; with any other list adapter no item is reported.
        LiveCountdownListAdapter liveCountdownListAdapter = new LiveCountdownListAdapter(this.context);
        // onScroll and bindAdapterListeners cast feedAdapter back to ChannelFeedAdapter, so it must stay this
        // type.
        this.feedAdapter = new ChannelFeedAdapter(this.context, createFeedListStyle(), liveCountdownListAdapter);
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Showing the page also replays an idle scroll, so the rows visible on arrival are
        // reported.
        notifyScrollIdle();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.scrollListener = new ScrollListener() {
            // Starts at -1, which no position equals, so the first onScroll always releases the
            // adapter.
            private int lastFirstVisibleItem = -1;
            // Time of the last completed report; 0 at first, so the first idle pass is never
            // throttled.
            private long lastScrollTime;

            @Override
            public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (this.lastFirstVisibleItem != firstVisibleItem) {
                    this.lastFirstVisibleItem = firstVisibleItem;
                    ((ChannelFeedAdapter) LiveChannelFragment.this.feedAdapter).release();
                }
            }

            @Override
            public void onScrollStateChanged(ViewGroup view, int scrollState) {
                handleScrollIdle((AbsListView) view, scrollState);
            }

            @Override
            public void onScrolled(ViewGroup view, int dx, int dy) {
            }

            // Reports exposure of the visible items when scrolling stops, at most every 500 ms.
            private void handleScrollIdle(AbsListView view, int scrollState) {
                String str;
                // Reports only when idle (state 0), when the view is a ListView, when more than
                // 500 ms have passed since the last report and when part of the view is on screen.
                // For example, after a report at t=1000 the next one goes through only after
                // t=1500.
                if (scrollState == 0 && (view instanceof ListView) && System.currentTimeMillis() - this.lastScrollTime > 500 && isViewVisible(view)) {
                    ListView listView = (ListView) view;
                    int headCount = listView.getHeaderViewsCount();
                    // List positions count header rows, so they are shifted to adapter indexes.
                    // With 2 headers and visible rows 1 to 5, items max(-1,0)=0 to 3 are read. If
                    // only headers show, the last index is negative and the loop does not run.
                    int firstItem = Math.max(listView.getFirstVisiblePosition() - headCount, 0);
                    int lastVisibleItem = listView.getLastVisiblePosition() - headCount;
                    // Cleared even when nothing is found, so an empty pass still sends an empty
                    // set below.
                    LiveChannelFragment.this.visibleItems.clear();
                    for (int i = firstItem; i <= lastVisibleItem; i++) {
                        Object adapterObj = listView.getAdapter();
                        if (adapterObj instanceof WrapperListAdapter) {
                            adapterObj = ((WrapperListAdapter) adapterObj).getWrappedAdapter();
                        }
                        if (adapterObj instanceof LiveCountdownListAdapter) {
                            // Indexes without a feed item give null and are skipped.
                            Item ii = ((LiveCountdownListAdapter) adapterObj).getFeedItem(i);
                            if (ii != null) {
                                PropertiesSafeWrapper map = new PropertiesSafeWrapper();
                                map.put("id", ii.getId());
                                if (!StringUtils2.isEmpty((CharSequence) LiveChannelFragment.this.getPageKey())) {
                                    map.put("pageId", LiveChannelFragment.this.getPageKey());
                                }
                                LiveVideoInfo info = ii.getLive_info();
                                if (info != null) {
                                    map.put("status", info.getLive_status());
                                }
                                // channel and newsId repeat the page key and the item id under the
                                // field names this exposure event uses.
                                map.put("channel", LiveChannelFragment.this.getPageKey());
                                map.put("newsId", ii.getId());
                                map.put("seq_no", ii.getSeq_no());
                                map.put("alg_version", ii.getAlg_version());
                                map.put("picShowType", ii.getPicShowType());
                                map.put("articletype", ii.getArticletype());
                                map.put("commentCount", ii.getNotecount());
                                map.put("cardShowType", ii.getCardShowType());
                                map.put("flagType", ii.getFlagType());
                                map.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
                                BossReporter.trackEventWithProperties(view.getContext(), "boss_listView_articleCellExposure", map);
                                // The set is updated only after sending, so "1" means the item was
                                // exposed in an earlier pass.
                                if (LiveChannelFragment.this.exposedItems.contains(ii)) {
                                    str = "1";
                                } else {
                                    str = "0";
                                }
                                ElementExposureReporter eerBuilder = ElementExposureReporter.create().setArea("list_article").setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(ii, str));
                                if (info != null) {
                                    eerBuilder.addParam("status", String.valueOf(info.getLive_status()));
                                }
                                eerBuilder.send();
                                LiveChannelFragment.this.visibleItems.add(ii);
                                LiveChannelFragment.this.exposedItems.add(ii);
                            }
                        }
                    }
                    // One ItemExposeReport, keyed by the page key, carries a copy of the visible
                    // set; it is sent even when that set is empty.
                    HashMap<String, ItemExposeReport> reportMap = new HashMap<>();
                    ItemExposeReport report = new ItemExposeReport();
                    report.items = new HashSet<>(LiveChannelFragment.this.visibleItems);
                    reportMap.put(LiveChannelFragment.this.getPageKey(), report);
                    ChannelExposureReporter.reportExposeMap(LiveChannelFragment.this.getPageKey(), reportMap);
                    // Set only after a report, so dropped idle events don't push the throttle
                    // window forward.
                    this.lastScrollTime = System.currentTimeMillis();
                }
            }

            public boolean isViewVisible(View view) {
                if (view != null) {
                    // getGlobalVisibleRect returns false when no part of the view is visible on
                    // screen.
                    return view.getGlobalVisibleRect(new Rect());
                }
                return false;
            }
        };
        // This same listener also receives the replays posted by notifyScrollIdle.
        this.listView.setOnScrollPositionListener(this.scrollListener);
    }

    @Override
    public void bindAdapterListeners() {
        if (this.feedAdapter != null) {
            ((ChannelFeedAdapter) this.feedAdapter).loadChannel(this.listView, this.headerCallback, this.uiHandler, getChannel(), getPageKey(), false, true, this.callback, this.ptsHolder);
            this.feedAdapter.setAutoLoad(false);
            this.feedAdapter.setShowDivider(true);
        }
    }

    @Override
    public void updateEmptyTips() {
        super.updateEmptyTips();
        // Read once from resources and kept; nothing here replaces it, so the live no-more-content
        // text is what gets shown.
        if (this.emptyTips == null) {
            this.emptyTips = this.context.getString(R.string.live_channel_no_more_content);
        }
        this.emptyView.setEmptyTipsText(this.emptyTips);
    }
}
