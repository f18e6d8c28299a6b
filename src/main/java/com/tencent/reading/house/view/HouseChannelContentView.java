/*
 * Shows a city's house channel: the parent's news and ad feed, plus a paged house list with
 * region, house type, price and sort filters for any city whose id is not "999". initViews and
 * initHeadViews build two copies of the filter bar, one floating and one as a list header, and
 * keep them in step. initData, and onCityChanged after a city switch, load the search config
 * (stored, or by request) and the first page of houses (cache first, then network). Replies come
 * back through onHttpRecvOK, onHttpRecvError and onHttpRecvCancelled, which switch on the command
 * tag. They update houseList and the busy flags (refreshing, resetData, pendingReset,
 * isSearchReset, needCitySearchConfig, loadingMore) and post numbered messages to uiHandler.
 */
package com.tencent.reading.house.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.cache.CacheCallback;
import com.tencent.reading.cache.HouseItemCache;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.adapter.HouseListAdapter;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.CitySearchConfig;
import com.tencent.reading.house.model.House;
import com.tencent.reading.house.model.HouseFocus;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchConditionValue;
import com.tencent.reading.house.model.SearchHouseList;
import com.tencent.reading.house.ui.GroupActivity;
import com.tencent.reading.house.ui.HouseDetailActivity;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.map.LocationInfo;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.HousePrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.tad.data.StreamItem;
import com.tencent.reading.tad.utils.AdUtils;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.NewsDetailActivity;
import com.tencent.reading.ui.view.ImportantNewsContentView;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.CityUpdateListener;
import com.tencent.reading.utils.LogUtil;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class HouseChannelContentView extends ImportantNewsContentView implements View.OnClickListener, HouseFilterListener {
    /**
     * Tag
     */
    private static final String LOG_TAG;
    /**
     * 广播接收器
     */
    private CityChangeBroadcastReceiver cityChangeReceiver;
    /**
     * 频道头
     */
    HouseHeader houseHeader;

    /**
     * Copied from the cached result in loadHouseList or from a first-page network reply that has
     * houses.
     */
    int discount;
    /**
     * Filter bar added as a list header; it is shown only for non-nationwide cities. Each text or
     * color change is applied to it and to the floating bar together.
     */
    private View searchConditionHeader;
    /**
     * 筛条件布局
     */
    ViewGroup searchConditionBar;

    /**
     * Floating bar click targets; onClick handles each one the same way as its header twin.
     */
    private RelativeLayout regionLayout;// 地区布局
    private RelativeLayout houseTypeLayout;// 户型布局
    private RelativeLayout priceLayout;// 价格布局
    private RelativeLayout orderByLayout;// 排序布局
    private RelativeLayout regionLayoutHeader;// 地区布局
    private RelativeLayout houseTypeLayoutHeader;// 户型布局
    private RelativeLayout priceLayoutHeader;// 价格布局
    private RelativeLayout orderByLayoutHeader;// 排序布局
    private TextView regionText;// 地区文本
    private TextView houseTypeText;// 户型文本
    private TextView priceText;// 价格文本
    private TextView orderByText;// 排序文本
    private TextView regionTextHeader;// 地区文本
    private TextView houseTypeTextHeader;// 户型文本
    private TextView priceTextHeader;// 价格文本
    private TextView orderByTextHeader;// 排序文本
    /**
     * Option lists handed to the filter dialogs. Region, house type and price come from the city
     * search config; the sort list is built locally in applySearchConfig. They stay null until a
     * config is applied, which onClick guards with hasSearchConfig.
     */
    private List<SearchConditionValue> regionValues;
    private List<SearchConditionValue> priceValues;
    private List<SearchConditionValue> houseTypeValues;
    private List<SearchConditionValue> orderByValues;


    /**
     * Set by onCityChanged; the next getFocusAd call then only rebinds adData to the pager instead
     * of calling the parent, and clears the flag.
     */
    private boolean focusAdPending;   // focus广告是否挂起,用来控制时候更新focus广告
    /**
     * When null, openDetail reports and defers to the parent. Otherwise its indexid must equal
     * headItem's id for a house or group page to open.
     */
    private HouseFocus headerFocus;
    /**
     * 是否正在切换城市
     */
    private boolean cityChanged = false;

    /**
     * 快讯块数
     */
    private int adOffset = 0;
    /**
     * 房子列表adapter
     */
    HouseListAdapter houseListAdapter = null;
    /**
     * 房子列表
     */
    List<House> houseList = Collections.synchronizedList(new ArrayList<House>());
    /**
     * 是否正在加载更多
     */
    boolean loadingMore = false;

    /**
     * 城市
     */
    City currentCity;
    /**
     * 位置坐标
     */
    LocationItem currentLocation;
    /**
     * 是否刷新城市筛选条件
     */
    boolean needCitySearchConfig = false;
    /**
     * 是否已加载城市搜索条件配置
     */
    boolean hasSearchConfig = false;

    /**
     * Last parsed search reply or cache entry; saveHouseListCache snapshots whatever it holds when
     * called.
     */
    SearchHouseList searchResult;

    /**
     * 是否重置搜索
     */
    boolean isSearchReset = false;
    /**
     * Set by onFilterChanged after a filtered search is sent. Cleared by any reply, error or
     * cancel for MAP_SEARCH_HOUSE; while it is true, onClick ignores filter taps.
     */
    boolean pendingReset = false;
    /**
     * 是否舍弃已有搜索结果
     */
    boolean resetData = false;

    /**
     * 位置获取定时器
     */
    Timer locationTimer = null;

    /**
     * 是否为全国
     */
    static boolean isNationwide;
    /**
     * 区域
     */
    private SearchCondition regionCondition = null;
    /**
     * 价格
     */
    private SearchCondition priceCondition = null;
    /**
     * 户型
     */
    private SearchCondition houseTypeCondition = null;
    /**
     * 排序
     */
    private SearchCondition orderByCondition = null;
    /**
     * 标签
     */
    private SearchCondition tagCondition = null;
    /**
     * 排序方式
     */
    private int index = 0;
    /**
     * 当前页数;
     */
    int pageIndex = 1;
    /**
     * 总页数
     */
    private int pageCount = 0;
    /**
     * 每页数据
     */
    private int pageSize = 20;
    /**
     * 总房源量
     */
    String totalCount;
    /**
     * Parsed from the reply's total with Integer.valueOf, so a non-numeric total throws
     * NumberFormatException. It feeds pageCount, e.g. 45 houses at pageSize 20 gives ceil(2.25) =
     * 3 pages.
     */
    int totalHouses = 0;
    /**
     * Per channel and per city file key, rebuilt in initData and onCityChanged, so each city keeps
     * its own cached first page.
     */
    String listCacheKey;
    /**
     * Serializes the background cache writes queued by saveHouseListCache.
     */
    Object cacheLock = new Object();
    /**
     * 未完成的请求
     */
    private ArrayList<HttpCommand> pendingRequests = new ArrayList<HttpCommand>();
    /**
     * 是否正在刷新
     */
    boolean refreshing = false;
    /**
     * 重试次数
     */
    int retryCount = 0;
    int lastItemCount = 0;
    /**
     * 无匹配结果
     */
    boolean noResult = false;
    /**
     * 是否已弹出定位提示
     */
    private boolean locationDialogShown = false;
    /**
     * 位置请求
     */
    Dialog locationDialog;
    /**
     * 搜索结果为空提示
     */
    private SearchResultEmptyTipView emptyTipView;
    /**
     * Built during construction, so it handles messages on that thread's looper. That covers the
     * messages the Timer thread sends in onResume.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new HouseHandler(this);

    /**
     * Set after a filtered search reply, both with and without results.
     */
    boolean pendingRefresh;
    /**
     * Set each time houseList is changed, just before a message is posted to uiHandler.
     */
    boolean dataChanged;

    /**
     * Set when a first-page refresh fails while older houses are still in houseList.
     */
    boolean loadFailed;

    /**
     * Registered with CityManager in initViews.
     */
    private CityUpdateListener cityChangeListener = new CityChangeListener(this); // 城市变化监听

    /**
     * Passed to every HouseItemCache created in initData and onCityChanged.
     */
    private CacheCallback cacheListener = new HouseCacheListener(this);

    boolean listFlag;

    /**
     * Forwards the CITY_CHANGE broadcast registered in registerReceivers to onCityChanged. Null
     * intents and other actions are ignored.
     */
    public static class CityChangeBroadcastReceiver extends BroadcastReceiver {

        final HouseChannelContentView view;

        protected CityChangeBroadcastReceiver(HouseChannelContentView view) {
            this.view = view;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.tencent.reading.house.action.CITY_CHANGE".equals(action)) {
                    view.onCityChanged();
                }
            }
        }
    }

    /**
     * Each constructor keeps its own context reference after the parent constructor runs.
     */
    public HouseChannelContentView(Context context) {
        super(context);
        this.context = context;
    }

    public HouseChannelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HouseChannelContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 重置数据
     */
    protected void onRefreshStart() {
        // Online, the houses are dropped and pending requests cancelled before the parent refresh.
        // Offline, only the requests are cancelled, so houseList keeps the last data.
        if (Application.networkAvailable) {
            clearHouseList();
        } else {
            cancelPendingRequests();
        }
        super.onRefreshStart();
    }

    /**
     * Requires currentCity to be set. Navigation is hidden only for city id "999", the id that
     * also sets isNationwide.
     */
    final void updateHouseHeader() {
        if ("999".equals(currentCity.getCityid()))
            houseHeader.setShowNavi(false);
        else
            houseHeader.setShowNavi(true);
    }

    /**
     * 添加广告
     */
    @Override
    protected void insertStreamAds(List<Item> list, boolean refresh) {
        // Each ad's seq becomes an index into list. On a load-more (refresh false), the adapter's
        // current count is subtracted, then 2, then adOffset. E.g. seq 25, 20 rows shown, adOffset
        // 0: 25 - 20 - 2 = 3, so the ad goes in at index 3. It is inserted only if 0 <= pos <=
        // size and the slot does not already hold a StreamItem. Each insert shifts later rows for
        // the ads that follow.
        if (list != null && adData != null && !AdUtils.isEmpty(adData.streamItems)) {
            int count = listAdapter.getCount();
            for (StreamItem ad : adData.streamItems) {
                if (ad != null) {
                    int seq = ad.getSeq();
                    if (!refresh) {
                        seq -= count;
                    }
                    seq -= 2;
                    int pos = seq - adOffset;
                    if (pos >= 0 && pos <= list.size() && (pos == list.size() || !(list.get(pos) instanceof StreamItem))) {
                        list.add(pos, ad);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_house_channel;
    }

    @Override
    protected void initViews() {
        // CityManager must be initialized and given the listener before the current city is read
        // below. That city decides isNationwide and the channel.
        super.initViews();
        CityManager.getInstance().init(Application.getInstance());
        CityManager.getInstance().addCityListener(cityChangeListener);
        CityManager.getInstance().loadCityList();

        netTipsBar = (NetTipsBar) findViewById(R.id.house_nettips_bar);
        currentCity = CityManager.getInstance().getCurrentCity();
        isNationwide = "999".equals(currentCity.getCityid());
        channel = currentCity.getChannel();
        // A city without its own channel falls back to the intent's news_chlid_channel extra.
        if (channel == null || channel.equals("")) {
            channel = intent.getStringExtra("news_chlid_channel");
        }
        // 筛选条件
        searchConditionBar = (ViewGroup) findViewById(R.id.search_condition_bar);
        // The floating bar starts hidden; onCityChanged hides it again, and onFilterChanged hides
        // it once all filters are back to default.
        searchConditionBar.setVisibility(View.INVISIBLE);
        regionLayout = (RelativeLayout) findViewById(R.id.layout_region);
        priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
        houseTypeLayout = (RelativeLayout) findViewById(R.id.layout_housetype);
        orderByLayout = (RelativeLayout) findViewById(R.id.layout_orderby);

        regionText = (TextView) findViewById(R.id.txt_region);
        priceText = (TextView) findViewById(R.id.tv_price);
        houseTypeText = (TextView) findViewById(R.id.txt_housetype);
        orderByText = (TextView) findViewById(R.id.txt_orderby);
        // Created here because initHeadViews, which adds it to the list, needs it to exist.
        emptyTipView = new SearchResultEmptyTipView(context);
    }

    @Override
    protected String getListviewTimeTag() {
        // Uses the intent channel, not the city channel held in the channel field.
        return getChannel();
    }

    /**
     * 获取频道
     */
    @Override
    public String getChannel() {
        // Always read from the intent, so it can differ from the channel field after a city
        // switch.
        return intent.getStringExtra("news_chlid_channel");
    }

    /**
     * 初始化头部
     */
    @Override
    protected void initHeadViews() {
        // Adds four list headers in this order: the image pager, houseHeader, the filter bar
        // wrapped in a LinearLayout, and the empty tip wrapped in a FrameLayout. The image heads
        // show dividers only in the nationwide case.
        headView = new HousePullImageHeadView(context);
        secondHeadView = new HousePullImageHeadView(context);
        if (!isNationwide) {
            headView.getmDivider().setVisibility(View.GONE);
            secondHeadView.getmDivider().setVisibility(View.GONE);
        } else {
            headView.getmDivider().setVisibility(View.VISIBLE);
            secondHeadView.getmDivider().setVisibility(View.VISIBLE);
        }
        viewPagerHeadView = new HousePullViewPagerHeadView(context);
        viewPagerHeadView.addHeadView(secondHeadView);
        viewPagerHeadView.addHeadView(headView);
        listView.addHeaderView(viewPagerHeadView);
        viewPagerHeadView.setAdData(adData);
        ((HousePullViewPagerHeadView) viewPagerHeadView).initFocus();
        if (currentCity != null) {
            ((HousePullViewPagerHeadView) viewPagerHeadView).setCurCity(currentCity.getCityname());
        }
        houseHeader = new HouseHeader(context);
        houseHeader.setChannel(channel, currentCity.getCityname());
        listView.addHeaderView(houseHeader);
        // 筛选条件
        searchConditionHeader = View.inflate(context, R.layout.new_house_header, null);
        regionLayoutHeader = (RelativeLayout) (searchConditionHeader.findViewById(R.id.layout_region));
        priceLayoutHeader = (RelativeLayout) (searchConditionHeader.findViewById(R.id.layout_price));
        houseTypeLayoutHeader = (RelativeLayout) (searchConditionHeader.findViewById(R.id.layout_housetype));
        orderByLayoutHeader = (RelativeLayout) (searchConditionHeader.findViewById(R.id.layout_orderby));

        regionTextHeader = (TextView) searchConditionHeader.findViewById(R.id.txt_region);
        priceTextHeader = (TextView) searchConditionHeader.findViewById(R.id.tv_price);
        houseTypeTextHeader = (TextView) searchConditionHeader.findViewById(R.id.txt_housetype);
        orderByTextHeader = (TextView) searchConditionHeader.findViewById(R.id.txt_orderby);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(searchConditionHeader);
        listView.addHeaderView(linearLayout);

        // Hidden until initData or onCityChanged finds a non-nationwide city.
        searchConditionHeader.setVisibility(View.GONE);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(emptyTipView);
        listView.addHeaderView(frameLayout);
        emptyTipView.setVisibility(View.GONE);
        // Header bar taps go to onClick; the floating bar's taps are bound in bindListeners.
        regionLayoutHeader.setOnClickListener(this);
        houseTypeLayoutHeader.setOnClickListener(this);
        priceLayoutHeader.setOnClickListener(this);
        orderByLayoutHeader.setOnClickListener(this);

    }

    @Override
    protected void onRetryLoad() {
        super.onRetryLoad();
    }

    /**
     * 绑定事件监听器
     */
    @Override
    protected void bindListeners() {
        // Nationwide pages keep only the parent listeners. Other cities then replace item click,
        // foot view, scroll, pull refresh and retry handling with house versions. onCityChanged
        // calls this again, so the set is swapped on every switch.
        if (isNationwide) {
            super.bindListeners();
        } else {
            super.bindListeners();

            // 房屋点击事件监听器
            listView.setOnItemClickListener(new HouseItemClickListener(this));
            // ClickFootView 事件监听器
            listView.setOnClickFootViewListener(new FootViewClickListener(this));
            // 滚动监听器
            listView.setOnScrollPositionListener(new ScrollPositionListener(this));

            // 下拉刷新监听器
            listView.setOnRefreshListener(new PullRefreshListener(this));
            // 重试按钮监听器
            refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));
        }
        ((HousePullViewPagerHeadView) viewPagerHeadView).setCitySwitchOnClickListener(new CitySwitchClickListener(this));
        // Filter taps on the floating bar share onClick with the header bar.
        regionLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        houseTypeLayout.setOnClickListener(this);
        orderByLayout.setOnClickListener(this);
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        // Unregistered in onDestroy, where a failure is logged instead of thrown.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.house.action.CITY_CHANGE");
        cityChangeReceiver = new CityChangeBroadcastReceiver(this);
        context.registerReceiver(cityChangeReceiver, filter);
    }

    /**
     * initData
     */
    @Override
    protected void initData() {
        // The feed cache and loadData(false) run for every city. Only non-nationwide cities also
        // get houseListAdapter on the list, the header filter bar, listCacheKey, the search config
        // and page 1 of houses.
        newsCache = new HouseItemCache(context, channel, cacheListener);
        newsCache.getCacheDataByPage(0);
        loadData(false);
        CityManager.getInstance().refreshCity();
        uiHandler.sendEmptyMessage(256);
        // houseListAdapter only exists from here on; onResume and onCityChanged use it.
        houseListAdapter = new HouseListAdapter(context, listView);
        clearHouseList();
        if (!isNationwide) {
            listView.setAdapter(houseListAdapter);
            searchConditionHeader.setVisibility(View.VISIBLE);
            listCacheKey = AppConfig.CACHE_PATH + channel + "_cityid_" + CityManager.getInstance().getCurrentCity().getCityid() + "_houseListCache";
            loadSearchConfig();// 筛选条件
            pageIndex = 1;
            loadHouseList(); // 某地区的房源列表
        } else {
            searchConditionHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 筛选条件
     */
    private void loadSearchConfig() {
        // When today's date differs from the stored search_time, the per-city search_time entry is
        // blanked.
        String today = StringUtils2.formatDate(Calendar.getInstance(), "yyyy-MM-dd");
        String time = HousePrefs.getString("search_time");
        if (today != null && !today.equals(time)) {
            HousePrefs.putString("search_time" + currentCity.getCityid(), "");
        }

        // A stored config with a non-empty cityconf is applied at once. Otherwise a request is
        // sent, and needCitySearchConfig keeps onClick closed until it answers.
        CitySearchConfig citySearchConfig = CityManager2.getSearchConfig(currentCity.getCityid());
        if (citySearchConfig != null && citySearchConfig.getCityconf() != null && citySearchConfig.getCityconf().size() > 0) {
            applySearchConfig(citySearchConfig);
            needCitySearchConfig = false;
            hasSearchConfig = true;
        } else {
            requestSearchConfig();
            needCitySearchConfig = true;
        }
    }

    /**
     * 某地区的房源列表
     */
    private void loadHouseList() {
        // Without a cache, page 1 is requested directly. With one, the cached houses are shown at
        // once and page 1 is requested with refreshing set, so a later reply overwrites rows in
        // place.
        searchResult = readHouseListCache();

        if (searchResult == null) {
            pageIndex = 1;
            uiHandler.sendEmptyMessage(256);
            requestHouses();
        } else {
            totalCount = searchResult.getTotal();
            discount = searchResult.getDiscount();
            House[] housesArray = searchResult.getData();
            int pageIn = searchResult.getPage();
            totalHouses = Integer.valueOf(searchResult.getTotal());
            // E.g. total 45, pageSize 20: ceil(2.25) = 3 pages. A cached page of 3 or more sets
            // the foot view with (true, false, false), the same call used when a load-more comes
            // back empty.
            pageCount = (int) Math.ceil((double) totalHouses / pageSize);
            if (pageIn >= pageCount) {
                listView.setFootViewAddMore(true, false, false);
            }
            houseList.clear();
            houseList.addAll(0, Arrays.asList(housesArray));
            dataChanged = true;
            uiHandler.sendEmptyMessage(258);
            refreshing = true;
            pageIndex = 1;
            requestHouses();
        }
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // The channel field is cleared after the parent handles the new intent.
        channel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (houseHeader != null) {
            updateHouseHeader();
            houseHeader.applyTheme();
        }
        // 定位请求
        if (ChannelVersionPrefs.isLocationAuthorized() || locationDialogShown) {
            if (!isNationwide) {
                if (!LocationInfo.getInstance().isLocationEnabled()) {
                    houseListAdapter.showLocation(false);
                } else {
                    // Once houseListAdapter already shows a location, no polling starts.
                    if (!houseListAdapter.isLocationShown()) {
                        currentLocation = LocationInfo.getInstance().getLocation();
                        // Runs after 1 s and then every second. The first three runs read the
                        // location and post 260 when it is usable; the fourth cancels the task and
                        // the timer.
                        TimerTask locationTask = new TimerTask() {

                            int count = 3;

                            @Override
                            public void run() {
                                if (count > 0) {
                                    count--;
                                    currentLocation = LocationInfo.getInstance().getLocation();
                                    if (currentLocation != null && currentLocation.isAvailable()) {
                                        uiHandler.sendEmptyMessage(260);
                                    }
                                } else {
                                    cancel();
                                    Timer timer = locationTimer;
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                    locationTimer = null;
                                }
                            }
                        };
                        // Only one timer at a time; a second onResume while polling keeps the
                        // running timer and drops the new task.
                        if (locationTimer == null) {
                            locationTimer = new Timer();
                            locationTimer.schedule(locationTask, 1000, 1000);
                        }
                    }
                }
            }
        } else {
            locationDialogShown = true;
            // The "好" button runs PositiveButtonListener and "不允许" runs NegativeButtonListener.
            // Because it is not cancelable, back cannot dismiss it.
            locationDialog = new AlertDialog.Builder(context).setMessage(
                    "“" + context.getResources().getString(R.string.app_name) + "”要使用您当前的位置").setNegativeButton("好", new PositiveButtonListener(this))
                    .setPositiveButton("不允许", new NegativeButtonListener(this)).setCancelable(false).create();
            // The delayed show checks locationDialog again because onPause or onDestroy may have
            // cancelled and nulled it within the 300 ms.
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (getStatus() != 3 && locationDialog != null) {
                        locationDialog.show();
                    }
                }
            }, 300);
        }
        if (houseListAdapter != null)
            houseListAdapter.notifyDataSetChanged();
        // The timed event started here is ended in onPause with the same two properties.
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("city", currentCity.getChannel());
        properties.setProperty("cityname", currentCity.getCityname());
        ReportManager.startTimeEvent(context, "qqhouse_card_time", properties);
        ReportManager.reportEvent(context, "qqhouse_card_clicknum", properties);
    }

    @Override
    protected void onDestroy() {
        // Dialog, receiver and timer are released before the parent teardown. cityChangeReceiver
        // is nulled only after a successful unregister.
        if (locationDialog != null) {
            locationDialog.cancel();
            locationDialog = null;
        }
        if (cityChangeReceiver != null) {
            try {
                context.unregisterReceiver(cityChangeReceiver);
                cityChangeReceiver = null;
            } catch (Exception e) {
                LogUtil.error(LOG_TAG, e.toString(), e);
            }
        }
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 打开头图对应的详情页
     */
    @Override
    protected void openDetail() {
        /* 添加上报信息 */
        Properties prop = new PropertiesSafeWrapper();
        // The head cover click is always reported. Without headerFocus, a NewsDetailActivity
        // target also counts as a news click, and the parent opens it.
        prop.setProperty("city", currentCity.getChannel());
        prop.setProperty("cityname", currentCity.getCityname());
        ReportManager.reportEvent(context, "qqhouse_card_headcover_clicknum", prop);

        if (headerFocus == null) {
            if (this.getDetailActivityClass(headItem).getSimpleName().equals(NewsDetailActivity.class.getSimpleName())) {
                ReportManager.reportEvent(context, "qqhouse_news_clicknum", prop);
            }
            super.openDetail();
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean suc = false;
        String id = headerFocus.getIndexid();
        // Only a headerFocus whose indexid matches the shown head item is used. Type "0" opens
        // HouseDetailActivity with house_id, type "1" opens GroupActivity with group_id, and
        // anything else falls back to the parent.
        if (id != null && id.equals(headItem.getId())) {
            String type = headerFocus.getType();
            if ("0".equals(type)) {
                intent.putExtra("house_id", headerFocus.getId());
                intent.setClass(context, HouseDetailActivity.class);
                suc = true;
            } else if ("1".equals(type)) {
                intent.putExtra("group_id", headerFocus.getId());
                intent.setClass(context, GroupActivity.class);
                suc = true;
            }
        }
        if (suc) {
            context.startActivity(intent);
        } else {
            super.openDetail();
        }
    }

    @Override
    protected boolean isHeaderEnabled() {
        return true;
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
    }

    /**
     * 应用主题，所有组件都有机会处理主题切换
     */
    @Override
    public void applyTheme() {
        // Each part is null-checked, so the call does nothing to views that are not built yet.
        super.applyTheme();
        if (houseHeader != null) {
            houseHeader.applyTheme();
        }
        if (searchConditionHeader != null && searchConditionBar != null) {
            applyFilterBarTheme();
        }
        if (houseListAdapter != null) {
            houseListAdapter.applyTheme();
        }
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }

        if (emptyTipView != null) {
            this.emptyTipView.applyTheme();
        }
    }

    /**
     * 信息流广告
     */
    @Override
    protected void getStreamAd() {
        // Only nationwide pages fetch feed ads; city pages clear the stream ads held in adData.
        if (isNationwide) {
            super.getStreamAd();
        } else {
            adData.clearStreamAds();
        }
    }

    /**
     * 请求焦点图广告
     */
    @Override
    protected void getFocusAd() {
        if (focusAdPending) {
            if (viewPagerHeadView != null) {
                viewPagerHeadView.setAdData(adData);
            }
            focusAdPending = false;
        } else {
            super.getFocusAd();
        }
    }

    /**
     * 城市变化时重新加载对应城市的数据
     */
    final void onCityChanged() {
        // Runs only when both cities are known and the id differs, or when cityChanged is set. It
        // swaps channel and ad state, drops every filter and its text, then takes the same branch
        // as initData. The feed cache and loadData(true) run for both kinds of city.
        City c = CityManager.getInstance().getCurrentCity();
        // 切换城市时,需要更新数据,需要在都不为空的情况下才更新
        if (currentCity != null && c != null && (!currentCity.getCityid().equals(c.getCityid()) || cityChanged)) {
            cityChanged = false;
            currentCity = c;
            channel = currentCity.getChannel();
            if (channel == null || channel.equals("")) {
                channel = intent.getStringExtra("news_chlid_channel");
            }
            adData.channel = channel;
            // The ad data is marked not loaded and focusAdPending is set, so the next getFocusAd
            // rebinds the pager instead of fetching.
            adData.adLoaded = false;
            focusAdPending = true;
            showDefaultFilterTexts();
            // 更新频道头中的当前城市名字
            ((HousePullViewPagerHeadView) viewPagerHeadView).setCurCity(currentCity.getCityname());
            isNationwide = "999".equals(currentCity.getCityid());
            // Empties houseList and cancels requests still in flight for the old city before its
            // filters are cleared.
            clearHouseList();
            // 重置筛选条件
            hasSearchConfig = false;
            isSearchReset = false;
            regionCondition = null;
            priceCondition = null;
            houseTypeCondition = null;
            orderByCondition = null;
            tagCondition = null;
            showDefaultFilterTexts();

            if (!isNationwide) {
                // The sort index goes back to 0 because orderByCondition was just nulled and only
                // applySearchConfig rebuilds it.
                index = 0;
                listView.setAdapter(houseListAdapter);
                listCacheKey = AppConfig.CACHE_PATH + channel + "_cityid_" + CityManager.getInstance().getCurrentCity().getCityid() + "_houseListCache";
                loadSearchConfig();
                // Called again so the listener set matches the new city type.
                bindListeners();
                searchConditionHeader.setVisibility(View.VISIBLE);
                pageIndex = 1;
                loadHouseList();
            } else { // 切换到了一个全国频道
                listView.setAdapter(listAdapter);
                searchConditionHeader.setVisibility(View.GONE);
                bindListeners();
            }
            searchConditionBar.setVisibility(View.INVISIBLE);
            houseListAdapter.clearData();
            if (!isNationwide) {
                headView.getmDivider().setVisibility(View.GONE);
                secondHeadView.getmDivider().setVisibility(View.GONE);
            } else {
                headView.getmDivider().setVisibility(View.VISIBLE);
                secondHeadView.getmDivider().setVisibility(View.VISIBLE);
            }
            emptyTipView.setVisibility(View.GONE);
            // A new cache is bound to the new channel, so the feed reloads from that channel's
            // data.
            newsCache = new HouseItemCache(context, channel, cacheListener);
            newsCache.getCacheDataByPage(0);

            listView.setPullTimeTag(channel);
            loadData(true);
        }
    }

    /**
     * 请求房源列表
     */
    final void requestHouses() {
        // Searches currentCity with the current region, price, house type and tag conditions, the
        // sort index and pageIndex. The command stays in pendingRequests until a callback removes
        // it, so clearHouseList can cancel it.
        HttpCommand cmd = HouseRequestFactory.getInstance().createSearchHouseRequest(currentCity.getCityid(), null, null, null, null, null, regionCondition, null, priceCondition,
                houseTypeCondition, null, tagCondition, index + "", pageIndex + "", pageSize + "");
        addPendingRequest(cmd);
        TaskManager.startHttpTask(cmd, this);
    }

    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object obj) {
        super.onHttpRecvOK(cmd, obj);
        // Load-more reply: houses are appended, and the foot view is closed once the reply's page
        // reaches pageCount. A null or empty reply closes it at once.
        if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(cmd.getTag())) {
            searchResult = (SearchHouseList) obj;
            if (searchResult != null && searchResult.getData().length > 0) {
                House[] housesArray = searchResult.getData();
                int pid = searchResult.getPage();
                totalHouses = Integer.valueOf(searchResult.getTotal());
                pageCount = (int) Math.ceil((double) totalHouses / pageSize);
                if (pid >= pageCount) {
                    listView.setFootViewAddMore(true, false, false);
                }
                houseList.addAll(Arrays.asList(housesArray));
                uiHandler.sendEmptyMessage(261);
            } else
                listView.setFootViewAddMore(true, false, false);
            dataChanged = true;
            loadingMore = false;
        } else if (HttpTag.MAP_SEARCH_HOUSE.equals(cmd.getTag())) {
            // First-page reply. An empty list or resetData replaces the list, and so does a
            // filtered search (isSearchReset). Otherwise a refresh overwrites rows in place.
            emptyTipView.setVisibility(View.GONE);
            searchResult = (SearchHouseList) obj;
            if (searchResult != null && searchResult.getData().length > 0) {
                totalCount = searchResult.getHousecount();
                discount = searchResult.getDiscount();
                House[] housesArray = searchResult.getData();
                int pid = searchResult.getPage();
                totalHouses = Integer.valueOf(searchResult.getTotal());
                pageCount = (int) Math.ceil((double) totalHouses / pageSize);

                if (pid >= pageCount) {
                    listView.setFootViewAddMore(true, false, false);
                }
                if (houseList.isEmpty() || resetData) {
                    houseList.clear();
                    houseList.addAll(0, Arrays.asList(housesArray));
                    if (resetData) {
                        resetData = false;
                    }
                } else {
                    if (isSearchReset) {
                        houseList.clear();
                        houseList.addAll(0, Arrays.asList(housesArray));
                    } else {
                        // In-place refresh keeps deeper pages. E.g. 60 houses loaded, rn 20,
                        // pageSize 20: the first 20 slots are overwritten and 40 kept. With rn 30
                        // only pageSize = 20 slots change. Fewer than rn loaded replaces the whole
                        // list.
                        if (houseList.size() >= searchResult.getRn()) {
                            int count = pageSize <= searchResult.getRn() ? pageSize : searchResult.getRn();
                            for (int i = 0; i < count; i++) {
                                if (i < housesArray.length)
                                    houseList.set(i, housesArray[i]);
                            }
                        } else {
                            houseList.clear();
                            houseList.addAll(0, Arrays.asList(housesArray));
                        }
                        if (refreshing) {
                            refreshing = false;
                        }
                    }
                }
                // Only unfiltered results are cached. A filtered reply sets pendingRefresh and
                // drops the filtered mode once all bar texts are back to defaults.
                if (!isSearchReset) {
                    saveHouseListCache();
                } else {
                    if (isFilterDefault()) {
                        isSearchReset = false;
                    }
                    pendingRefresh = true;
                }
                dataChanged = true;
                uiHandler.sendEmptyMessage(258);
            } else if (!isSearchReset) {
                if (refreshing) {
                    refreshing = false;
                }
                if (houseList.isEmpty()) {
                    uiHandler.sendEmptyMessage(259);
                }
            } else {
                // An empty filtered reply empties the list, sets noResult and shows the empty tip.
                if (resetData) {
                    resetData = false;
                }
                houseList.clear();
                noResult = true;
                emptyTipView.setVisibility(View.VISIBLE);
                pendingRefresh = true;
                dataChanged = true;
                uiHandler.sendEmptyMessage(258);
            }
            // Any MAP_SEARCH_HOUSE reply reopens the filter taps blocked by pendingReset.
            if (pendingReset) {
                pendingReset = false;
            }
        } else if (HttpTag.SEARCH_SETTING.equals(cmd.getTag())) {
            // A usable config is applied, stored per city in CityManager2 with today's date under
            // search_time, and marks hasSearchConfig so filter taps work.
            CitySearchConfig citySearchConfig = (CitySearchConfig) obj;
            if (citySearchConfig != null && citySearchConfig.getCityconf() != null && citySearchConfig.getCityconf().size() > 0) {
                applySearchConfig(citySearchConfig);
                String today = StringUtils2.formatDate(Calendar.getInstance(), "yyyy-MM-dd");
                HousePrefs.putString("search_time", today);
                CityManager2.saveSearchConfig(currentCity.getCityid(), citySearchConfig);
                hasSearchConfig = true;
                if (needCitySearchConfig) {
                    needCitySearchConfig = false;
                }
                uiHandler.sendEmptyMessage(258);
            }
        }
        // Every tag ends here, so pendingRequests holds only commands still in flight.
        removePendingRequest(cmd);
    }

    public void onHttpRecvError(HttpCommand cmd, HttpCode resultCode, String errStr) {
        super.onHttpRecvError(cmd, resultCode, errStr);
        // A failed load-more steps pageIndex back by one and sets the foot view with (true, true,
        // true).
        if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(cmd.getTag())) {
            pageIndex--;
            listView.setFootViewAddMore(true, true, true);
            if (loadingMore) {
                loadingMore = false;
            }
        } else if (HttpTag.MAP_SEARCH_HOUSE.equals(cmd.getTag())) {
            // An unfiltered failure keeps the old houses and sets loadFailed; an empty list or a
            // filtered search posts 259. Busy flags are cleared so onClick accepts taps again.
            if (!isSearchReset) {
                if (houseList.isEmpty()) {
                    uiHandler.sendEmptyMessage(259);
                } else {
                    loadFailed = true;
                    uiHandler.sendEmptyMessage(262);
                }
            } else {
                uiHandler.sendEmptyMessage(259);
            }
            if (resetData) {
                resetData = false;
            }
            if (refreshing) {
                refreshing = false;
            }
            if (pendingReset) {
                pendingReset = false;
            }
        } else if (HttpTag.SEARCH_SETTING.equals(cmd.getTag())) {
            // hasSearchConfig stays false after a config failure, so filter taps remain ignored
            // until a config loads.
            if (needCitySearchConfig) {
                needCitySearchConfig = false;
            }
            uiHandler.sendEmptyMessage(259);
        }
        removePendingRequest(cmd);
    }

    @Override
    public void onHttpRecvCancelled(HttpCommand cmd) {
        super.onHttpRecvCancelled(cmd);
        // Cancellation only clears busy flags; no UI message is posted.
        if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(cmd.getTag())) {
            if (loadingMore) {
                loadingMore = false;
            }
        } else if (HttpTag.MAP_SEARCH_HOUSE.equals(cmd.getTag())) {
            if (resetData) {
                resetData = false;
            }
            if (refreshing) {
                refreshing = false;
            }
            if (pendingReset) {
                pendingReset = false;
            }
        } else if (HttpTag.SEARCH_SETTING.equals(cmd.getTag())) {
            if (needCitySearchConfig) {
                needCitySearchConfig = false;
            }
        }
        removePendingRequest(cmd);
    }

    private void saveHouseListCache() {
        // Written on a background task. cacheLock keeps writes apart. The task writes the
        // searchResult and cache key held when it was queued.
        final SearchHouseList result = searchResult;
        final String key = listCacheKey;
        TaskManager.runInBackground(new Runnable() {

            @Override
            public void run() {
                synchronized (cacheLock) {
                    CacheUtils.writeObject(result, key);
                }
            }
        });
    }

    private SearchHouseList readHouseListCache() {
        // Returns what CacheUtils reads for the current key as a SearchHouseList; loadHouseList
        // treats null as no cache.
        return (SearchHouseList) CacheUtils.readObject(listCacheKey);
    }

    private void addPendingRequest(HttpCommand cmd) {
        // All access to pendingRequests synchronizes on the list itself.
        synchronized (pendingRequests) {
            pendingRequests.add(cmd);
        }
    }

    private void removePendingRequest(HttpCommand cmd) {
        synchronized (pendingRequests) {
            pendingRequests.remove(cmd);
        }
    }

    /**
     * 取消所有未完成的http请求
     */
    private void cancelPendingRequests() {
        // Each command gets cancel(true), then the list is emptied. A later callback for a
        // cancelled command then finds nothing to remove.
        synchronized (pendingRequests) {
            Iterator<HttpCommand> iterator = pendingRequests.iterator();
            while (iterator.hasNext()) {
                HttpCommand cmd = iterator.next();
                cmd.cancel(true);
            }
            pendingRequests.clear();
        }
    }

    /**
     * 清空房源列表并取消所有未完成的http请求
     */
    private void clearHouseList() {
        // Also cancels requests, so replies for the discarded list are not awaited.
        if (houseList != null) {
            houseList.clear();
        }
        cancelPendingRequests();
    }

    /**
     * updateListAdapter
     */
    @Override
    protected void updateListAdapter() {
        // The first call creates HouseChannelAdapter and sets it on the list. Later calls give it
        // an empty list and scroll to just below the headers.
        if (listAdapter == null) {
            listAdapter = new HouseChannelAdapter(this, context, listView);
            listAdapter.setChannel(channel);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setData(new ArrayList<Item>());
            listAdapter.notifyDataSetChanged();
            listView.setSelectionAfterHeaderView();
        }
    }

    /**
     * 分类选择点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Taps are ignored until a search config is loaded, and while a search, load-more, config
        // request or filter search is in flight. The floating and header copies of each filter
        // open the same dialog.
        if (hasSearchConfig && !resetData && !loadingMore && !refreshing && !needCitySearchConfig && !pendingReset) {
            /* 添加上报信息 */
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("city", currentCity.getChannel());
            prop.setProperty("cityname", currentCity.getCityname());
            if (regionLayout == view || regionLayoutHeader == view) {
                // 区域
                ReportManager.reportEvent(context, "qqhouse_card_regionoption_clicknum", prop);
                showRegionDialog();
            } else if (houseTypeLayout == view || houseTypeLayoutHeader == view) {
                // 户型
                ReportManager.reportEvent(context, "qqhouse_card_propertyoption_clicknum", prop);
                showHouseTypeDialog();
            } else if (priceLayout == view || priceLayoutHeader == view) {
                // 价格
                ReportManager.reportEvent(context, "qqhouse_card_priceoption_clicknum", prop);
                showPriceDialog();
            } else if (orderByLayout == view || orderByLayoutHeader == view) {
                // 排序显示
                ReportManager.reportEvent(context, "qqhouse_card_orderoption_clicknum", prop);
                showOrderByDialog();
            }
        }
    }

    /**
     * 排序对话
     */
    private void showOrderByDialog() {
        // No null check here: orderByCondition is rebuilt by applySearchConfig, and onClick
        // requires hasSearchConfig.
        highlightFilter("orderby");

        OrderByDialog dia = new OrderByDialog((Activity) context);
        dia.setData(orderByValues, orderByCondition);
        dia.setFilterListener(this);
        dia.show();
    }

    /**
     * 价格对话
     */
    private void showPriceDialog() {
        highlightFilter("price");

        // Created on first open with its name and param; the dialog gets it together with the
        // option list.
        if (priceCondition == null) {
            priceCondition = new SearchCondition();
            priceCondition.setName(context.getString(R.string.search_condition_price));
            priceCondition.setParam("price");
        }
        ConditionDialog dia = new ConditionDialog((Activity) context);
        dia.setData(priceValues, priceCondition);
        dia.setFilterListener(this);
        dia.show();
    }

    /**
     * 户型对话
     */
    private void showHouseTypeDialog() {
        highlightFilter("housetype");

        // House type uses OrderByDialog like sorting, while region and price use ConditionDialog.
        if (houseTypeCondition == null) {
            houseTypeCondition = new SearchCondition();
            houseTypeCondition.setName(context.getString(R.string.search_condition_housetype));
            houseTypeCondition.setParam("housetype");
        }
        OrderByDialog dia = new OrderByDialog((Activity) context);
        dia.setData(houseTypeValues, houseTypeCondition);
        dia.setFilterListener(this);
        dia.show();
    }

    /**
     * 区域对话
     */
    private void showRegionDialog() {
        highlightFilter("region");

        if (regionCondition == null) {
            regionCondition = new SearchCondition();
            regionCondition.setName(context.getString(R.string.search_condition_region));
            regionCondition.setParam("region");
        }
        ConditionDialog dia = new ConditionDialog((Activity) context);
        dia.setData(regionValues, regionCondition);
        dia.setFilterListener(this);
        dia.show();
    }

    /**
     * Assumes every filter layout holds its TextView at child 0 and its ImageView at child 1. An
     * unknown type changes nothing; a known one colors both bars.
     */
    private void highlightFilter(String type) {
        TextView tv1 = null;
        ImageView iv1 = null;
        TextView tv2 = null;
        ImageView iv2 = null;

        if ("region".equals(type)) {
            tv1 = (TextView) regionLayout.getChildAt(0);
            iv1 = (ImageView) regionLayout.getChildAt(1);
            tv2 = (TextView) regionLayoutHeader.getChildAt(0);
            iv2 = (ImageView) regionLayoutHeader.getChildAt(1);

        } else if ("housetype".equals(type)) {
            tv1 = (TextView) houseTypeLayout.getChildAt(0);
            iv1 = (ImageView) houseTypeLayout.getChildAt(1);
            tv2 = (TextView) houseTypeLayoutHeader.getChildAt(0);
            iv2 = (ImageView) houseTypeLayoutHeader.getChildAt(1);

        } else if ("price".equals(type)) {
            tv1 = (TextView) priceLayout.getChildAt(0);
            iv1 = (ImageView) priceLayout.getChildAt(1);
            tv2 = (TextView) priceLayoutHeader.getChildAt(0);
            iv2 = (ImageView) priceLayoutHeader.getChildAt(1);

        } else if ("orderby".equals(type)) {
            tv1 = (TextView) orderByLayout.getChildAt(0);
            iv1 = (ImageView) orderByLayout.getChildAt(1);
            tv2 = (TextView) orderByLayoutHeader.getChildAt(0);
            iv2 = (ImageView) orderByLayoutHeader.getChildAt(1);
        }

        if (tv1 != null) {
            tv1.setTextColor(Color.parseColor("#2b61c0"));
            tv2.setTextColor(Color.parseColor("#2b61c0"));
        }
        if (iv1 != null) {
            iv1.setImageResource(R.drawable.new_house_arrow_pressed);
            iv2.setImageResource(R.drawable.new_house_arrow_pressed);
        }
    }

    @Override
    public void onFilterChanged(String type) {
        // updateFilterTexts also sets index from orderByCondition, so the search below uses the
        // chosen sort.
        resetFilterColors();
        updateFilterTexts();

        // 筛选条件更新完毕，请求数据
        pageIndex = 1;
        if (isFilterDefault()) {
            searchConditionBar.setVisibility(View.INVISIBLE);
        }
        requestHouses();
        // Set after the request is queued. They mark the coming reply as a filtered search, so it
        // replaces the list and is not cached.
        pendingReset = true;
        isSearchReset = true;
    }

    @Override
    public void onFilterReset() {
        // Only colors are restored; texts and conditions stay as they are.
        resetFilterColors();
    }

    private void resetFilterColors() {
        // Uses the same child layout as highlightFilter and resets all eight labels and arrows of
        // both bars to normal.
        TextView tv = (TextView) regionLayout.getChildAt(0);
        TextView tv0 = (TextView) houseTypeLayout.getChildAt(0);
        TextView tv1 = (TextView) priceLayout.getChildAt(0);
        TextView tv2 = (TextView) orderByLayout.getChildAt(0);
        ImageView iv = (ImageView) regionLayout.getChildAt(1);
        ImageView iv0 = (ImageView) houseTypeLayout.getChildAt(1);
        ImageView iv1 = (ImageView) priceLayout.getChildAt(1);
        ImageView iv2 = (ImageView) orderByLayout.getChildAt(1);

        TextView tv_h = (TextView) regionLayoutHeader.getChildAt(0);
        TextView tv0_h = (TextView) houseTypeLayoutHeader.getChildAt(0);
        TextView tv1_h = (TextView) priceLayoutHeader.getChildAt(0);
        TextView tv2_h = (TextView) orderByLayoutHeader.getChildAt(0);

        ImageView iv_h = (ImageView) regionLayoutHeader.getChildAt(1);
        ImageView iv0_h = (ImageView) houseTypeLayoutHeader.getChildAt(1);
        ImageView iv1_h = (ImageView) priceLayoutHeader.getChildAt(1);
        ImageView iv2_h = (ImageView) orderByLayoutHeader.getChildAt(1);

        int color = Color.parseColor("#747474");
        tv.setTextColor(color);
        tv0.setTextColor(color);
        tv1.setTextColor(color);
        tv2.setTextColor(color);
        iv.setImageResource(R.drawable.new_house_arrow_normal);
        iv0.setImageResource(R.drawable.new_house_arrow_normal);
        iv1.setImageResource(R.drawable.new_house_arrow_normal);
        iv2.setImageResource(R.drawable.new_house_arrow_normal);

        tv_h.setTextColor(color);
        tv0_h.setTextColor(color);
        tv1_h.setTextColor(color);
        tv2_h.setTextColor(color);
        iv_h.setImageResource(R.drawable.new_house_arrow_normal);
        iv0_h.setImageResource(R.drawable.new_house_arrow_normal);
        iv1_h.setImageResource(R.drawable.new_house_arrow_normal);
        iv2_h.setImageResource(R.drawable.new_house_arrow_normal);
    }

    private void updateFilterTexts() {
        if (regionCondition != null) {
            String content = regionCondition.getContent();
            // Empty content or "不限" shows the filter's name instead of a value.
            if (!TextUtils.isEmpty(content) && !"不限".equals(content)) {
                regionText.setText(content); // 显示筛选条件值
                regionTextHeader.setText(content); // 显示筛选条件值
            } else {
                regionText.setText(R.string.search_condition_region); // 显示筛选条件名
                regionTextHeader.setText(R.string.search_condition_region); // 显示筛选条件名
            }
        }

        if (priceCondition != null) {
            // The price id is "low_high". "_100" shows 100 plus the below string, and "300_" shows
            // 300 plus the above string. "100_300" shows each end followed by the yuan string,
            // joined by "-". An id starting with "_" that contains "不限" shows the name.
            String id = priceCondition.getId();
            String price = "";
            if (!TextUtils.isEmpty(id)) {
                if (id.startsWith("_") && id.contains("不限")) {
                    price = "";
                } else if (id.startsWith("_")) {
                    price = id.substring(id.indexOf("_") + 1) + context.getString(R.string.search_condition_below);
                } else if (id.endsWith("_")) {
                    price = id.substring(0, id.indexOf("_")) + context.getString(R.string.search_condition_above);
                } else {
                    String price1 = id.substring(0, id.indexOf("_")) + context.getString(R.string.search_condition_yuan);
                    String price2 = id.substring(id.indexOf("_") + 1) + context.getString(R.string.search_condition_yuan);
                    price = price1 + "-" + price2;
                }
            }
            if (!TextUtils.isEmpty(price) && !"不限".equals(price)) {
                priceText.setText(price); // 显示筛选条件值
                priceTextHeader.setText(price); // 显示筛选条件值
            } else {
                priceText.setText(R.string.search_condition_price); // 显示筛选条件名
                priceTextHeader.setText(R.string.search_condition_price); // 显示筛选条件名
            }
        }

        if (houseTypeCondition != null) {
            String content = houseTypeCondition.getContent();
            if (!TextUtils.isEmpty(content) && !"不限".equals(content)) {
                houseTypeText.setText(content); // 显示筛选条件值
                houseTypeTextHeader.setText(content); // 显示筛选条件值
            } else {
                houseTypeText.setText(R.string.search_condition_housetype); // 显示筛选条件名
                houseTypeTextHeader.setText(R.string.search_condition_housetype);
            }
        }
        if (orderByCondition != null) {
            // The id becomes the sort index sent by requestHouses, e.g. "价格由高到低" carries 8.
            index = Integer.valueOf(orderByCondition.getId());
            String content = orderByCondition.getContent();
            if (!TextUtils.isEmpty(content)) {
                orderByText.setText(content);// 显示筛选条件值
                orderByTextHeader.setText(content);// 显示筛选条件值
            } else {
                orderByText.setText(R.string.search_condition_orderby); // 显示筛选条件名
                orderByTextHeader.setText(R.string.search_condition_orderby);
            }
        }
    }

    private void applySearchConfig(CitySearchConfig citySearchConfig) {
        // Only region, housetype and price params are read; a later entry with the same param
        // replaces an earlier one.
        for (int i = 0; i < citySearchConfig.getCityconf().size(); i++) {
            SearchCondition condition = (SearchCondition) citySearchConfig.getCityconf().get(i);
            if (condition != null) {
                String ph = condition.getParam();
                if ("region".equals(ph)) {
                    regionValues = condition.getValue();
                } else if ("housetype".equals(ph)) {
                    houseTypeValues = condition.getValue();
                } else if ("price".equals(ph)) {
                    priceValues = condition.getValue();
                }
            }
        }
        // The sort options are fixed, with ids 0, 8, 9 and 4, and orderByCondition restarts at id
        // 0 on every config.
        orderByValues = new ArrayList<SearchConditionValue>();
        SearchConditionValue v1 = new SearchConditionValue();
        v1.setId(String.valueOf(0));
        v1.setName("默认排序");
        orderByValues.add(v1);
        SearchConditionValue v2 = new SearchConditionValue();
        v2.setId(String.valueOf(8));
        v2.setName("价格由高到低");
        orderByValues.add(v2);
        SearchConditionValue v3 = new SearchConditionValue();
        v3.setId(String.valueOf(9));
        v3.setName("价格由低到高");
        orderByValues.add(v3);
        SearchConditionValue v4 = new SearchConditionValue();
        v4.setId(String.valueOf(4));
        v4.setName("开盘时间由近到远");
        orderByValues.add(v4);

        orderByCondition = new SearchCondition();
        orderByCondition.setName(context.getString(R.string.search_condition_orderby));
        orderByCondition.setParam("orderby");
        orderByCondition.setId(String.valueOf(0));
    }

    /**
     * 获取搜索条件配置
     */
    final void requestSearchConfig() {
        HttpCommand cmd = HouseRequestFactory.getInstance().createSearchConfigRequest(currentCity.getCityid());
        addPendingRequest(cmd);
        TaskManager.startHttpTask(cmd, this);
    }

    private boolean isFilterDefault() {
        // Compares only the floating bar texts with the default names; the header copies always
        // get the same text.
        return (getResources().getString(R.string.search_condition_region).equals(regionText.getText())
                && getResources().getString(R.string.search_condition_price).equals(priceText.getText())
                && getResources().getString(R.string.search_condition_housetype).equals(houseTypeText.getText())
                && getResources().getString(R.string.search_condition_orderby).equals(orderByText.getText()));
    }

    private void applyFilterBarTheme() {
        // Sets fixed colors and backgrounds, then clears any highlighted filter.
        searchConditionBar.setBackgroundColor(Color.parseColor("#F0F0F0"));

        searchConditionHeader.setBackgroundColor(Color.parseColor("#f0f0f0"));

        regionLayout.setBackgroundResource(R.drawable.search_bar_left);
        houseTypeLayout.setBackgroundResource(R.drawable.search_bar_middle);
        priceLayout.setBackgroundResource(R.drawable.search_bar_middle);
        orderByLayout.setBackgroundResource(R.drawable.search_bar_right);

        regionLayoutHeader.setBackgroundResource(R.drawable.search_bar_left);
        houseTypeLayoutHeader.setBackgroundResource(R.drawable.search_bar_middle);
        priceLayoutHeader.setBackgroundResource(R.drawable.search_bar_middle);
        orderByLayoutHeader.setBackgroundResource(R.drawable.search_bar_right);

        resetFilterColors();
    }

    @Override
    public void onLoadEvent(LoadEvent event) {
        super.onLoadEvent(event);
        // Nothing changes when listView is null. Otherwise a successful event sets load state 0 on
        // the house adapter and a failure sets 1.
        if (houseListAdapter != null) {
            if (listView == null) {
                return;
            }
            if (event.isSuccess()) {
                houseListAdapter.setLoadState(0);
            } else {
                houseListAdapter.setLoadState(1);
            }
        }
    }

    private void showDefaultFilterTexts() {
        // Each view is null-checked, so this can run before initViews or initHeadViews has built
        // it.
        if (regionText != null) {
            regionText.setText(getResources().getString(R.string.search_condition_region)); // 显示筛选条件名
        }
        if (regionTextHeader != null) {
            regionTextHeader.setText(getResources().getString(R.string.search_condition_region)); // 显示筛选条件名
        }
        if (houseTypeText != null) {
            houseTypeText.setText(getResources().getString(R.string.search_condition_housetype)); // 显示筛选条件名
        }
        if (houseTypeTextHeader != null) {
            houseTypeTextHeader.setText(getResources().getString(R.string.search_condition_housetype)); // 显示筛选条件名
        }
        if (priceText != null) {
            priceText.setText(getResources().getString(R.string.search_condition_price)); // 显示筛选条件名
        }
        if (priceTextHeader != null) {
            priceTextHeader.setText(getResources().getString(R.string.search_condition_price)); // 显示筛选条件名
        }
        if (orderByText != null) {
            orderByText.setText(getResources().getString(R.string.search_condition_orderby)); // 显示筛选条件名
        }
        if (orderByTextHeader != null) {
            orderByTextHeader.setText(getResources().getString(R.string.search_condition_orderby)); // 显示筛选条件名
        }
    }

    @Override
    public void onFilterDismiss() {
        resetFilterColors();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The prompt and polling stop while paused; onResume builds them again if still needed.
        if (locationDialog != null) {
            locationDialog.cancel();
            locationDialog = null;
        }
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
        }

        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", currentCity.getChannel());
        prop.setProperty("cityname", currentCity.getCityname());
        ReportManager.endTimeEvent(context, "qqhouse_card_time", prop);
    }

    static {
        LOG_TAG = HouseChannelContentView.class.getSimpleName();
        isNationwide = false;
    }
}
