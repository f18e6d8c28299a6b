/*
 * Lists question-and-answer search results for a query passed in through the intent, one page at a
 * time, in a pull-to-refresh list. onCreate reads the extras, builds the title bar and the news
 * adapter, then asks for the first page. The activity itself is passed as the HTTP callback, and
 * onHttpRecvOK uses the tag to tell first-page replies from more-results replies. It hands rows to
 * the adapter and updates the page counter, version id and footer. Later pages are requested from
 * the footer, using the last row's id and timestamp as a cursor. Tapping a row opens its detail
 * page and reports the click, and a read-state broadcast marks rows as read.
 */
package com.tencent.reading.search.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.ReadingConfig;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.search.QaSearchInfo;
import com.tencent.reading.model.pojo.search.QaSearchItem;
import com.tencent.reading.model.pojo.search.SearchQas;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.ReadingReporter;
import com.tencent.reading.rss.channels.TextSizeListener;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.ItemLookup;
import com.tencent.reading.rss.channels.adapters.NewsListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.formatter.ListFormatter;
import com.tencent.reading.rss.channels.util.ItemListProcessor;
import com.tencent.reading.rss.channels.util.ItemTypeProvider;
import com.tencent.reading.rss.channels.util.PriorityManager;
import com.tencent.reading.search.util.SearchMoreColorHelper;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.DoublyPullToRefreshFrameLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.view.TitleBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.base.HttpTask;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 搜索“问答”列表
 */
