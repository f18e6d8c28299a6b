/*
 * Shows a paged list of new housing projects for the current city, filtered by region, price,
 * house type and sort order. On creation it reads an optional search condition from the intent. It
 * then takes filter options from a per-city cache, or requests them, and requests the first page
 * of houses and the top-count banner data. Network replies come back through onHttpRecvOK and
 * onHttpRecvError, keyed by command tag; they update houses, page, total and pageCount and post
 * message codes to handler. Filter dialogs report back through HouseFilterListener, and each
 * change restarts at page 1 and fetches again. The list-header filter bar and the sticky bar share
 * the same condition objects and always show the same labels.
 */
package com.tencent.reading.house.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.adapter.HouseListAdapter;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.CitySearchConfig;
import com.tencent.reading.house.model.House;
import com.tencent.reading.house.model.HouseCount;
import com.tencent.reading.house.model.HouseTopCount;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchConditionValue;
import com.tencent.reading.house.model.SearchHouseList;
import com.tencent.reading.house.view.ConditionDialog;
import com.tencent.reading.house.view.HouseFilterListener;
import com.tencent.reading.house.view.OrderByDialog;
import com.tencent.reading.house.view.SearchResultEmptyTipView;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.SharedPrefHelper;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

/**
 * One onClick serves the search button, both filter bars and the two banner rows; it tells them
 * apart by comparing the clicked view to each field.
 */
public class NewHouseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HouseFilterListener{
    /**
     * Rows behind the list: a first-page reply replaces its contents and a load-more reply appends
     * to it. onItemClick indexes it after subtracting the list's header count.
     */
    List<House> houses = null;
    HouseListAdapter adapter = null;
    private SearchCondition regionCondition = null;
    private SearchCondition priceCondition = null;
    private SearchCondition housetypeCondition = null;
    private SearchCondition orderbyCondition = null;
    /**
     * Set only when the intent carries "search_condition". It is then passed unchanged into every
     * house-list request.
     */
    SearchCondition searchCondition = null; // 从搜索页面接收过来的搜索条件
    /**
     * Sort id sent as a string with every list request. It starts at 0, becomes 7 when launched
     * with a search condition, and is overwritten from orderbyCondition's id each time
     * refreshConditionTexts runs.
     */
    private int orderbyId = 0;
    private City city = null;
    /**
     * One-based. It is set from each list reply, raised by loadMoreHouses before a request, and
     * lowered again if that load-more request fails.
     */
    int page = 1; // 当前页码
    /**
     * Derived as ceil(total / pageSize); with total 23 and pageSize 10 it is 3.
     */
    private int pageCount = 0; // 总页码
    private int pageSize = 10;
    int total = 0; // 总共结果个数
    HouseCount topCount = null;
    /**
     * Only dispatchTouchEvent uses these, to detect a rightward swipe between a press and its
     * release.
     */
    private float downX, downY, upX, upY; // 记录手指按下、抬起时的横坐标、纵坐标
    protected boolean autoRefresh = true;
    protected boolean showEmptyTip = true;
    protected boolean fromCache = false;
    protected boolean canLoadMore = true;
    /**
     * Receives the message codes 256, 258, 259 and 260 sent from this class, and also runs the
     * Runnable posted after the search settings arrive.
     */
    Handler handler = new HouseHandler(this);
    private Button backButton;
    private RelativeLayout titleLayout;
    private TextView titleText;
    /**搜索按钮*/
    private ImageView searchButton;
    /** 吸顶搜索条 */
    ViewGroup searchBar;
    /** list的搜索条 */
    private ViewGroup headerSearchBar;
    /** 地区 */
    private RelativeLayout regionLayout;
    /** 均价 */
    private RelativeLayout priceLayout;
    /** 户型 */
    private RelativeLayout housetypeLayout;
    /** 排序 */
    private RelativeLayout orderbyLayout;
    /** 地区 */
    private TextView regionText;
    /** 均价 */
    private TextView priceText;
    /** 户型 */
    private TextView housetypeText;
    /** 排序 */
    private TextView orderbyText;
    /** 地区 */
    private RelativeLayout headerRegionLayout;
    /** 均价 */
    private RelativeLayout headerPriceLayout;
    /** 户型 */
    private RelativeLayout headerHousetypeLayout;
    /** 排序 */
    private RelativeLayout headerOrderbyLayout;
    /** 地区 */
    private TextView headerRegionText;
    /** 均价 */
    private TextView headerPriceText;
    /** 户型 */
    private TextView headerHousetypeText;
    /** 排序 */
    private TextView headerOrderbyText;
    /**添加容器*/
    LinearLayout labelLayout;
    /**楼盘团*/
    RelativeLayout groupLayout;
    /**本月开盘*/
    RelativeLayout benyueLayout;
    /**楼盘团文字*/
    private TextView groupText;
    /**本月开盘文字*/
    private TextView benyueText;
    /** 具体数字 */
    TextView groupNumText;
    /** 具体数字 */
    TextView openNumText;
    /** 上下状态分隔线 */
    RelativeLayout dividerLayout;
    /** 头部图片 */
    private ImageView groupIcon;
    /** 头部图片 */
    private ImageView benyueIcon;
    /** 右侧箭头*/
    private ImageView rightArrowIcon;
    /** 右侧箭头*/
    private ImageView rightArrowIcon1;
    /**list*/
    PullRefreshListView listView;
    /**刷新*/
    PullToRefreshFrameLayout refreshLayout;
    /** emptyTip */
    SearchResultEmptyTipView emptyTipView;
    /**全局搜索条件*/
    private List<SearchConditionValue> regionValues, priceValues, housetypeValues, orderbyValues;

