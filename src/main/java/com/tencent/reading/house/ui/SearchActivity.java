/*
 * Lets the user type a search keyword, shows previously saved keywords in a list, and can replace
 * that list with suggestions from a smart-box HTTP request. onCreate builds the views, wires the
 * listeners, then reads the current city and the launch-source flags; the city is then used by
 * every report and request. Saved keywords live in a HistoryKeyword object, and saving, removing
 * or clearing them writes back through HousePreferences and refreshes the shared adapter and the
 * clear-history footer. Starting a search hides the keyboard and opens SearchResultActivity; the
 * back key or a long rightward swipe quits the screen.
 */
package com.tencent.reading.house.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.adapter.SearchKeywordAdapter;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.HistoryKeyword;
import com.tencent.reading.house.model.Keyword;
import com.tencent.reading.house.model.KeywordList;
import com.tencent.reading.house.model.SearchCondition;
import com.tencent.reading.house.model.SelectSearchCondition;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.view.ClearContentEditText;
import com.tencent.reading.house.view.HouseFilterListener;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.HousePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, HouseFilterListener {

    /**
     * Touch coordinates recorded by dispatchTouchEvent: the down position is kept until the
     * matching up event, where the two are compared to detect a swipe.
     */
    private float downX;
    private float upX;
    private float upY;
    private float downY;

    ClearContentEditText keywordInput;
    private Button searchButton;

    /**
     * One adapter serves both saved keywords and smart-box suggestions; whichever list was set
     * last is what the list view shows.
     */
    SearchKeywordAdapter adapter = null;
    ViewGroup keywordLayout;
    ViewGroup clearHistoryFooter;
    private TextView clearHistoryView;

    private List<SearchCondition> searchConditions = null;
    // 当前城市
    City city = null;
    // 历史记录
    HistoryKeyword historyKeyword = null;

    /**
     * Keyword of the most recent smart-box request, kept so the next request can cancel it first;
     * stays null until the first request.
     */
    private String lastKeyword = null;

    private TitleBar titleBar;
    ListView listView;
    private PullToRefreshFrameLayout pullToRefreshLayout;

    /**
     * Launch-source flags read from the intent extras in initData; they choose which timed report
     * events run, and fromNewHouse is also passed on to the result screen.
     */
    private Boolean fromNewHouse = false;
    private Boolean fromHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        initViews();
        bindListeners();
        // initData runs after the views are built but before the launch report below, because that
        // report reads city, which initData sets.
        initData();

        // 启动搜索埋点
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.reportEvent(this, "qqhouse_searchoption_clicknum", prop);
    }

    /*
     * 初始化控件
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.search_title_bar);
        titleBar.setTitleText(R.string.search_title);
        titleBar.setEditText(R.string.btn_clear_history);
        titleBar.showBackButton();
        keywordLayout = (ViewGroup) findViewById(R.id.layout_search_keyword);
        keywordInput = (ClearContentEditText) findViewById(R.id.edit_keyword_input);
        searchButton = (Button) findViewById(R.id.btn_search_keyword);
        pullToRefreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.lv_dim_search);
        // Saved keywords are loaded into the adapter before the footer is added, so the footer's
        // visibility can be based on whether the adapter is empty.
        pullToRefreshLayout.setStatus(0);
        listView = pullToRefreshLayout.getPullToRefreshListView();
        adapter = new SearchKeywordAdapter(this);
        loadHistory();
        clearHistoryFooter = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.house_search_clear_history, null);
        clearHistoryView = (TextView) clearHistoryFooter.findViewById(R.id.clearHistory);
        clearHistoryView.setOnClickListener(new SearchClearHistoryClickListener(this));
        // The footer is added before setAdapter, as older ListView versions do not accept a footer
        // added after an adapter is set.
        listView.addFooterView(clearHistoryFooter);
        updateClearHistoryVisibility();

        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        titleBar.setBackClickListener(new SearchBackClickListener(this));
        keywordInput.setOnKeyListener(new SearchKeyListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        listView.setOnItemLongClickListener(this);
        keywordInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initData() {
        city = CityManager.getInstance().getCurrentCity();
        fromNewHouse = getIntent().getBooleanExtra("is_from_newhouse", false);
        fromHome = getIntent().getBooleanExtra("is_from_home", false);
    }

    // 标识启动搜索的来源，是首页还是新房信息页
    @Override
    protected void onResume() {
        super.onResume();
        // The timed event started here is ended under the same name in onPause, so each visible
        // period is measured; if both flags are true, both events run.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        if (fromHome) {
            ReportManager.startTimedEvent(this, "qqhouse_card_searchoption_time", prop);
        }
        if (fromNewHouse) {
            ReportManager.startTimedEvent(this, "qqhouse_newhouse_searchoption_time", prop);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        if (fromHome) {
            ReportManager.endTimedEvent(this, "qqhouse_card_searchoption_time", prop);
        }
        if (fromNewHouse) {
            ReportManager.endTimedEvent(this, "qqhouse_newhouse_searchoption_time", prop);
        }
    }

    private void requestSmartBox(String requestKeyword) {
        // The previous request is cancelled by building an equivalent command for the same city
        // alias and the previous keyword and passing that to TaskManager; only then is lastKeyword
        // replaced.
        if (!TextUtils.isEmpty(lastKeyword)) {
            // 如果上次的关键词没有完成，则停止上次的请求
            TaskManager.cancelTask(HouseRequestFactory.getInstance().createSmartBoxCommand(city.getCityalias(), lastKeyword));
        }
        HttpCommand smartBoxCommand = HouseRequestFactory.getInstance().createSmartBoxCommand(city.getCityalias(), requestKeyword);
        lastKeyword = requestKeyword;
        TaskManager.startTask(smartBoxCommand, this);
    }

    private void loadHistory() {
        historyKeyword = HousePreferences.getHistoryKeyword();
        // The adapter is filled only when a non-empty list is stored; otherwise it keeps whatever
        // it held, which is empty after construction.
        if (historyKeyword != null && historyKeyword.getKeywordList() != null && historyKeyword.getKeywordList().size() > 0) {
            adapter.setData(historyKeyword.getKeywordList());
            adapter.notifyDataSetChanged();
        }
    }

    private void saveKeywordToHistory(Keyword keyword) {
        HistoryKeyword keywords = HousePreferences.getHistoryKeyword();
        // When a history list exists, entries whose house name equals the new keyword's are
        // dropped and the new keyword goes to index 0, so the newest search comes first. For
        // example, saving B into [A, B, C] gives [A, C] and then [B, A, C].
        if (keywords != null && keywords.getKeywordList() != null && keywords.getKeywordList().size() > 0) {
            List<Keyword> savedKeywords = keywords.getKeywordList();
            for (int i = 0; i < savedKeywords.size(); i++) {
                Keyword savedKeyword = savedKeywords.get(i);
                if (savedKeyword != null && savedKeyword.getHouseName().equals(keyword.getHouseName())) {
                    savedKeywords.remove(i);
                }
            }
            savedKeywords.add(0, keyword);
            // 保存更新后的历史关键词
            HousePreferences.saveHistoryKeyword(keywords);
            historyKeyword = keywords;
        } else {
            HistoryKeyword keywordCache = new HistoryKeyword();
            List<Keyword> savedKeywords = new ArrayList<Keyword>();
            savedKeywords.add(keyword);
            keywordCache.setKeywordList(savedKeywords);
            // 保存更新后的历史关键词
            HousePreferences.saveHistoryKeyword(keywordCache);
            historyKeyword = keywordCache;
        }
    }

    final void clearHistory() {
        // Storing null clears the saved history; the in-memory copy, the footer and the adapter
        // are then reset to match.
        HousePreferences.saveHistoryKeyword(null);
        historyKeyword = null;
        clearHistoryFooter.setVisibility(View.GONE);
        adapter.clear();
        adapter.notifyDataSetInvalidated();
    }

    final void openSearchResult(List<SearchCondition> searchConditions, String keyword) {
        Application.getInstance().hideSoftInput(keywordInput.getWindowToken());
        Intent searchIntent = new Intent();
        // The keyword and condition extras are added only when present, so the result screen has
        // to handle their absence; the source flag is always sent.
        if (!TextUtils.isEmpty(keyword)) {
            searchIntent.putExtra("search_keyword", keyword);
        }
        if (searchConditions != null) {
            SelectSearchCondition selectSearchCondition = new SelectSearchCondition();
            selectSearchCondition.setSelectData(searchConditions);
            searchIntent.putExtra("search_condition_list", selectSearchCondition);
        }
        searchIntent.putExtra("is_from_newhouse", fromNewHouse);
        searchIntent.setClass(SearchActivity.this, SearchResultActivity.class);
        startActivity(searchIntent);
    }

    @Override
    public void onFilterSelected(String result) {
    }

    @Override
    public void onFilterReset() {
    }

    @Override
    public void onFilterClosed() {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showEditDialog(position);
        // Returning true consumes the long click.
        return true;
    }

    /**
     * The list position becomes the index passed to the dialog listener, which removes or edits
     * that entry in historyKeyword.
     */
    private void showEditDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_edit_title);
        builder.setItems(getResources().getStringArray(R.array.keyword_edit), new SearchEditDialogClickListener(this, index));
        builder.create().show();
    }

    private void removeHistoryItem(int index) {
        // The entry is removed from the in-memory list and the whole object is saved again; when
        // the list becomes empty, the title bar's clear button and the footer are hidden.
        historyKeyword.getKeywordList().remove(index);
        HousePreferences.saveHistoryKeyword(historyKeyword);
        if (historyKeyword.getKeywordList().size() == 0) {
            titleBar.getRightEditBtn().setVisibility(View.INVISIBLE);
            clearHistoryFooter.setVisibility(View.GONE);
        }
        adapter.setData(historyKeyword.getKeywordList());
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object response) {
        // Only smart-box responses are handled; other tags are ignored, and a response with no
        // suggestion array leaves the list unchanged.
        if (HttpTag.SMART_BOX.equals(command.getTag())) {
            KeywordList result = (KeywordList) response;
            if (result != null && result.getData() != null && result.getData().getSmartbox() != null) {
                Keyword[] keywords = result.getData().getSmartbox();
                List<Keyword> smartBoxes = new ArrayList<Keyword>();
                for (Keyword keyword : keywords) {
                    smartBoxes.add(keyword);
                }
                adapter.setData(smartBoxes);
                adapter.notifyDataSetInvalidated();
                // Suggestion rows are not history entries, so the long-click listener is detached
                // to keep them from opening the history edit dialog.
                listView.setOnItemLongClickListener(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED, so cancelled child screens change nothing.
        if (resultCode == 0)
            return;
        switch (requestCode) {
            case 1:
                SearchCondition condition = (SearchCondition) data.getSerializableExtra("search_condition");
                if (condition != null) {
                    // Any condition whose name matches the returned one gets that condition's
                    // content and id copied in; conditions that do not match keep their values.
                    for (int i = 0; i < searchConditions.size(); i++) {
                        SearchCondition search = searchConditions.get(i);
                        if (condition.getName().equals(search.getName())) {
                            search.setContent(condition.getContent());
                            search.setId(condition.getId());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean retFlag = true;
        // The back key quits through quitActivity and is consumed; the menu key is also consumed
        // without reaching the superclass, and all other keys are passed up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.quitActivity();
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            retFlag = super.onKeyUp(keyCode, event);
        }

        return retFlag;
    }

    /*
     * 切换主题时刷新控件样式
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void applyTheme() {

        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.applyTheme();
        }

        // Paddings are saved first because setBackgroundResource replaces them with the drawable's
        // own padding; restoring them afterwards keeps the layout unchanged when the theme
        // changes.
        int paddingLeft = keywordInput.getPaddingLeft();
        int paddingRight = keywordInput.getPaddingRight();
        int paddingTop = keywordInput.getPaddingTop();
        int paddingBottom = keywordInput.getPaddingBottom();
        keywordInput.setBackgroundResource(R.drawable.btn_house_searchbox);
        keywordInput.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        keywordInput.setTextColor(Color.parseColor("#868686"));
        keywordInput.setHintTextColor(Color.parseColor("#868686"));
        clearHistoryView.setTextColor(Color.parseColor("#141414"));
        paddingLeft = clearHistoryView.getPaddingLeft();
        paddingRight = clearHistoryView.getPaddingRight();
        paddingTop = clearHistoryView.getPaddingTop();
        paddingBottom = clearHistoryView.getPaddingBottom();
        clearHistoryView.setBackgroundResource(R.drawable.house_search_clear_bg);
        clearHistoryView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        themeSettingsHelper.setViewBackgroundColor(this, keywordLayout, R.color.timeline_home_bg_color);
        themeSettingsHelper.setViewBackgroundColor(this, listView, R.color.timeline_home_bg_color);
        themeSettingsHelper.setListViewSelector(this, listView, R.drawable.list_selector);

    }

    private void updateClearHistoryVisibility() {
        // The clear-history footer is shown only while the adapter has at least one row.
        if (adapter.isEmpty()) {
            clearHistoryFooter.setVisibility(View.GONE);
        } else {
            clearHistoryFooter.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 手势返回
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            upX = x;
            upY = y;
            // A swipe counts only if it moves right, covers more than the pixel value DisplayUtils
            // gives for 100 dp, and is more horizontal than vertical. For example, if that value
            // is 200, going from (50, 300) down to (400, 340) up gives dx 350 and dy 40, so the
            // screen quits.
            if (upX > downX
                    &&Math.abs(upX - downX) > DisplayUtils.dpToPx(100)
                    &&Math.abs(upX - downX) > Math.abs(upY-downY)) {
                this.quitActivity();
                // Returning true consumes the up event, so child views never receive it for a
                // swipe that closed the screen.
                return true;
            }
        }

        // Every other event, including down and move events, goes to the normal dispatch so that
        // taps and scrolling keep working.
        return super.dispatchTouchEvent(event);
    }
}