public class QaSearchActivity extends BaseActivity implements ItemLookup,
                                                              TextSizeListener {

    /**
     * Server id that initListeners gives to the channel object.
     */
    private static String QA_SEARCH_SERVER_ID = "qa_search";
    private ListTitleTextLayoutParam titleTextLayoutParam;

    private TitleBar titleBar;
    private DoublyPullToRefreshFrameLayout pullRefreshLayout;
    private DoublyPullRefreshListView listView;
    private AdapterBroadcastReceiver adapterReceiver;
    /**
     * 搜索qa key
     */
    private String query;

    private String queryId;
    private String from;

    /**
     * qa的box ids
     */
    private String boxIds;

    /**
     * 频道名
     */
    private String keyword = "";

    private List<SearchSingleWord> wordList;
    private SearchMoreColorHelper moreColorHelper;
    private NewsListAdapter adapter;

    /**
     * Page number of the last page received. Each first-page reply resets it to 1 and each
     * more-results reply raises it by one; loadMoreData asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Version id from the last successful reply, sent with the next request; the first request
     * sends "0".
     */
    private String versionId = "0";

    /**
     * Nothing in this class reassigns it, so priority lookups always use the default channel's
     * map.
     */
    private String channelId = ListFormatter.DEFAULT_CHANNEL_ID;
    private Channel channel = new Channel();

    // item类型管理器
    protected ItemTypeProvider itemTypeProvider = null;
    /**
     * 监听新闻已读状态的广播接收器
     */
    private NewsHadReadReceiver newsHadReadReceiver;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_qa_search);

        // The order matters. The extras must be read before initTitleBar, which uses keyword and
        // wordList. initTitleBar creates the list view and adapter that initListeners and
        // registerReceivers use.
        readIntentExtras(getIntent());
        initTitleBar();
        initItemTypeProvider();
        initListeners();
        registerReceivers();

        // The retry button sets this same status before it reloads, so both first-page loads start
        // from it.
        pullRefreshLayout.setListStatus(3);
        loadFirstPage();

        // The from extra decides whether the extra search-result reports are sent here, on
        // load-more, on item click and on destroy.
        if ("jump_from_search_result".equals(from)) {
            ReadingReporter.reportQaSearchShow(this);
        }
    }

    /**
     * Missing extras leave query, queryId and boxIds null. keyword becomes null when chilName is
     * absent, replacing its empty default. from and wordList keep their earlier values when
     * absent.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        query = intent.getStringExtra("query");
        queryId = intent.getStringExtra("queryId");
        boxIds = intent.getStringExtra("boxIds");

        keyword = intent.getStringExtra("chilName");
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from");
        }

        if (intent.getSerializableExtra("wordList") != null) {
            wordList = (List<SearchSingleWord>) intent.getSerializableExtra("wordList");
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // An empty keyword gives a fixed title; otherwise the title is the keyword followed by the
        // Q&A suffix.
        titleBar.setTitleText(StringUtils.isEmpty((CharSequence) keyword) ? "问答结果" : keyword + "问答");

        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        pullRefreshLayout = (DoublyPullToRefreshFrameLayout) findViewById(R.id.qa_search_list_view);
        listView = (DoublyPullRefreshListView) pullRefreshLayout.getPullToRefreshListView();

        // The adapter is built only once. Highlighting of the search words in titles is set up
        // only when wordList was passed in; otherwise moreColorHelper stays null.
        if (adapter == null) {
            adapter = new NewsListAdapter(this);
            adapter.bindListView(listView, null, null, null, null, null);
            adapter.setHideVideoMode(true);
            adapter.setShowDislike(false);
            adapter.setHideFirstDivider(true);
            adapter.setShowVideoPlayCount(false);
            if (wordList != null) {
                moreColorHelper = new SearchMoreColorHelper();
                moreColorHelper.setWords(wordList);
                adapter.setTitleMoreColorHelper(moreColorHelper);
            }
        }

        listView.setAdapter(adapter);
        TitleBarHelper.setUp(titleBar, this, 0);
    }

    /**
     * getViewType falls back to type 1 when there is no adapter or no item. getPriority looks up
     * the view type in the channel's priority map. A missing map gives the default priority, while
     * a null item or a type missing from the map gives Integer.MAX_VALUE.
     */
    protected void initItemTypeProvider() {
        itemTypeProvider = new ItemTypeProvider() {
            @Override
            public int getViewType(Item item) {
                return (adapter == null || null == item) ? 1 : adapter.getTypeOf(1, item);
            }

            @Override
            public int getPriority(Item item) {
                if (null != item) {
                    Map<Integer, Integer> priorMap = PriorityManager.getInstance().getPriorityMap(getChannelId());
                    if (null == priorMap) {
                        return PriorityManager.DEFAULT_PRIORITY;
                    } else {
                        Integer p = priorMap.get(getViewType(item));
                        return p != null ? p : Integer.MAX_VALUE;
                    }
                }
                return Integer.MAX_VALUE;
            }

        };
    }

    private String getChannelId() {
        return channelId;
    }

    private void initListeners() {
        listView.setOnClickFootViewListener(new PullRefreshListView.OnFootViewClickListener() {
            @Override
            public void onFootViewClick() {
                if ("jump_from_search_result".equals(from)) {
                    ReadingReporter.reportLoadMore(QaSearchActivity.this);
                }
                loadMoreData();
            }
        });

        // 加载重试监听器
        pullRefreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the first-page load the same way onCreate does.
                pullRefreshLayout.setListStatus(3);
                loadFirstPage();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so they are shifted to adapter positions. A
                // tap on a header gives a negative value and is ignored.
                position = position - listView.getHeaderViewsCount();
                if (position < 0) {
                    return;
                }

                Item item = adapter.getNewsItem(position);
                if (item == null) {
                    return;
                }

                // 打开问答详细页
                openDetail(item);
                // The detail page opens before the click is reported with the item's id,
                // alg_version and seq_no.
                Properties properties = new PropertiesSafeWrapper();
                properties.setProperty("button_id", "searchQaBoxDetailList");
                properties.setProperty("newsId", item.getId());
                properties.setProperty("alg_version", item.getAlg_version());
                properties.setProperty("seq_no", item.getSeq_no());
                BossReporter.report(QaSearchActivity.this, "boss_button_qa_click", properties);

                if ("jump_from_search_result".equals(from)) {
                    ReadingReporter.reportArticleClick(QaSearchActivity.this, item.getId());
                }
            }

        });

        channel.setServerId(QA_SEARCH_SERVER_ID);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceivers() {
        // 注册已读状态的广播接收器
        NewsHadReadReceiver.OnNewsHadReadListener onNewsHadReadListener = new NewsHadReadReceiver.OnNewsHadReadListener() {
            @Override
            public void onNewsHadRead(String newsId) {
                if (adapter != null) {
                    adapter.markNewsHadRead(newsId);
                }
            }
        };
        // The filter accepts only this exact action, which ends with this screen's id. Each event
        // marks the row with the given news id as read.
        IntentFilter newsHadReadFilter = new IntentFilter("news_had_read_broadcastqa_search_activity");
        newsHadReadReceiver = new NewsHadReadReceiver("qa_search_activity", onNewsHadReadListener);
        registerReceiver(newsHadReadReceiver, newsHadReadFilter);
        // Registered with this activity as both the context and the item lookup. onDestroy
        // releases both receivers.
        adapterReceiver = new AdapterBroadcastReceiver();
        adapterReceiver.register(QaSearchActivity.this, QaSearchActivity.this);
    }

    /**
     * Reads the adapter's rows on a background task, then asks for page pageIndex + 1 with the
     * last row's id and timestamp as the cursor. With no rows, both cursor values are empty
     * strings. pageIndex itself changes only when the reply arrives.
     */
    protected void loadMoreData() {
        TaskExecutor.execute(new NamedTask("VideoSearchActivity_onGetMoreData") {
            @Override
            public void run() {
                List dataList = adapter.getDataList();
                String lastID = ""; // 新闻下面的id
                String ts = "";     // 新闻timestamp
                Item lastItem = null;

                if (dataList != null && dataList.size() > 0) {
                    lastItem = (Item) dataList.get(dataList.size() - 1);
                }

                if (lastItem != null) {
                    lastID = lastItem.getId();
                    ts = lastItem.getTimestamp();
                }

                TaskExecutor.execute(TencentNewsBase.buildSearchQaTask(query, pageIndex + 1, boxIds,
                        queryId, lastID, ts, versionId), QaSearchActivity.this);
            }
        }, 3);
    }

    /**
     * Asks for the page in pageIndex, which starts at 1, with empty id and timestamp values.
     */
    protected void loadFirstPage() {
        TaskExecutor.execute(new NamedTask("QaSearchActivity_getFirstPage") {
            @Override
            public void run() {
                TaskExecutor.execute(TencentNewsBase.buildSearchQaTask(query, pageIndex, boxIds,
                        queryId, "", "", versionId), QaSearchActivity.this);
            }
        }, 3);
    }

    @Override
    protected void onDestroy() {
        // The show-up report goes through the feeds channel service looked up from the manifest.
        // Both receivers are unregistered before super.onDestroy.
        if ("jump_from_search_result".equals(from)) {
            IFeedsChannelService feedsChannelService = (IFeedsChannelService) AppManifest.getInstance()
                    .queryService(IFeedsChannelService.class);
            feedsChannelService.report("boss_search_result_qa_list_article_show_up");
        }
        if (newsHadReadReceiver != null) {
            unregisterReceiver(newsHadReadReceiver);
        }
        if (adapterReceiver != null) {
            adapterReceiver.unregister();
        }
        super.onDestroy();
    }

    /**
     * Ignores replies with no task, no tag or no body. The two tags follow the same path except
     * for the page counter and the adapter call: first-page rows go to addDataList and later rows
     * to addMoreDataList.
     */
    @Override
    public void onHttpRecvOK(HttpTask position, Object object) {
        if (position != null && position.getTag() != null && object != null) {
            if (HttpTag.NEWS_SEARCH_QA.equals(position.getTag())) {
                // Reset before ret is checked, so a first-page reply with a non-zero ret also
                // resets the counter.
                pageIndex = 1;
                SearchQas searchQas = (SearchQas) object;
                if (searchQas.getRet() == 0) {
                    listView.setLoadComplete(true);
                    pullRefreshLayout.setListStatus(0);
                    QaSearchInfo qaSearchInfo = searchQas.getData();
                    List<QaSearchItem> newslist = qaSearchInfo.getQalist();
                    // Items go through the type provider and the shared title layout params first.
                    // Their times are formatted next, and then they are handed to the adapter.
                    ItemListProcessor.getInstance().process(newslist, itemTypeProvider, this,
                            getListTitleTextLayoutParam());
                    if (adapter != null) {
                        formatItemTimes(newslist);
                        adapter.addDataList(newslist);
                        adapter.notifyDataSetChanged();
                    }

                    // Kept for the next request, whether first page or more.
                    versionId = qaSearchInfo.getVersionid();

                    // A secHasMore of 1 leaves the footer offering more rows; any other value
                    // shows the end of the list.
                    if (qaSearchInfo.getSecHasMore() == 1) {
                        // 存在更多数据
                        listView.setFootViewAddMore(true, true, false);
                        listView.setLoadComplete(true, true);
                    } else {
                        // 没有更多数据
                        listView.setFootViewAddMore(true, false, false);
                        listView.setLoadComplete(false, true);
                    }
                } else {
                    // A failed first page sets status 2 whatever the list holds. The more-results
                    // branch below keeps status 0 when rows are already shown.
                    pullRefreshLayout.setListStatus(2);
                    listView.setLoadComplete(true);
                }
            } else if (HttpTag.NEWS_SEARCH_MORE_QA.equals(position.getTag())) {
                // Raised as soon as a more-results reply arrives, before ret is checked. After
                // page 1 and one load-more reply it is 2, so the next request asks for 3.
                pageIndex = pageIndex + 1;
                SearchQas searchQas = (SearchQas) object;
                if (searchQas.getRet() == 0) {
                    listView.setLoadComplete(true);
                    pullRefreshLayout.setListStatus(0);
                    QaSearchInfo qaSearchInfo = searchQas.getData();
                    List<QaSearchItem> newslist = qaSearchInfo.getQalist();
                    ItemListProcessor.getInstance().process(newslist, itemTypeProvider, this,
                            getListTitleTextLayoutParam());
                    if (adapter != null) {
                        formatItemTimes(newslist);
                        adapter.addMoreDataList(newslist);
                        adapter.notifyDataSetChanged();
                    }

                    versionId = qaSearchInfo.getVersionid();

                    if (qaSearchInfo.getSecHasMore() == 1) {
                        // 存在更多数据
                        listView.setFootViewAddMore(true, true, false);
                        listView.setLoadComplete(true, true);
                    } else {
                        // 没有更多数据
                        listView.setFootViewAddMore(true, false, false);
                        listView.setLoadComplete(false, true);
                    }
                } else {
                    listView.setFootViewAddMore(true, true, true);
                    listView.setLoadComplete(true);
                    if (adapter != null && adapter.getCount() > 0) {
                        pullRefreshLayout.setListStatus(0);
                    } else {
                        pullRefreshLayout.setListStatus(2);
                    }
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTask position, HttpCode httpCode, String errStr) {
        // The first two calls apply to any failed task. For the two search tags, the calls below
        // replace them, and the list status becomes 0 if rows are already shown, else 2.
        listView.setLoadComplete(false);
        listView.setFootViewAddMore(true, true, true);
        if (HttpTag.NEWS_SEARCH_QA.equals(position.getTag())
                || HttpTag.NEWS_SEARCH_MORE_QA.equals(position.getTag())) {
            listView.setFootViewAddMore(false, false, true);
            listView.setLoadComplete(true, false);
            if (adapter != null && adapter.getCount() > 0) {
                pullRefreshLayout.setListStatus(0);
            } else {
                pullRefreshLayout.setListStatus(2);
            }
        }
    }

    /**
     * 打开问答详情页
     *
     * @param item 相应的问答item
     */
    private void openDetail(Item item) {
        // Passes the item both as an id and as a parcel, with this screen named as the channel and
        // as the source. It then starts the route built from the converted item with those extras.
        if (item != null) {

            Bundle bundle = new Bundle();
            bundle.putString("com.tencent.reading.detail.id", item.getId());
            bundle.putParcelable("com.tencent.reading.detail", item);
            bundle.putString("com.tencent_news_detail_chlid", "qa_search_activity");
            bundle.putString("com.tencent.reading.newsdetail", ReadingConfig.DETAIL_ACTIVITY_NAME);
            bundle.putBoolean("web_open_zoom", true);
            bundle.putString("activity_open_from", "qa_search");
            Router.route(this, ItemConverter.fromOldItem(item))
                  .withExtras(bundle)
                  .start();
        }
    }

    /**
     * Only asks the adapter to redraw its rows.
     */
    @Override
    public void textSizeChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理问答列表的标题和时间
     * @param newslist 问答列表
     */
    private void formatItemTimes(List<QaSearchItem> newslist) {
        // Null or empty lists and null items are skipped. The timestamp is treated as seconds and
        // multiplied by 1000 before formatting, so "5" becomes 5000. A missing or non-numeric
        // timestamp throws NumberFormatException, which is caught; the time string stays empty and
        // the display time is unchanged.
        if (CollectionUtils.isEmpty((Collection) newslist)) {
            return;
        }
        for (QaSearchItem item : newslist) {
            if (item == null) {
                continue;
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                item.setTitleAfterBreak(item.getTitle());
            }
            try {
                item.setTimeStr("");
                item.setTimeToDisplay(StringUtils.formatTime(
                        Long.parseLong(item.getTimestamp()) * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the view type for the adapter's own channel, or 0 when there is no adapter.
     */
    @Override
    public int get(Item item) {
        return adapter != null ? adapter.getTypeOf(adapter.channel, item) : 0;
    }

    /**
     * Built once and cached. It keeps moreColorHelper as it was at the first call, which is null
     * when no word list was passed.
     */
    public ListTitleTextLayoutParam getListTitleTextLayoutParam() {
        if (titleTextLayoutParam == null) {
            titleTextLayoutParam = new ListTitleTextLayoutParam();
            titleTextLayoutParam.setTextMoreColor = moreColorHelper;
        }
        return titleTextLayoutParam;
    }

}