    /**
     * The order is required: views must exist before listeners are bound, and loadData sets city
     * before the report below reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house);
        initViews();
        bindListeners();
        loadData();
        // city is assigned inside loadData, so building these report properties must stay after
        // that call.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.reportClick(this, "qqhouse_newhouse_clicknum", prop);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The duration report uses the same event name here and in onPause, so the two calls
        // bracket the time the screen is visible.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.reportDuration(this, "qqhouse_card_findnewhouse_time", prop);
        // Redraws the rows on return, since items may need to reflect changes made in screens
        // opened from here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.reportDuration(this, "qqhouse_card_findnewhouse_time", prop);
    }

    /**
     * Looks up the title, the sticky filter bar and the list. It then adds three list headers in
     * this order: the top-count banner, a second copy of the filter bar and the empty-result tip.
     * These three headers shift every adapter position used in onItemClick.
     */
    private void initViews() {
        titleLayout = (RelativeLayout)findViewById(R.id.newHouseTitle);
        titleText = (TextView)findViewById(R.id.house_titile);
        titleText.setText(R.string.new_house_title);
        backButton = (Button) findViewById(R.id.house_btn_back);
        searchButton = (ImageView) findViewById(R.id.house_research);
        searchBar = (ViewGroup)findViewById(R.id.search_condition_bar);

        // The sticky bar starts invisible. Only the header copy inside the list shows until
        // something else changes the sticky bar's visibility.
        searchBar.setVisibility(View.INVISIBLE);
        regionLayout = (RelativeLayout) findViewById(R.id.layout_region);
        priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
        housetypeLayout = (RelativeLayout) findViewById(R.id.layout_housetype);
        orderbyLayout = (RelativeLayout) findViewById(R.id.layout_orderby);
        regionText = (TextView) findViewById(R.id.txt_region);
        priceText = (TextView) findViewById(R.id.tv_price);
        housetypeText = (TextView) findViewById(R.id.txt_housetype);
        orderbyText = (TextView) findViewById(R.id.txt_orderby);

        refreshLayout = (PullToRefreshFrameLayout)findViewById(R.id.new_house_listview);
        // The list view is owned by the pull-to-refresh layout; this activity only holds a
        // reference to it.
        listView = refreshLayout.getPullToRefreshListView();

        View headerLayout = View.inflate(this, R.layout.layout_newhouse_header, null);
        labelLayout = (LinearLayout)headerLayout.findViewById(R.id.layout_label_tou);
        groupLayout = (RelativeLayout)headerLayout.findViewById(R.id.rlt_group);
        benyueLayout = (RelativeLayout)headerLayout.findViewById(R.id.rlt_benyue_open);
        groupText = (TextView)headerLayout.findViewById(R.id.txt_group);
        benyueText = (TextView)headerLayout.findViewById(R.id.txt_benyue);
        groupNumText = (TextView)headerLayout.findViewById(R.id.txt_group_num);
        openNumText = (TextView)headerLayout.findViewById(R.id.txt_open_num);
        dividerLayout = (RelativeLayout)headerLayout.findViewById(R.id.top_divider_line);
        groupIcon = (ImageView)headerLayout.findViewById(R.id.img_group);
        benyueIcon = (ImageView)headerLayout.findViewById(R.id.img_benyue);
        rightArrowIcon = (ImageView)headerLayout.findViewById(R.id.img_right_arrow);
        rightArrowIcon1 = (ImageView)headerLayout.findViewById(R.id.img_right_arrow1);
        listView.addHeaderView(headerLayout);

        // Inflated separately, so these views are distinct objects from the sticky bar's, even
        // though both layouts use the same ids.
        View headerSearchLayout = View.inflate(this, R.layout.new_house_header, null);
        headerSearchBar = (ViewGroup)headerSearchLayout.findViewById(R.id.search_condition_bar);
        headerRegionLayout = (RelativeLayout) headerSearchLayout.findViewById(R.id.layout_region);
        headerPriceLayout = (RelativeLayout) headerSearchLayout.findViewById(R.id.layout_price);
        headerHousetypeLayout = (RelativeLayout) headerSearchLayout.findViewById(R.id.layout_housetype);
        headerOrderbyLayout = (RelativeLayout) headerSearchLayout.findViewById(R.id.layout_orderby);
        headerRegionText = (TextView) headerSearchLayout.findViewById(R.id.txt_region);
        headerPriceText = (TextView) headerSearchLayout.findViewById(R.id.tv_price);
        headerHousetypeText = (TextView) headerSearchLayout.findViewById(R.id.txt_housetype);
        headerOrderbyText = (TextView) headerSearchLayout.findViewById(R.id.txt_orderby);
        listView.addHeaderView(headerSearchLayout);

        // 空提示内容
        emptyTipView = new SearchResultEmptyTipView(this);
        // The tip sits in its own FrameLayout header and starts GONE, so the header slot exists
        // even while no tip is shown.
        FrameLayout container = new FrameLayout(this);
        container.addView(emptyTipView);
        listView.addHeaderView(container);
        emptyTipView.setVisibility(View.GONE);

        adapter = new HouseListAdapter(this, listView);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Every listener object below receives this activity, so scrolling, footer taps, touches,
        // retries and title taps can call back into its methods and fields.
        backButton.setOnClickListener(new BackClickListener2(this));
        groupLayout.setOnClickListener(this);
        benyueLayout.setOnClickListener(this);

        searchButton.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        housetypeLayout.setOnClickListener(this);
        orderbyLayout.setOnClickListener(this);
        // Header-bar taps go through the same onClick as the sticky bar. They differ only in which
        // bar gets highlighted.
        headerRegionLayout.setOnClickListener(this);
        headerPriceLayout.setOnClickListener(this);
        headerHousetypeLayout.setOnClickListener(this);
        headerOrderbyLayout.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ScrollListener(this));
        listView.setOnClickFootViewListener(new FootClickListener(this));
        listView.setOnTouchListener(new ListTouchListener(this));

        refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));

        titleLayout.setOnClickListener(new TitleClickListener(this));
    }

    private void loadData() {
        Intent intent = getIntent();
        // A non-null extra switches the title, stores the condition for every later request and
        // sets sort id 7.
        SearchCondition searchCondition = (SearchCondition) intent.getSerializableExtra("search_condition");
        if (searchCondition != null) {
            titleText.setText(R.string.house_channel_tencent);
            this.searchCondition = searchCondition;
            orderbyId = 7;
        }
        houses = new ArrayList<House>();
        // city must be set here, before any request, because every request and report reads its id
        // or channel.
        city = CityManager.getInstance().getCurrentCity();
        // 满足条件，发请求获取房源设置、房源数量
        Calendar calendar = Calendar.getInstance();
        // When today's formatted date differs from the value stored under "search_time", or
        // nothing is stored there, the per-city key is cleared. The SEARCH_SETTING reply writes
        // today's date under "search_time".
        String calendarString = StringUtils2.formatDate(calendar, "yyyy-MM-dd");
        String today = SharedPrefHelper.get("search_time");
        if (calendarString != null && !calendarString.equals(today)) {
            SharedPrefHelper.put("search_time" + city.getCityid(), "");
        }
        // 从缓存取条件,没有的话再请求
        CitySearchConfig config = CityManager2.getSearchConfig(city.getCityid());
        if (config != null && config.getCityconf() != null && config.getCityconf().size() > 0) {
            applySearchConfig(config);
            page = 1;
            // Message 256 is sent before page 1 is requested, and the SEARCH_SETTING path sends it
            // in the same order.
            handler.sendEmptyMessage(256);
            requestHouseList();
        } else {
            requestSearchSetting();
        }
        // The banner counts are requested in both branches, independently of the list.
        requestTopCount();
    }

    /**
     * Copies the value lists for "region", "housetype" and "price" from the config. Null entries
     * and other params are skipped, and a repeated param overwrites the earlier one. It then
     * builds the four fixed sort options and a fresh orderbyCondition with id 0, so each call
     * discards any earlier sort choice.
     */
    private void applySearchConfig(CitySearchConfig config) {
        for (int i = 0; i < config.getCityconf().size(); i++){
            SearchCondition sc = config.getCityconf().get(i);
            if (sc == null) {
                continue;
            }
            String param = sc.getParam();
            if ("region".equals(param)) {
                regionValues = sc.getValue();
            } else if ("housetype".equals(param)) {
                housetypeValues = sc.getValue();
            } else if ("price".equals(param)) {
                priceValues = sc.getValue();
            }
        }
        // The sort options are built locally rather than read from the config. Their ids 0, 8, 9
        // and 4 become the orderby value sent with requests.
        orderbyValues = new ArrayList<SearchConditionValue>();
        SearchConditionValue v2 = new SearchConditionValue();
        v2.setId(String.valueOf(0));
        v2.setName("默认排序");
        orderbyValues.add(v2);
        SearchConditionValue v3 = new SearchConditionValue();
        v3.setId(String.valueOf(8));
        v3.setName("价格由高到低");
        orderbyValues.add(v3);
        SearchConditionValue v4 = new SearchConditionValue();
        v4.setId(String.valueOf(9));
        v4.setName("价格由低到高");
        orderbyValues.add(v4);
        SearchConditionValue v5 = new SearchConditionValue();
        v5.setId(String.valueOf(4));
        v5.setName("开盘时间由近到远");
        orderbyValues.add(v5);

        orderbyCondition = new SearchCondition();
        orderbyCondition.setName(getString(R.string.search_condition_orderby));
        orderbyCondition.setParam("orderby");
        // The id must be numeric, because refreshConditionTexts parses it with Integer.valueOf.
        orderbyCondition.setId(String.valueOf(0));
    }

    private void requestSearchSetting() {
        // This activity is passed as the callback, so the result comes back in onHttpRecvOK or
        // onHttpRecvError under the SEARCH_SETTING tag.
        HttpCommand cmd = HouseRequestFactory.getInstance().createSearchSettingCommand(city.getCityid());
        TaskManager.execute(cmd, this);
    }

    final void requestTopCount() {
        // The result is handled under HOUSE_LIST_TOP_COUNT, where it fills the banner on success
        // or hides it when empty. Errors for it are ignored.
        HttpCommand cmd = HouseRequestFactory.getInstance().createTopCountCommand(city.getCityid());
        TaskManager.execute(cmd, this);
    }

    @Override
    public void onClick(View v) {
        // Report properties are built on every click, even though only some branches send them.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        if (searchButton == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_searchoption_clicknum", prop);
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("is_from_newhouse", true);
            startActivity(intent);
        } else if (regionLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_regionoption_clicknum", prop);
            // Highlighting happens before the dialog opens. onFilterDismissed, onConditionReset
            // and onConditionChanged each clear it later through resetConditionColors.
            highlightCondition("region");
            // The condition object is created on the first tap and kept afterwards. The same
            // object goes to the dialog, is read by refreshConditionTexts and is passed into every
            // list request.
            if (regionCondition == null) {
                regionCondition = new SearchCondition();
                regionCondition.setName(getString(R.string.search_condition_region));
                regionCondition.setParam("region");
            }
            // Region and price use ConditionDialog, while house type and sort order use
            // OrderByDialog. Each dialog gets this activity as its filter listener.
            ConditionDialog dialog = new ConditionDialog(this);
            dialog.setConditions(regionValues, regionCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if (housetypeLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_propertyoption_clicknum", prop);
            highlightCondition("housetype");
            if (housetypeCondition == null) {
                housetypeCondition = new SearchCondition();
                housetypeCondition.setName(getString(R.string.search_condition_housetype));
                housetypeCondition.setParam("housetype");
            }
            OrderByDialog dialog = new OrderByDialog(this);
            dialog.setConditions(housetypeValues, housetypeCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if (priceLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_priceoption_clicknum", prop);
            highlightCondition("price");
            if (priceCondition == null) {
                priceCondition = new SearchCondition();
                priceCondition.setName(getString(R.string.search_condition_price));
                priceCondition.setParam("price");
            }
            ConditionDialog dialog = new ConditionDialog(this);
            dialog.setConditions(priceValues, priceCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if (orderbyLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_orderoption_clicknum", prop);
            highlightCondition("orderby");
            // orderbyCondition is not created lazily here. It comes only from applySearchConfig.
            OrderByDialog dialog = new OrderByDialog(this);
            dialog.setConditions(orderbyValues, orderbyCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if(headerRegionLayout == v){
            ReportManager.reportClick(this, "qqhouse_newhouse_regionoption_clicknum", prop);
            // The header branches repeat the sticky-bar branches. They share the same condition
            // objects, so a choice made from either bar appears on both.
            highlightHeaderCondition("region");
            if (regionCondition == null) {
                regionCondition = new SearchCondition();
                regionCondition.setName(getString(R.string.search_condition_region));
                regionCondition.setParam("region");
            }
            ConditionDialog dialog = new ConditionDialog(this);
            dialog.setConditions(regionValues, regionCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if(headerHousetypeLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_propertyoption_clicknum", prop);
            highlightHeaderCondition("housetype");
            if (housetypeCondition == null) {
                housetypeCondition = new SearchCondition();
                housetypeCondition.setName(getString(R.string.search_condition_housetype));
                housetypeCondition.setParam("housetype");
            }
            OrderByDialog dialog = new OrderByDialog(this);
            dialog.setConditions(housetypeValues, housetypeCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if(headerPriceLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_priceoption_clicknum", prop);
            highlightHeaderCondition("price");
            if (priceCondition == null) {
                priceCondition = new SearchCondition();
                priceCondition.setName(getString(R.string.search_condition_price));
                priceCondition.setParam("price");
            }
            ConditionDialog dialog = new ConditionDialog(this);
            dialog.setConditions(priceValues, priceCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if(headerOrderbyLayout == v) {
            ReportManager.reportClick(this, "qqhouse_newhouse_orderoption_clicknum", prop);
            highlightHeaderCondition("orderby");
            OrderByDialog dialog = new OrderByDialog(this);
            dialog.setConditions(orderbyValues, orderbyCondition);
            dialog.setFilterListener(this);
            dialog.show();
        } else if(groupLayout == v) { // 楼盘团
            ReportManager.reportClick(this, "qqhouse_newhouse_housegroup_clicknum", prop);
            // Both banner rows pass "is_from_newhouse". The monthly row also sets
            // "this_month_open" for SearchResultActivity.
            Intent intent = new Intent(this, GroupActivity.class);
            intent.putExtra("is_from_newhouse", true);
            startActivity(intent);
        } else if(benyueLayout == v) { // 本月开盘
            ReportManager.reportClick(this, "qqhouse_newhouse_monthhouse_clicknum", prop);
            Intent intent = new Intent();
            intent.putExtra("this_month_open", true);
            intent.putExtra("is_from_newhouse", true);
            intent.setClass(this, SearchResultActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onConditionChanged(String condition) {
        resetConditionColors();
        refreshConditionTexts();
        page = 1;
        requestHouseList();
    }

    @Override
    public void onConditionReset() {
        resetConditionColors();
    }

    /**
     * 高亮搜索条件
     * @param param
     */
    private void highlightCondition(String param) {
        // Assumes each filter layout holds a TextView at child 0 and an ImageView at child 1;
        // otherwise the casts throw. An unknown param leaves both null and changes nothing.
        TextView tv = null;
        ImageView iv = null;
        if ("region".equals(param)) { // 地区
            tv = (TextView)regionLayout.getChildAt(0);
            iv = (ImageView)regionLayout.getChildAt(1);
        } else if ("housetype".equals(param)) { // 户型
            tv = (TextView)housetypeLayout.getChildAt(0);
            iv = (ImageView)housetypeLayout.getChildAt(1);
        } else if ("price".equals(param)) { // 均价
            tv = (TextView)priceLayout.getChildAt(0);
            iv = (ImageView)priceLayout.getChildAt(1);
        } else if ("orderby".equals(param)) { // 排序
            tv = (TextView)orderbyLayout.getChildAt(0);
            iv = (ImageView)orderbyLayout.getChildAt(1);
        }
        if (tv != null) {
            tv.setTextColor(Color.parseColor("#2b61c0"));
        }
        if (iv != null) {
            iv.setImageResource(R.drawable.new_house_arrow_pressed);
        }
    }

    /**
     * 高亮搜索条件
     * @param param
     */
    private void highlightHeaderCondition(String param) {
        // Same as highlightCondition, but applied to the header copy of the bar.
        TextView tv = null;
        ImageView iv = null;
        if ("region".equals(param)) { // 地区
            tv = (TextView)headerRegionLayout.getChildAt(0);
            iv = (ImageView)headerRegionLayout.getChildAt(1);
        } else if ("housetype".equals(param)) { // 户型
            tv = (TextView)headerHousetypeLayout.getChildAt(0);
            iv = (ImageView)headerHousetypeLayout.getChildAt(1);
        } else if ("price".equals(param)) { // 均价
            tv = (TextView)headerPriceLayout.getChildAt(0);
            iv = (ImageView)headerPriceLayout.getChildAt(1);
        } else if ("orderby".equals(param)) { // 排序
            tv = (TextView)headerOrderbyLayout.getChildAt(0);
            iv = (ImageView)headerOrderbyLayout.getChildAt(1);
        }
        if (tv != null) {
            tv.setTextColor(Color.parseColor("#2b61c0"));
        }
        if (iv != null) {
            iv.setImageResource(R.drawable.new_house_arrow_pressed);
        }
    }

    /**
     * For each condition that exists, shows its text on both bars. Empty text or "不限" falls back
     * to the default label. Conditions not yet created keep their current labels.
     */
    private void refreshConditionTexts() {
        // 地区
        if (regionCondition != null) {
            String regionContent = regionCondition.getContent();
            if (!TextUtils.isEmpty(regionContent) && !"不限".equals(regionContent)) {
                regionText.setText(regionContent);
                headerRegionText.setText(regionContent);
            } else {
                headerRegionText.setText(R.string.search_condition_region);
                regionText.setText(R.string.search_condition_region);
            }
        }
        // 均价
        if (priceCondition != null) {
            // The price label is derived from the id rather than the content.
            String id = priceCondition.getId();
            String priceContent = "";
            if (!TextUtils.isEmpty(id)) { // 需要判断情况：-100 200-  50-100
                // Examples: "_50" becomes 50 plus the "below" string, "200_" becomes 200 plus
                // "above", and "50_100" becomes the two numbers each followed by the "yuan"
                // string, joined by "-". An id that starts with "_" and contains "不限" yields empty
                // text and the default label.
                if (id.startsWith("_") && id.contains("不限")) {
                    priceContent = "";
                } else if (id.startsWith("_")) {
                    String val = id.substring(id.indexOf("_") + 1);
                    priceContent = val + getString(R.string.search_condition_below);
                } else if (id.endsWith("_")) {
                    String val = id.substring(0, id.indexOf("_"));
                    priceContent = val + getString(R.string.search_condition_above);
                } else {
                    // This branch expects an underscore in the id; with none, indexOf returns -1
                    // and substring throws.
                    String val1 = id.substring(0, id.indexOf("_")) + getString(R.string.search_condition_yuan);
                    String val2 = id.substring(id.indexOf("_") + 1) + getString(R.string.search_condition_yuan);
                    priceContent = val1 + "-" + val2;
                }
            }
            if (!TextUtils.isEmpty(priceContent) && !"不限".equals(priceContent)) {
                headerPriceText.setText(priceContent);
                priceText.setText(priceContent);
            } else {
                headerPriceText.setText(R.string.search_condition_price);
                priceText.setText(R.string.search_condition_price);
            }
        }
        // 楼盘类型
        if (housetypeCondition != null) {
            String housetypeContent = housetypeCondition.getContent();
            if (!TextUtils.isEmpty(housetypeContent) && !"不限".equals(housetypeContent)) {
                headerHousetypeText.setText(housetypeContent);
                housetypeText.setText(housetypeContent);
            } else {
                headerHousetypeText.setText(R.string.search_condition_housetype);
                housetypeText.setText(R.string.search_condition_housetype);
            }
        }
        // 排序
        if (orderbyCondition != null) {
            // The parsed sort id replaces whatever was in orderbyId, including the 7 set for a
            // search launch, and is used by the next requestHouseList.
            orderbyId = Integer.valueOf(orderbyCondition.getId());
            String orderbyContent = orderbyCondition.getContent();
            if (!TextUtils.isEmpty(orderbyContent)) {
                headerOrderbyText.setText(orderbyContent);
                orderbyText.setText(orderbyContent);
            } else {
                headerOrderbyText.setText(R.string.search_condition_orderby);
                orderbyText.setText(R.string.search_condition_orderby);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the three header views. With 3 headers, position 5 maps to houses index
        // 2, and taps on headers give negative indexes, which are ignored.
        if (position - listView.getHeaderViewsCount() >= 0) {
            House v = houses.get(position - listView.getHeaderViewsCount());
            if (v != null) {
                Intent intent = new Intent(this, HouseDetailActivity.class);
                intent.putExtra("house_url", v.getMurl());
                intent.putExtra("house_id", v.getFid());
                startActivity(intent);
            }
        }
    }

    final void requestHouseList() {
        // Sends the current filter fields, searchCondition, orderbyId, page and pageSize, with
        // nulls for the unused parameters. Callers set page first: 1 for a fresh search, or page +
        // 1 in loadMoreHouses. Replies return under MAP_SEARCH_HOUSE or MAP_SEARCH_HOUSE_MORE.
        HttpCommand cmd = HouseRequestFactory.getInstance().createHouseListCommand(city.getCityid(), null, null, null, null, null,
                regionCondition, null, priceCondition, housetypeCondition, null, searchCondition, orderbyId + "", page + "", pageSize + "");
        TaskManager.execute(cmd, this);
    }

    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object rsp) {
        // Each branch is picked by the command's tag, so one callback serves the list, load-more,
        // settings and banner requests.
        if (HttpTag.MAP_SEARCH_HOUSE.equals(cmd.getTag())) {
            SearchHouseList hlist = ((SearchHouseList) rsp);
            if (hlist != null && hlist.getData() != null && hlist.getData().length > 0) {
                House[] list = hlist.getData();
                // page is trusted from the reply, not from the request. The cast to double avoids
                // integer division: total 23 gives 2.3, ceil gives 3, and page 3 then updates the
                // footer with flags (true, false, false).
                page = hlist.getPage();
                // total comes as a string. A non-numeric value makes Integer.valueOf throw.
                total = Integer.valueOf(hlist.getTotal());
                pageCount = (int)Math.ceil(total / (double)pageSize);
                if (page >= pageCount) {
                    listView.setFootViewAddMore(true, false, false);
                }
                // A first-page reply replaces all rows. An empty reply also clears them but sends
                // 258 instead of 259.
                houses.clear();
                for (int i = 0; i < list.length; i++) {
                    houses.add(list[i]);
                }
                handler.sendEmptyMessage(259);
            } else {
                houses.clear();
                handler.sendEmptyMessage(258);
            }
        } else if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(cmd.getTag())) {
            SearchHouseList hlist = ((SearchHouseList) rsp);
            // A load-more reply appends. An empty one only updates the footer, and page keeps the
            // value loadMoreHouses raised it to.
            if (hlist != null && hlist.getData() != null && hlist.getData().length > 0) {
                House[] list = hlist.getData();
                page = hlist.getPage();
                total = Integer.valueOf(hlist.getTotal());
                pageCount = (int)Math.ceil(total / (double)pageSize);
                if (page >= pageCount) {
                    listView.setFootViewAddMore(true, false, false);
                }
                for (int i = 0; i < list.length; i++) {
                    houses.add(list[i]);
                }
                handler.sendEmptyMessage(259);
            } else {
                listView.setFootViewAddMore(true, false, false);
            }
        } else if (HttpTag.SEARCH_SETTING.equals(cmd.getTag())) {
            CitySearchConfig config = ((CitySearchConfig) rsp);
            // A config with no conditions is ignored, so no list request follows from this path.
            if (config != null && config.getCityconf() != null && config.getCityconf().size() > 0) {
                applySearchConfig(config);
                Calendar i = Calendar.getInstance();
                String calendarString = StringUtils2.formatDate(i, "yyyy-MM-dd");
                // Today's date is stored and the config is cached under the city id, so loadData
                // can skip this request next time.
                SharedPrefHelper.put("search_time", calendarString);
                // 缓存搜索设置
                CityManager2.saveSearchConfig(city.getCityid(), config);
                // The first list request is posted rather than made directly, so it runs on
                // handler's thread after this callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        handler.sendEmptyMessage(256);
                        requestHouseList();
                    }
                });
            }

        } else if (HttpTag.HOUSE_LIST_TOP_COUNT.equals(cmd.getTag())) {
            HouseTopCount count = (HouseTopCount) rsp;
            if (count != null && count.getData() != null) {
                // The counts are kept in topCount for applyTopCountStyle, and message 260 is sent.
                // A missing payload hides all four banner views instead.
                topCount = count.getData();
                // 显示顶部开盘信息
                handler.sendEmptyMessage(260);
            } else {
                labelLayout.setVisibility(View.GONE);
                groupLayout.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
                benyueLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand cmd, HttpEngine.HttpCode errCode, String errMsg) {
        // A failed first page or settings request puts the refresh layout in state 2 and shows a
        // no-network toast.
        if (HttpTag.MAP_SEARCH_HOUSE.equals(cmd.getTag())) {
           refreshLayout.setState(2);
           ToastManager.getInstance().showToast(getString(R.string.string_http_data_nonet));
        } else if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(cmd.getTag())) {
           // Undoes the increment from loadMoreHouses, so a retry asks for the same page again.
           // The footer is set with flags (true, true, true).
           page--;
           listView.setFootViewAddMore(true, true, true);
        } else if (HttpTag.SEARCH_SETTING.equals(cmd.getTag())) {
           refreshLayout.setState(2);
           ToastManager.getInstance().showToast(getString(R.string.string_http_data_nonet));
        } else if (HttpTag.HOUSE_LIST_TOP_COUNT.equals(cmd.getTag())) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up through quitActivity and consumed. Menu is consumed with no
        // action, and other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Styles the banner by which counts are nonzero. If both are, the group row and the monthly
     * row get the high and low backgrounds with a divider. If only the group count is, just the
     * group row gets the single background, and the monthly row gets it when only its count is. If
     * both are zero, only the label background changes. topCount must already be set by the
     * HOUSE_LIST_TOP_COUNT reply.
     */
    public void applyTopCountStyle(){
        labelLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
        if(topCount.getKftcount() != 0 && topCount.getNewopen() != 0){
            groupLayout.setBackgroundResource(R.drawable.house_newlist_top_high);
            dividerLayout.setBackgroundColor(Color.parseColor("#c2c2c2"));
            benyueLayout.setBackgroundResource(R.drawable.house_newlist_top_low);
            groupIcon.setImageResource(R.drawable.ic_house_zhaoxinfang_tuan);
            rightArrowIcon.setImageResource(R.drawable.ic_house_zhaoxinfang_arrow);
            benyueIcon.setImageResource(R.drawable.ic_house_zhaoxinfang_pan);
            rightArrowIcon1.setImageResource(R.drawable.ic_house_zhaoxinfang_arrow);
        }else if(topCount.getKftcount() != 0 && topCount.getNewopen() == 0){
            groupLayout.setBackgroundResource(R.drawable.house_newlist_top_single);
            groupIcon.setImageResource(R.drawable.ic_house_zhaoxinfang_tuan);
            rightArrowIcon.setImageResource(R.drawable.ic_house_zhaoxinfang_arrow);
        }else if(topCount.getKftcount() == 0 && topCount.getNewopen() != 0){
            benyueLayout.setBackgroundResource(R.drawable.house_newlist_top_single);
            benyueIcon.setImageResource(R.drawable.ic_house_zhaoxinfang_pan);
            rightArrowIcon1.setImageResource(R.drawable.ic_house_zhaoxinfang_arrow);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void applyTheme() {
        // Child views that know their own theme are updated first, and each is null-checked in
        // case this runs before initViews.
        if (adapter != null) {
            adapter.applyTheme();
        }
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }
        if (emptyTipView != null) {
            emptyTipView.applyTheme();
        }
        {
            searchBar.setBackgroundColor(Color.parseColor("#f0f0f0"));
            // Each padding is read before a background resource is set and written back
            // afterwards, because a background drawable can replace the view's padding.
            int left = labelLayout.getPaddingLeft();
            int right = labelLayout.getPaddingRight();
            int top = labelLayout.getPaddingTop();
            int bottom = labelLayout.getPaddingBottom();
            labelLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            labelLayout.setPadding(left, top, right, bottom);
            groupText.setTextColor(Color.parseColor("#000000"));
            benyueText.setTextColor(Color.parseColor("#000000"));
            groupNumText.setTextColor(Color.parseColor("#939393"));
            openNumText.setTextColor(Color.parseColor("#939393"));
            left = searchBar.getPaddingLeft();
            right = searchBar.getPaddingRight();
            top = searchBar.getPaddingTop();
            bottom = searchBar.getPaddingBottom();

            searchBar.setBackgroundColor(Color.parseColor("#f0f0f0"));
            searchBar.setPadding(left, top, right, bottom);
            left = regionLayout.getPaddingLeft();
            right = regionLayout.getPaddingRight();
            top = regionLayout.getPaddingTop();
            bottom = regionLayout.getPaddingBottom();
            regionLayout.setBackgroundResource(R.drawable.search_bar_left);
            regionLayout.setPadding(left, top, right, bottom);
            left = housetypeLayout.getPaddingLeft();
            right = housetypeLayout.getPaddingRight();
            top = housetypeLayout.getPaddingTop();
            bottom = housetypeLayout.getPaddingBottom();
            housetypeLayout.setBackgroundResource(R.drawable.search_bar_middle);
            housetypeLayout.setPadding(left,  top, right, bottom);
            left = priceLayout.getPaddingLeft();
            right = priceLayout.getPaddingRight();
            top = priceLayout.getPaddingTop();
            bottom = priceLayout.getPaddingBottom();
            priceLayout.setBackgroundResource(R.drawable.search_bar_middle);
            priceLayout.setPadding(left, top, right, bottom);
            left = orderbyLayout.getPaddingLeft();
            right = orderbyLayout.getPaddingRight();
            top = orderbyLayout.getPaddingTop();
            bottom = orderbyLayout.getPaddingBottom();
            orderbyLayout.setBackgroundResource(R.drawable.search_bar_right);
            orderbyLayout.setPadding(left, top, right, bottom);

            headerSearchBar.setBackgroundColor(Color.parseColor("#f0f0f0"));
            left = headerRegionLayout.getPaddingLeft();
            right = headerRegionLayout.getPaddingRight();
            top = headerRegionLayout.getPaddingTop();
            bottom = headerRegionLayout.getPaddingBottom();
            headerRegionLayout.setBackgroundResource(R.drawable.search_bar_left);
            headerRegionLayout.setPadding(left, top, right, bottom);
            left = headerHousetypeLayout.getPaddingLeft();
            right = headerHousetypeLayout.getPaddingRight();
            top = headerHousetypeLayout.getPaddingTop();
            bottom = headerHousetypeLayout.getPaddingBottom();
            headerHousetypeLayout.setBackgroundResource(R.drawable.search_bar_middle);
            headerHousetypeLayout.setPadding(left,  top, right, bottom);
            left = headerPriceLayout.getPaddingLeft();
            right = headerPriceLayout.getPaddingRight();
            top = headerPriceLayout.getPaddingTop();
            bottom = headerPriceLayout.getPaddingBottom();
            headerPriceLayout.setBackgroundResource(R.drawable.search_bar_middle);
            headerPriceLayout.setPadding(left, top, right, bottom);
            left = headerOrderbyLayout.getPaddingLeft();
            right = headerOrderbyLayout.getPaddingRight();
            top = headerOrderbyLayout.getPaddingTop();
            bottom = headerOrderbyLayout.getPaddingBottom();
            headerOrderbyLayout.setBackgroundResource(R.drawable.search_bar_right);
            headerOrderbyLayout.setPadding(left, top, right, bottom);
            // Theming ends with every condition label and arrow in the default colour, so any
            // highlight present beforehand is lost.
            resetConditionColors(); // 恢复条件的默认颜色
        }

        // themeSettingsHelper is not declared in this class, so it comes from the superclass.
        themeSettingsHelper.setViewBackgroundColor(this, listView, R.color.timeline_home_bg_color);
        themeSettingsHelper.setListViewSelector(this, listView, R.drawable.list_selector);
    }

    private void resetConditionColors() {
        // 取十六个
        TextView regionTv = (TextView)regionLayout.getChildAt(0);
        TextView housetypeTv = (TextView)housetypeLayout.getChildAt(0);
        TextView priceTv = (TextView)priceLayout.getChildAt(0);
        TextView orderbyTv = (TextView)orderbyLayout.getChildAt(0);
        ImageView regionIv = (ImageView)regionLayout.getChildAt(1);
        ImageView housetypeIv = (ImageView)housetypeLayout.getChildAt(1);
        ImageView priceIv = (ImageView)priceLayout.getChildAt(1);
        ImageView orderbyIv = (ImageView)orderbyLayout.getChildAt(1);
        // 头部的
        TextView regionTvHeader = (TextView)headerRegionLayout.getChildAt(0);
        TextView housetypeTvHeader = (TextView)headerHousetypeLayout.getChildAt(0);
        TextView priceTvHeader = (TextView)headerPriceLayout.getChildAt(0);
        TextView orderbyTvHeader = (TextView)headerOrderbyLayout.getChildAt(0);
        ImageView regionIvHeader = (ImageView)headerRegionLayout.getChildAt(1);
        ImageView housetypeIvHeader = (ImageView)headerHousetypeLayout.getChildAt(1);
        ImageView priceIvHeader = (ImageView)headerPriceLayout.getChildAt(1);
        ImageView orderbyIvHeader = (ImageView)headerOrderbyLayout.getChildAt(1);
        // Grey text and the normal arrow are the unselected state; highlightCondition sets blue
        // text and the pressed arrow.
        int color = Color.parseColor("#747474");
        regionTv.setTextColor(color);
        housetypeTv.setTextColor(color);
        priceTv.setTextColor(color);
        orderbyTv.setTextColor(color);
        regionIv.setImageResource(R.drawable.new_house_arrow_normal);
        housetypeIv.setImageResource(R.drawable.new_house_arrow_normal);
        priceIv.setImageResource(R.drawable.new_house_arrow_normal);
        orderbyIv.setImageResource(R.drawable.new_house_arrow_normal);
        // header
        regionTvHeader.setTextColor(color);
        housetypeTvHeader.setTextColor(color);
        priceTvHeader.setTextColor(color);
        orderbyTvHeader.setTextColor(color);
        regionIvHeader.setImageResource(R.drawable.new_house_arrow_normal);
        housetypeIvHeader.setImageResource(R.drawable.new_house_arrow_normal);
        priceIvHeader.setImageResource(R.drawable.new_house_arrow_normal);
        orderbyIvHeader.setImageResource(R.drawable.new_house_arrow_normal);
    }

    /**
     * Runs before child views get the event, so a swipe over the list also counts. On release, the
     * activity quits if the finger moved right by more than dp(100) and more horizontally than
     * vertically. If dp(100) were 300 px, going from x 50 to x 400 (dx 350) with dy 40 would quit.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;
            if (upX > downX && Math.abs(upX - downX) > DisplayUtils.dp(100) && Math.abs(upX - downX) > Math.abs(upY - downY)) {
                quitActivity();
                return true;
            }
        }
        // All other events, and releases that are not such swipes, pass through unchanged.
        return super.dispatchTouchEvent(ev);
    }

    final void loadMoreHouses() {
        // page is raised before the request; onHttpRecvError lowers it again if the load-more
        // request fails.
        page = page + 1;
        requestHouseList();
    }

    @Override
    public void onFilterDismissed() {
        resetConditionColors();
    }

}
