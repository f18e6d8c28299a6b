/*
 * Activity that lists video search results for a query passed in its intent, pairing each result
 * with a recommended video. onCreate reads the extras, builds the title bar and pull-to-refresh
 * list around a RelativeRecommendAdapter, registers a read-news receiver and requests the first
 * page on the thread pool. The activity is also the HTTP listener, so onHttpRecvOK and
 * onHttpRecvError branch on the request tag to tell the first-page response from a load-more
 * response. The first page replaces videoList and recVideos, and later pages append to both. Row
 * taps open the detail page, and footer taps request the page after mCurrentPage.
 */
package com.tencent.reading.kkvideo;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.kkvideo.adapter.RelativeRecommendAdapter;
import com.tencent.reading.kkvideo.detail.view.VideoDetailActionListener;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory;
import com.tencent.reading.kkvideo.detail.view.VideoDetailViewType;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.formatter.RssChannelContent;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.search.model.SearchVideoData;
import com.tencent.reading.search.model.SearchVideos;
import com.tencent.reading.search.util.VideoHitsUpdater;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.DoublyPullToRefreshFrameLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class KKVideoSearchActivity extends BaseActivity implements VideoDetailActionListener, ProtectedActivity, HttpRecvListener {
    /**
     * Set as the server id of the local channel in setListeners.
     */
    private static String SERVER_ID = "video_search";
    public String boxIds;
    public String mFrom;
    public DoublyPullToRefreshFrameLayout mPullRefreshFrameLayout;
    public SearchStatsParams mSearchStatsParams;
    public RelativeRecommendAdapter mSearchVideoAdapter;
    public DoublyPullRefreshListView mSearchVideoListView;
    public String query;
    public String queryId;
    /**
     * Matched to videoList by index when building adapter holders; set by the first-page response
     * and appended to by each load-more response.
     */
    private ArrayList<VideosEntity> recVideos;
    private TitleBar titleBar;
    public List<Item> videoList;
    /**
     * Reset to 1 by a first-page response and raised by each load-more response that reaches
     * onHttpRecvOK, before its ret code is checked; loadMoreData requests mCurrentPage + 1.
     */
    public int mCurrentPage = 1;
    /**
     * Stays null until registerNewsReceiver runs; onDestroy unregisters only when it is set.
     */
    private NewsHadReadReceiver newsReadReceiver = null;
    private List<SearchSingleWord> wordList = null;
    /**
     * Picks the title text: if it is empty the title bar shows a fixed label, otherwise this name
     * plus a suffix.
     */
    private String chilName = "";
    /**
     * Key for the ChannelSizeCache lookup in itemSorter's primary score.
     */
    public String mTitleTag = RssChannelContent.defaultChannel;
    private Channel channel = new Channel();
    /**
     * Built in initItemSorter during onCreate.
     */
    protected ItemScoreProvider itemSorter = null;

    // Pairs each recommended video with the search result at the same position.
    private ArrayList<VideoDetailListViewFactory.ItemHolder> buildItemHolders(ArrayList<VideosEntity> recVideos, List<Item> videoList) {
        ArrayList<VideoDetailListViewFactory.ItemHolder> items = new ArrayList<>();
        // The loop stops at the shorter list, so 5 recommendations and 3 results give 3 holders; a
        // null or empty list on either side gives an empty list.
        int relativeNewsCount = recVideos != null ? recVideos.size() : 0;
        if (recVideos != null && relativeNewsCount > 0 && videoList != null && videoList.size() > 0) {
            for (int i = 0; i < relativeNewsCount && i < videoList.size(); i++) {
                items.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_RELATIVE_RECOMMEND, recVideos.get(i), videoList.get(i)));
            }
        }
        return items;
    }

    /**
     * A null intent leaves every field at its default; "from", "wordList" and the stats params
     * overwrite their fields only when present, while query, queryId, boxIds and chilName are
     * always overwritten, possibly with null.
     */
    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.query = intent.getStringExtra("query");
        this.queryId = intent.getStringExtra("queryId");
        this.boxIds = intent.getStringExtra("boxIds");
        this.chilName = intent.getStringExtra("chilName");
        if (intent.hasExtra("from")) {
            this.mFrom = intent.getStringExtra("from");
        }
        if (intent.getSerializableExtra("wordList") != null) {
            // Unchecked cast: the serializable extra is assumed to hold SearchSingleWord entries.
            this.wordList = (List) intent.getSerializableExtra("wordList");
        }
        // The stats params come from the extras bundle; the same object is later changed and
        // forwarded by startNextActivity.
        if (intent.getExtras() != null && intent.getExtras().getParcelable("search_stats_params") != null) {
            this.mSearchStatsParams = (SearchStatsParams) intent.getExtras().getParcelable("search_stats_params");
        }
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.container_title_bar);
        this.titleBar.setTitleText(StringUtils2.isEmpty(this.chilName) ? "视频结果" : this.chilName + "视频");
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KKVideoSearchActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.mPullRefreshFrameLayout = (DoublyPullToRefreshFrameLayout) findViewById(R.id.framelayout_in_kk_video_search);
        this.mSearchVideoListView = (DoublyPullRefreshListView) this.mPullRefreshFrameLayout.getPullToRefreshListView();
        // A transparent selector stops the list drawing its pressed highlight over rows.
        this.mSearchVideoListView.setSelector(new ColorDrawable(0));
        // The adapter is created only once, and the word list is passed only when the intent
        // supplied one.
        if (this.mSearchVideoAdapter == null) {
            this.mSearchVideoAdapter = new RelativeRecommendAdapter(this, this);
            List<SearchSingleWord> list = this.wordList;
            if (list != null) {
                this.mSearchVideoAdapter.setWordList(list);
            }
        }
        this.mSearchVideoListView.setAdapter(this.mSearchVideoAdapter);
        // Pads the title bar for the immersive status bar.
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    private void setListeners() {
        this.mSearchVideoListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // Search-result reporting happens only when the activity was opened from the
                // search result page; loading more happens in all cases.
                if ("jump_from_search_result".equals(KKVideoSearchActivity.this.mFrom)) {
                    SearchReporter.reportSearchResultVideoListLoadMore(KKVideoSearchActivity.this);
                }
                KKVideoSearchActivity.this.loadMoreData();
            }
        });
        this.mPullRefreshFrameLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same list status that onCreate sets before its first request, then
                // reissues the first-page request.
                KKVideoSearchActivity.this.mPullRefreshFrameLayout.setListStatus(3);
                KKVideoSearchActivity.this.loadFirstPage();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.mSearchVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps repeated within 1200 ms on the same view are ignored, but EventCollector
                // below still receives every tap.
                if (!DeviceUtils2.isRapidClick(1200L, view.hashCode())) {
                    // Subtracts list headers to get an index into videoList; with one header,
                    // position 2 maps to index 1.
                    int trueIndex = position - KKVideoSearchActivity.this.mSearchVideoListView.getHeaderViewsCount();
                    // Out-of-range indexes, such as a tap on the footer, and a null videoList are
                    // skipped.
                    if (trueIndex >= 0 && KKVideoSearchActivity.this.videoList != null && trueIndex < KKVideoSearchActivity.this.videoList.size()) {
                        Item item = KKVideoSearchActivity.this.videoList.get(trueIndex);
                        if (item != null) {
                            KKVideoSearchActivity kKVideoSearchActivity = KKVideoSearchActivity.this;
                            kKVideoSearchActivity.startNextActivity(item, kKVideoSearchActivity.mSearchStatsParams, trueIndex);
                            Properties properties = new PropertiesSafeWrapper();
                            properties.setProperty("button_id", "searchVideoBoxDetailList");
                            properties.setProperty("newsId", item.getId());
                            properties.setProperty("vid", item.getVideo_channel().getVideo().getVid());
                            properties.setProperty("alg_version", item.getAlg_version());
                            properties.setProperty("seq_no", item.getSeq_no());
                            // Each opened item is tracked with its id, vid, algorithm version and
                            // sequence number.
                            BossReporter.trackEventWithProperties(KKVideoSearchActivity.this, "boss_button_video_click", properties);
                            if ("jump_from_search_result".equals(KKVideoSearchActivity.this.mFrom)) {
                                SearchReporter.reportSearchResultVideoListArticleClick(KKVideoSearchActivity.this, item.getId());
                            }
                        }
                    }
                }
                EventCollector.getInstance().onItemClick(adapterView, view, position, id);
            }
        });
        // Gives the local channel the fixed server id of this screen.
        this.channel.setServerId(SERVER_ID);
    }

    private void registerNewsReceiver() {
        // Any had-read broadcast redraws the whole list so rows can show their read state; the
        // news id itself is not used.
        this.newsReadReceiver = new NewsHadReadReceiver("video_search_activity", new NewsHadReadReceiver.NewsReadListener() {
            @Override
            public void onNewsHadRead(String newsId) {
                if (KKVideoSearchActivity.this.mSearchVideoAdapter != null) {
                    KKVideoSearchActivity.this.mSearchVideoAdapter.notifyDataSetChanged();
                }
            }
        });
        // The action is the shared had-read prefix followed by the receiver tag given above, so
        // only broadcasts for this screen arrive.
        IntentFilter filter = new IntentFilter("news_had_read_broadcastvideo_search_activity");
        registerReceiver(this.newsReadReceiver, filter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is notified before dispatch and again afterwards with the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kk_video_search);
        readIntent(getIntent());
        initViews();
        initItemSorter();
        setListeners();
        registerNewsReceiver();
        // Puts the list into the status used while a request runs, before the first page is
        // requested.
        this.mPullRefreshFrameLayout.setListStatus(3);
        loadFirstPage();
        // The show-up report is sent only for entry from the search result page, matching the
        // exposure flush in onDestroy.
        if ("jump_from_search_result".equals(this.mFrom)) {
            SearchReporter.reportSearchResultVideoListShowUp(this);
        }
    }

    @Override
    protected void onDestroy() {
        if ("jump_from_search_result".equals(this.mFrom)) {
            // Flushes all collected exposure events under the search-result event name before
            // teardown.
            ChannelExposureReporter.getInstance().reportAllExposure("boss_search_result_video_list_article_show_up");
        }
        NewsHadReadReceiver receiver = this.newsReadReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode statusCode, String errMsg) {
        // Every failed request ends the refresh and resets the footer first; only the two search
        // tags then change the footer and list status.
        this.mSearchVideoListView.finishRefresh(false);
        this.mSearchVideoListView.setFootViewAddMore(true, true, true);
        if (HttpTag.NEWS_SEARCH_VIDEO.equals(request.tag) || HttpTag.NEWS_SEARCH_MORE_VIDEO.equals(request.tag)) {
            this.mSearchVideoListView.setFootViewAddMore(false, false, true);
            this.mSearchVideoListView.onLoadFinished(true, false);
            RelativeRecommendAdapter relativeRecommendAdapter = this.mSearchVideoAdapter;
            // With nothing listed the error status 2 is shown; if rows exist status 0 keeps them
            // visible and only the footer reports the failure.
            if (relativeRecommendAdapter == null || relativeRecommendAdapter.getCount() <= 0) {
                this.mPullRefreshFrameLayout.setListStatus(2);
            } else {
                this.mPullRefreshFrameLayout.setListStatus(0);
            }
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        // A missing request, tag or response is handled like an empty result: status 4 and a
        // footer with no more to load.
        if (request == null || request.tag == null || response == null) {
            this.mSearchVideoListView.finishRefresh(true);
            this.mPullRefreshFrameLayout.setListStatus(4);
            this.mSearchVideoListView.setFootViewAddMore(true, false, false);
            this.mSearchVideoListView.onLoadFinished(false, true);
        } else if (HttpTag.NEWS_SEARCH_VIDEO.equals(request.tag)) {
            // A first-page response always restarts page counting, whatever its outcome.
            this.mCurrentPage = 1;
            SearchVideos sv = (SearchVideos) response;
            // A nonzero ret shows the error status and leaves the old lists untouched.
            if (sv == null || sv.getRet() != 0) {
                this.mPullRefreshFrameLayout.setListStatus(2);
                this.mSearchVideoListView.finishRefresh(true);
                return;
            }
            this.mSearchVideoListView.finishRefresh(true);
            this.mPullRefreshFrameLayout.setListStatus(0);
            SearchVideoData data = sv.getData();
            this.videoList = data.getVideoList();
            // A missing recommendation block becomes an empty list, so a later load-more can
            // append to recVideos.
            this.recVideos = data.getKankaninfo() != null ? data.getKankaninfo().recVideos : new ArrayList<>();
            // Applies the response's hit data to the newly received items.
            VideoHitsUpdater.applyVideoHits(this.videoList, data.getVideoHits());
            if (this.mSearchVideoAdapter != null) {
                this.mSearchVideoAdapter.addItems(buildItemHolders(this.recVideos, this.videoList));
                this.mSearchVideoAdapter.notifyDataSetChanged();
            }
            // Only the exact string "1" enables loading more; any other value, null included,
            // shows the end-of-list footer.
            if ("1".equals(data.getSecHasMore())) {
                this.mSearchVideoListView.setFootViewAddMore(true, true, false);
                this.mSearchVideoListView.onLoadFinished(true, true);
            } else {
                this.mSearchVideoListView.setFootViewAddMore(true, false, false);
                this.mSearchVideoListView.onLoadFinished(false, true);
            }
            // Without both results and recommendations nothing can be listed, so show the empty state.
            List<Item> list = this.videoList;
            ArrayList<VideosEntity> arrayList = this.recVideos;
            if (list == null || list.size() == 0 || arrayList == null || arrayList.size() == 0) {
                this.mSearchVideoListView.finishRefresh(true);
                this.mPullRefreshFrameLayout.setListStatus(4);
                this.mSearchVideoListView.setFootViewAddMore(true, false, false);
                this.mSearchVideoListView.onLoadFinished(false, true);
            }
        } else if (HttpTag.NEWS_SEARCH_MORE_VIDEO.equals(request.tag)) {
            // Counts the page even when the response turns out to be a failure.
            this.mCurrentPage++;
            SearchVideos sv = (SearchVideos) response;
            if (sv == null || sv.getRet() != 0) {
                // A failed page keeps the existing rows; the list status is 2 only when the
                // adapter is empty.
                this.mSearchVideoListView.setFootViewAddMore(true, true, true);
                this.mSearchVideoListView.finishRefresh(true);
                RelativeRecommendAdapter adapter = this.mSearchVideoAdapter;
                if (adapter == null || adapter.getCount() <= 0) {
                    this.mPullRefreshFrameLayout.setListStatus(2);
                } else {
                    this.mPullRefreshFrameLayout.setListStatus(0);
                }
            } else {
                this.mSearchVideoListView.finishRefresh(true);
                this.mPullRefreshFrameLayout.setListStatus(0);
                SearchVideoData data = sv.getData();
                List<Item> moreVideos = data.getVideoList();
                // A null page adds nothing to videoList, which is assumed to exist from the first
                // page.
                if (moreVideos != null) {
                    this.videoList.addAll(moreVideos);
                }
                if (data.getKankaninfo() != null) {
                    this.recVideos.addAll(data.getKankaninfo().recVideos);
                }
                VideoHitsUpdater.applyVideoHits(moreVideos, data.getVideoHits());
                if (this.mSearchVideoAdapter != null) {
                    // Holders are built only from this page's lists, so pairing restarts at index
                    // 0 each page; a page with 4 videos and 2 recommendations adds 2 holders while
                    // videoList grows by 4.
                    this.mSearchVideoAdapter.addItems(buildItemHolders(data.getKankaninfo() != null ? data.getKankaninfo().recVideos : null, moreVideos));
                    this.mSearchVideoAdapter.notifyDataSetChanged();
                }
                if ("1".equals(data.getSecHasMore())) {
                    this.mSearchVideoListView.setFootViewAddMore(true, true, false);
                    this.mSearchVideoListView.onLoadFinished(true, true);
                    // Returning here skips the end-of-list footer below.
                    return;
                }
                this.mSearchVideoListView.setFootViewAddMore(true, false, false);
                this.mSearchVideoListView.onLoadFinished(false, true);
            }
        }
    }

    @Override
    public void onViewActionClick(int actionId, View clickedView, Object... data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the current page id and clears the channel id before the page exposure is reported,
        // so the exposure is reported against this page.
        VideoPageState.setCurrentPageId("videoResultPage");
        VideoPageState.setChannelId("");
        VideoReportHelper.reportPageExposure("videoResultPage");
    }

    /**
     * Opens the detail page for a tapped result; a null item does nothing.
     */
    public void startNextActivity(Item item, SearchStatsParams searchStatsParams, int position) {
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tencent.reading.detail.id", item.getId());
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", "video_search_activity");
            bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
            bundle.putBoolean("is_related_news", true);
            bundle.putBoolean("web_open_zoom", true);
            bundle.putString("activity_open_from", "video_search");
            if (searchStatsParams != null) {
                // Writes position and doc id into the passed params object, which is the
                // activity's shared mSearchStatsParams, so it keeps the values of the last tap.
                searchStatsParams.setPosition(position);
                searchStatsParams.setDocId(item != null ? item.getDocId() : "");
                bundle.putParcelable("search_stats_params", searchStatsParams);
            }
            // The old Item is converted for the router, and the bundle carries the detail id, the
            // item and the open-source tags.
            Router.route(this, ItemConverter.fromOldItem(item)).withBundle(bundle).start();
            VideoReportHelper.reportBossEvent("searchResultCard", "commonView");
        }
    }

    /**
     * Asks for the next page on a worker thread, passing the last listed item as the paging
     * cursor.
     */
    protected void loadMoreData() {
        ThreadPoolHelper.execute(new NamedTask("VideoSearchActivity_onGetMoreData") {
            @Override
            public void run() {
                String lastId = "";
                String lastTimestamp = "";
                // Reads the adapter's holders from the worker thread; each holder keeps the result
                // item at data index 1.
                List<VideoDetailListViewFactory.ItemHolder> holders = KKVideoSearchActivity.this.mSearchVideoAdapter.items;
                // With no holders, the empty id and timestamp are sent.
                Item lastItem = holders.size() > 0 ? (Item) holders.get(holders.size() - 1).data[1] : null;
                if (lastItem != null) {
                    lastId = lastItem.getId();
                    lastTimestamp = lastItem.getTimestamp();
                }
                // Requests page mCurrentPage + 1; the response arrives tagged for load-more and is
                // handled in onHttpRecvOK.
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildSearchVideoRequest(KKVideoSearchActivity.this.query, "0", "2", KKVideoSearchActivity.this.mCurrentPage + 1, lastId, lastTimestamp, KKVideoSearchActivity.this.queryId), KKVideoSearchActivity.this);
            }
        }, 3);
    }

    /**
     * Requests the first page for the query, box ids and query id on the thread pool; the response
     * comes back tagged as the first-page search.
     */
    protected void loadFirstPage() {
        ThreadPoolHelper.execute(new NamedTask("VideoSearchActivity_getFirstPage") {
            @Override
            public void run() {
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildNewsSearchVideoRequest(KKVideoSearchActivity.this.query, KKVideoSearchActivity.this.boxIds, KKVideoSearchActivity.this.queryId), KKVideoSearchActivity.this);
            }
        }, 3);
    }

    /**
     * The primary score looks up the size map cached for mTitleTag, using the secondary score,
     * which is always 1, as the key.
     */
    protected void initItemSorter() {
        this.itemSorter = new ItemScoreProvider() {
            @Override
            public int getPrimaryScore(Item item) {
                if (item != null) {
                    Map<Integer, Integer> sizes = ChannelSizeCache.getInstance().getSizes(KKVideoSearchActivity.this.mTitleTag);
                    // With no cached map the cached screen width is returned, for any non-null
                    // item.
                    if (sizes == null) {
                        return ChannelSizeCache.cachedScreenWidth;
                    }
                    // A map {1 -> 320} gives 320; a missing key or a null item falls through to
                    // Integer.MAX_VALUE.
                    Integer score = sizes.get(getSecondaryScore(item));
                    if (score != null) {
                        return score;
                    }
                }
                return Integer.MAX_VALUE;
            }

            @Override
            public int getSecondaryScore(Item item) {
                return 1;
            }
        };
    }
}
