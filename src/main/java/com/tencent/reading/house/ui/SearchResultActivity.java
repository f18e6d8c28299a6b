/*
 * Shows a paged list of houses matching search criteria read from the launching intent, with a
 * summary of the active criteria above the list. parseIntent turns the extras into a keyword and
 * per-category SearchCondition fields, then loadData sends a search request through TaskManager
 * with this activity as the callback. onHttpRecvOK appends each returned page to houses and
 * updates page, total and pageCount, and the handler then refreshes the summary and the adapter.
 * The footer click and the retry button resend the same criteria fields, so they must keep their
 * values after parseIntent. A wide rightward swipe or the back key closes the screen.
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
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.adapter.HouseListAdapter;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.House;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SearchHouseList;
import com.tencent.reading.house.model.SelectSearchCondition;
import com.tencent.reading.house.view.SearchResultEmptyTipView;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Also serves as the item click listener of the result list, opening the detail screen for the
 * tapped house.
 */
@SuppressLint("ResourceAsColor")
public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView conditionText;
    private TextView numText;
    private View conditionView;
    private TitleBar titleBar;
    /**
     * Rebuilt from empty on every updateConditionText call as the non-empty criteria joined with "
     * | ".
     */
    private String conditionSummary;
    PullToRefreshFrameLayout refreshLayout;
    SearchResultEmptyTipView emptyTipView;
    PullRefreshListView listView;
    /**
     * Accumulates every page received so far; created in parseIntent, passed whole to the adapter
     * after each page, and indexed by list position in onItemClick.
     */
    List<House> houses = null;
    HouseListAdapter adapter = null;

    private String keyword = null;
    private SearchCondition regionCondition = null;
    private SearchCondition priceCondition = null;
    private SearchCondition subwayCondition = null;
    private SearchCondition houseTypeCondition = null;
    private SearchCondition unitCondition = null;
    private SearchCondition featureCondition = null;
    /**
     * Sent as a string in every request; set from the is_discount extra in parseIntent.
     */
    private int discountType = 0; //是否是优惠查询的标识：0、非优惠，7优惠

    private City city = null;
    /**
     * 1-based page of the latest request; overwritten by the page each successful response
     * reports, and reduced by one when a load-more request fails.
     */
    int page = 1;
    /**
     * Derived as ceil(total / pageSize) from each non-empty response; it stays 0 until then, so
     * the footer cannot request another page before the first results arrive.
     */
    private int pageCount = 0;
    private int pageSize = 10;
    int total = 0;
    private Boolean thisMonthOpen = false;

    /**
     * Touch positions recorded by dispatchTouchEvent to detect the swipe that closes the screen.
     */
    private float downX, downY, upX, upY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // initViews must run before bindListeners and parseIntent, which use titleBar, listView
        // and refreshLayout; parseIntent also sets city and thisMonthOpen, which the reporting
        // below reads.
        initViews();
        bindListeners();
        parseIntent(getIntent());

        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        p.setProperty("city", city.getChannel());
        p.setProperty("cityname", city.getCityname());
        // The latest-opening event is reported only when the screen was opened in that mode; the
        // general search event is reported every time.
        if (thisMonthOpen) {
            ReportManager.reportEvent(this, "qqhouse_newesthouse_clicknum", p);
        }
        ReportManager.reportEvent(this, "qqhouse_searchoptionresult_clicknum", p);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the existing rows on every return to the screen without fetching again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Starts a timed event that onPause ends with the same name and properties, so it measures
        // each visible period in the latest-opening mode.
        if (thisMonthOpen) {
            Properties p = new PropertiesSafeWrapper();
            p.setProperty("city", city.getChannel());
            p.setProperty("cityname", city.getCityname());
            ReportManager.startTimeEvent(this, "qqhouse_newhouse_monthhouse_time", p);
        }
    }

    private void initViews() {
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.search_result_listview);
        emptyTipView = (SearchResultEmptyTipView) findViewById(R.id.search_result_empty);
        // The list view comes from inside the refresh layout, and the adapter is given the list
        // view as well as the context.
        listView = refreshLayout.getPullToRefreshListView();
        adapter = new HouseListAdapter(this, listView);
        listView.setAdapter(adapter);

        titleBar = (TitleBar) findViewById(R.id.search_result_title_bar);
        titleBar.showBackButton();
    }

    private void updateConditionView() {
        // The condition bar is inflated from its ViewStub on the first call only; a ViewStub
        // removes itself once inflated, so later calls just make the kept view visible again.
        if (conditionView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.viewStubConditionResult);
            if (stub != null) {
                View view = stub.inflate();
                if (view != null) {
                    conditionView = view.findViewById(R.id.view_condition_result);
                    conditionText = (TextView) view.findViewById(R.id.txt_condition);
                    numText = (TextView) view.findViewById(R.id.txt_num);
                }
            }

        } else {
            conditionView.setVisibility(View.VISIBLE);
        }
        // Colours are applied after inflation so a freshly inflated bar gets the current day or
        // night colours.
        applyThemeColors();
    }

    private void bindListeners() {
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnClickFootViewListener(new PullRefreshListView.OnClickFootViewListener() {
            @Override
            public void onClick(int type) {
                // Requests another page only while page < pageCount, incrementing page first; if
                // that request fails, onHttpRecvError rolls it back. Example: total 23 and
                // pageSize 10 give pageCount 3, so clicks after page 3 send nothing.
                if (page < pageCount) {
                    page++;
                    TaskManager.startTask(HouseRequestFactory.getInstance().createSearchHouseRequest(city.getCityid(), null, null, null, null,
                                    keyword, regionCondition, subwayCondition, priceCondition, houseTypeCondition, unitCondition,
                                    featureCondition, discountType + "", page + "", pageSize + ""),
                            SearchResultActivity.this);
                }
            }
        });

        refreshLayout.setRetryButtonClickedListener(new Runnable() {
            @Override
            public void run() {
                // Retry resends the request for the current page with unchanged criteria.
                TaskManager.startTask(HouseRequestFactory.getInstance().createSearchHouseRequest(city.getCityid(), null, null, null, null,
                                keyword, regionCondition, subwayCondition, priceCondition, houseTypeCondition, unitCondition,
                                featureCondition, discountType + "", page + "", pageSize + ""),
                        SearchResultActivity.this);
            }
        });

        titleBar.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar scrolls the list back to its first row.
                listView.setSelectionFromTop(0, 0);
            }
        });

    }

    private void parseIntent(Intent intent) {
        houses = new ArrayList<House>();
        // The current city supplies the id for every request and the city fields for every report
        // on this screen.
        city = CityManager.getInstance().getCurrentCity();

        String keywordKey = intent.getStringExtra("search_keyword");

        String title = intent.getStringExtra("search_title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        } else {
            titleBar.setTitleText(R.string.search_result_title);
        }

        // Read from getIntent() rather than the intent parameter; onCreate passes getIntent(), so
        // both are the same here.
        if (getIntent().getBooleanExtra("is_discount", false)) {
            discountType = 7;
        } else {
            discountType = 0;
        }

        SelectSearchCondition select = (SelectSearchCondition) intent.getSerializableExtra("search_condition_list");

        // The extras are checked in order: latest-opening mode first, then a non-empty keyword,
        // then the selected condition list; only the first that applies is used.
        thisMonthOpen = intent.getBooleanExtra("this_month_open", false);
        if (thisMonthOpen) {
            SearchCondition monthOpen = new SearchCondition();
            // Builds a feature condition with a fixed id and label, and shows the same label as
            // the title.
            monthOpen.setId("996");
            monthOpen.setContent("最新开盘");
            featureCondition = monthOpen;
            titleBar.setTitleText("最新开盘");
            page = 1;
            // Status 3 is set before each first-page load; the handler later sets status 0 once
            // data is shown.
            refreshLayout.setListStatus(3);
            loadData();
        } else if (!TextUtils.isEmpty(keywordKey)) {
            keyword = keywordKey;
            page = 1;
            refreshLayout.setListStatus(3);
            loadData();
        } else {
            if (select != null) {
                if (select.getSelectData() != null && select.getSelectData().size() > 0) {
                    List<SearchCondition> selectData = select.getSelectData();
                    SearchCondition searchCondition = null;
                    for (int i = 0; i < selectData.size(); i++) {
                        searchCondition = selectData.get(i);
                        if (searchCondition != null) {
                            String content = searchCondition.getContent();
                            // Conditions with empty content or content equal to the "any" string
                            // resource are skipped, so that category stays null and is sent unset.
                            if (!TextUtils.isEmpty(content) && content != null && !getString(R.string.search_condition_any).equals(content)) {
                                // When the list holds two conditions with the same param, the
                                // later one replaces the earlier; params not listed here are
                                // ignored.
                                if ("region".equals(searchCondition.getParam())) {
                                    regionCondition = searchCondition;
                                } else if ("price".equals(searchCondition.getParam())) {
                                    priceCondition = searchCondition;
                                } else if ("subway".equals(searchCondition.getParam())) {
                                    subwayCondition = searchCondition;
                                } else if ("unit".equals(searchCondition.getParam())) {
                                    unitCondition = searchCondition;
                                    String id = unitCondition.getId();
                                    if (!TextUtils.isEmpty(id)) {
                                        // Unit ids arrive with '-' separators and are rewritten to
                                        // '_' on the condition object itself, e.g. "2-3" becomes
                                        // "2_3".
                                        unitCondition.setId(id.replace("-", "_"));
                                    }
                                } else if ("housetype".equals(searchCondition.getParam())) {
                                    houseTypeCondition = searchCondition;
                                } else if ("feature".equals(searchCondition.getParam())) {
                                    featureCondition = searchCondition;
                                }
                            }
                        }
                    }
                }
            }
            // Runs even when no condition was usable, giving a search with only the city and
            // discount type set.
            page = 1;
            refreshLayout.setListStatus(3);
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the timed event started in onResume.
        if (thisMonthOpen) {
            Properties p = new PropertiesSafeWrapper();
            p.setProperty("city", city.getChannel());
            p.setProperty("cityname", city.getCityname());
            ReportManager.endTimeEvent(this, "qqhouse_newhouse_monthhouse_time", p);
        }
    }

    /**
     * 更新已选条件
     */
    final void updateConditionText() {
        // Parts are appended in a fixed order (keyword, region, price, subway, unit, house type,
        // feature), each after " | " unless it is the first.
        conditionSummary = "";

        if (!TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(conditionSummary)) {
                conditionSummary += keyword;
            } else {
                conditionSummary += " | " + keyword;
            }
        }

        if (regionCondition != null) {
            String key = regionCondition.getContent();
            if (!TextUtils.isEmpty(key) && !"不限".equals(key)) {
                if (TextUtils.isEmpty(conditionSummary)) {
                    conditionSummary += key;
                } else {
                    conditionSummary += " | " + key;
                }
            }
        }

        if (priceCondition != null) {
            String value = priceCondition.getId();
            String priceText = "";
            if (!TextUtils.isEmpty(value)) {
                // The price id is "min_max" with either end possibly empty: "_3000" gives "3000"
                // plus the below suffix, "8000_" gives "8000" plus the above suffix, and
                // "3000_5000" gives each number with the yuan suffix joined by "-".
                if (value.startsWith("_") && value.contains("不限")) {
                    priceText = "";
                } else if (value.startsWith("_")) {
                    priceText = value.substring(value.indexOf("_") + 1) + getString(R.string.search_condition_below);
                } else if (value.endsWith("_")) {
                    priceText = value.substring(0, value.indexOf("_")) + getString(R.string.search_condition_above);
                } else {
                    String minPrice = value.substring(0, value.indexOf("_")) + getString(R.string.search_condition_yuan);
                    String maxPrice = value.substring(value.indexOf("_") + 1) + getString(R.string.search_condition_yuan);
                    priceText = minPrice + "-" + maxPrice;
                }
            }

            if (!TextUtils.isEmpty(priceText) && !"不限".equals(priceText)) {
                if (TextUtils.isEmpty(conditionSummary)) {
                    conditionSummary += priceText;
                } else {
                    conditionSummary += " | " + priceText;
                }
            }
        }

        if (subwayCondition != null) {
            String value = subwayCondition.getContent();
            if (!TextUtils.isEmpty(value) && !"不限".equals(value)) {
                if (TextUtils.isEmpty(conditionSummary)) {
                    conditionSummary += value;
                } else {
                    conditionSummary += " | " + value;
                }
            }
        }

        if (unitCondition != null) {
            String content = unitCondition.getContent();
            if (!TextUtils.isEmpty(content) && !"不限".equals(content)) {
                if (TextUtils.isEmpty(conditionSummary)) {
                    conditionSummary += content;
                } else {
                    conditionSummary += " | " + content;
                }
            }
        }

        if (houseTypeCondition != null) {
            String content = houseTypeCondition.getContent();
            if (!TextUtils.isEmpty(content) && !"不限".equals(content)) {
                if (TextUtils.isEmpty(conditionSummary)) {
                    conditionSummary += content;
                } else {
                    conditionSummary += " | " + content;
                }
            }
        }

        if (featureCondition != null) {
            String content = featureCondition.getContent();
            // Feature content is checked only for emptiness, unlike the other categories that also
            // skip "不限".
            if (!TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(conditionSummary)) {
                    conditionSummary += content;
                } else {
                    conditionSummary += " | " + content;
                }
            }
        }

        // The null checks cover the case where the stub could not be found or inflated, leaving
        // both text views unset.
        updateConditionView();
        if (conditionText != null) {
            conditionText.setText(getString(R.string.new_house_condition, conditionSummary));
        }
        if (numText != null) {
            numText.setText(getString(R.string.new_house_num, total));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into houses; the detail screen receives
        // the house's fid and murl.
        House h = houses.get(position);
        if (h != null) {
            Intent intent = new Intent(SearchResultActivity.this, HouseDetailActivity.class);
            intent.putExtra("house_id", h.getFid());
            intent.putExtra("house_url", h.getMurl());
            SearchResultActivity.this.startActivity(intent);
        }
    }

    final void loadData() {
        // Requests the current page with all current criteria; parseIntent sets page to 1 before
        // each call.
        TaskManager.startTask(HouseRequestFactory.getInstance().createSearchHouseRequest(city.getCityid(), null, null, null, null,
                        keyword, regionCondition, subwayCondition, priceCondition, houseTypeCondition,
                        unitCondition, featureCondition, discountType + "", page + "", pageSize + ""),
                this);
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object result) {
        if (HttpTag.MAP_SEARCH_HOUSE.equals(command.getTag())) {
            SearchHouseList searchHouseList = (SearchHouseList) result;
            // A missing or empty first response hides the list and shows the empty-result tip
            // instead.
            if (searchHouseList != null && searchHouseList.getData() != null && searchHouseList.getData().length > 0) {
                House[] searchData = searchHouseList.getData();
                page = searchHouseList.getPage();
                // A total that is not a decimal integer makes Integer.valueOf throw
                // NumberFormatException here.
                total = Integer.valueOf(searchHouseList.getTotal());
                pageCount = (int) Math.ceil(total / (double) pageSize);

                // Once the reported page reaches pageCount the footer gets
                // setFootViewAddMore(true, false, false), the same call made when a load-more
                // returns no data.
                if (page >= pageCount) {
                    listView.setFootViewAddMore(true, false, false);
                }
                for (int i = 0; i < searchData.length; i++) {
                    houses.add(searchData[i]);
                }
                // The list and summary are refreshed through the handler rather than directly.
                handler.sendEmptyMessage(0);
            } else {
                refreshLayout.setVisibility(View.GONE);
                emptyTipView.setVisibility(View.VISIBLE);
            }
        } else if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(command.getTag())) {
            SearchHouseList searchHouseList = (SearchHouseList) result;
            if (searchHouseList != null && searchHouseList.getData() != null && searchHouseList.getData().length > 0) {
                House[] searchData = searchHouseList.getData();
                page = searchHouseList.getPage();
                total = Integer.valueOf(searchHouseList.getTotal());
                pageCount = (int) Math.ceil(total / (double) pageSize);

                if (page >= pageCount) {
                    listView.setFootViewAddMore(true, false, false);
                }
                for (int i = 0; i < searchData.length; i++) {
                    houses.add(searchData[i]);
                }
                handler.sendEmptyMessage(0);
            } else {
                // An empty load-more response leaves houses and page as they are and only changes
                // the footer.
                listView.setFootViewAddMore(true, false, false);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand command, HttpCode errorCode, String msg) {
        if (HttpTag.MAP_SEARCH_HOUSE.equals(command.getTag())) {
            // A failed first load sets status 2; the retry button then resends the same page.
            refreshLayout.setListStatus(2);
        } else if (HttpTag.MAP_SEARCH_HOUSE_MORE.equals(command.getTag())) {
            // Undoes the increment made by the footer click so the next click asks for the same
            // page again.
            page = page - 1;
            listView.setFootViewAddMore(true, true, true);
        }
    }

    /**
     * Created with the default constructor, so it runs on the thread that constructed the
     * activity; every message, whatever its what value, rebuilds the summary, hands the whole
     * houses list to the adapter and sets list status 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            updateConditionText();
            adapter.updateData(houses);
            refreshLayout.setListStatus(0);
        };
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the screen and menu is consumed with no action; every other key goes to the
        // base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
        } else if (keyCode == event.KEYCODE_MENU) {
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
        if (refreshLayout != null) {
            refreshLayout.applyTheme();
        }
        if (emptyTipView != null) {
            emptyTipView.applyTheme();
        }
        // The list background colour and row selector come from the theme helper; the condition
        // bar colours are set separately in applyThemeColors.
        themeSettingsHelper.setViewBackgroundColor(this, listView, R.color.timeline_home_bg_color);
        themeSettingsHelper.setViewBackground(this, listView, R.drawable.list_selector);
        applyThemeColors();
    }

    private void applyThemeColors() {
        // Night and day themes use fixed colours; views not yet inflated are skipped, and
        // updateConditionView calls this again after inflating them.
        if (themeSettingsHelper.isNightTheme()) {
            if (conditionView != null) {
                conditionView.setBackgroundColor(Color.parseColor("#414245"));
            }
            if (conditionText != null) {
                conditionText.setTextColor(Color.parseColor("#b4b4b4"));
            }
            if (numText != null) {
                numText.setTextColor(Color.parseColor("#b4b4b4"));
            }
        } else {
            if (conditionView != null) {
                conditionView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            if (conditionText != null) {
                conditionText.setTextColor(Color.parseColor("#adadad"));
            }
            if (numText != null) {
                numText.setTextColor(Color.parseColor("#adadad"));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The down position is kept so the up event can measure the gesture.
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;
            // Closes only on a rightward move longer than 100dp that is more horizontal than
            // vertical; e.g. with 100dp = 300px, down (50, 300) and up (400, 350) gives dx 350 >
            // 300 and > dy 50, so the screen closes and the event is consumed.
            if (upX > downX && (Math.abs(upX - downX) > DisplayUtils.dipToPx(100) && Math.abs(upX - downX) > Math.abs(upY - downY))) {
                quitActivity();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
