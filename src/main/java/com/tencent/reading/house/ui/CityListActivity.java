/*
 * City picker screen. onCreate inflates the layout, wires listeners and then loads cities from
 * CityManager2: loadCityData fills cityList for the visible list, with the location city first,
 * and allCities with only the letter-grouped cities. buildSectionIndex then maps each first letter
 * of a row's index string to the row where it starts, so the letter bar can jump. filterCities
 * matches typed text against allCities by Chinese name, pinyin initials or pinyin suffixes and
 * feeds searchAdapter. Choosing a city saves it, broadcasts a city-change intent and quits; a long
 * rightward swipe also quits, and back either leaves search mode or quits.
 */
package com.tencent.reading.house.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.house.adapter.CityListAdapter;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.CityList;
import com.tencent.reading.house.view.ClearContentEditText;
import com.tencent.reading.house.view.LetterListView;
import com.tencent.reading.house.view.PicCenterTextView;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择城市页面
 */
public class CityListActivity extends BaseActivity {

    private TitleBar titleBar;
    private View contentLayout;
    private PullToRefreshFrameLayout pullRefreshLayout;
    ListView cityListView;
    private List<City> cityList = new ArrayList<City>();   // 城市列表 - 完整
    private List<City> allCities = new ArrayList<City>();  // 城市列表 - 去掉索引栏
    CityListAdapter cityAdapter = null; // 城市列表数据适配器
    CityListAdapter searchAdapter = null;   // 搜索结果的适配器
    City currentCity = null;
    HashMap<String, Integer> sectionIndexMap;   // 字母栏和列表的关系索引
    LetterListView letterListView;
    TextView allNewsText;
    TextView suspendedText; // 字母索引提示
    
    TextView searchCityText;
    ClearContentEditText searchInput;
    
    int selectedPosition = -1;      // 当前选择的位置
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initViews();
        bindListeners();
        loadCityData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.city_list_title_bar);
        titleBar.setTitleText(R.string.city_list_title);
        titleBar.showBackButton();

        contentLayout = findViewById(R.id.layout_content);
        pullRefreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.lv_city_list);
        pullRefreshLayout.setMode(0);
        cityListView = pullRefreshLayout.getPullToRefreshListView();
        cityListView.setVerticalScrollBarEnabled(false);
        // The two adapters differ only in the boolean passed here (false vs true); only
        // cityAdapter is attached now, and toggleSearch re-attaches it when search mode ends.
        cityAdapter = new CityListAdapter(this, false);
        cityListView.setAdapter(cityAdapter);

        letterListView = (LetterListView) findViewById(R.id.letterListView);
        allNewsText = (TextView) findViewById(R.id.txt_all_news);
        suspendedText = (TextView) findViewById(R.id.txt_suspended);
        searchCityText = (PicCenterTextView) findViewById(R.id.txt_search_city);
        searchInput = (ClearContentEditText) findViewById(R.id.input_search_city);
        searchAdapter = new CityListAdapter(this, true);
    }
    
    private void bindListeners() {
        titleBar.setBackClickListener(new BackClickListener(this));
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
        cityListView.setOnItemClickListener(new ItemClickListener(this));

        cityListView.setOnScrollListener(new ScrollListener(this));
        titleBar.setTopClickListener(new TopClickListener(this));
        allNewsText.setOnClickListener(new AllNewsClickListener(this));
        searchCityText.setOnClickListener(new SearchCityClickListener(this));
        searchInput.setEditTextWatcherChangeListener(new SearchTextWatcher(this));
    }
    
    /**
     * 根据输入值，实现字符匹配，筛选城市列表
     * 
     * @param str   字符串
     */
    private void filterCities(String str) {
        str = StringUtils2.normalize(str);  // 格式化输入的字符串
        List<City> result = new ArrayList<City>();
        // Empty input after normalizing skips matching, so the search adapter receives an empty
        // list and shows nothing.
        if (!StringUtils2.isEmpty(str)) {
            result.clear();
            for (City city : allCities) {
                // Cities without pinyin are skipped before any test, so they can't match even by
                // Chinese name.
                if (StringUtils2.isEmpty(city.getCitypinyin()))
                    continue;
                
                // Pinyin is expected as space-separated syllables; for "bei jing" the loop below
                // yields firstLetter "bj" and pinyinList ["beijing", "jing"], one suffix starting
                // at each syllable.
                String[] strVal = city.getCitypinyin().split(" ");
                int n = strVal.length;
                
                List<String> pinyinList = new ArrayList<String>(n);
                StringBuilder firstLetter = new StringBuilder(n);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < n; i++) {
                    firstLetter.append(strVal[i].charAt(0));
                    builder.delete(0, builder.length());
                    for (int j = i; j < n; j++) {
                        builder.append(strVal[j]);
                    }
                    pinyinList.add(builder.toString());
                }
                
                // 包含中文字符
                if (city.getCityname().contains(str)) {
                    result.add(city);
                    continue;
                }

                // 首字母匹配
                if (firstLetter.toString().toUpperCase(Locale.US).contains(str.toUpperCase(Locale.US))) {
                    result.add(city);
                    continue;
                }

                // 全拼匹配
                for (String s : pinyinList) {
                    if (s.toUpperCase(Locale.US).startsWith(str.toUpperCase(Locale.US))) {
                        result.add(city);
                        break;
                    }
                }
            }
        }
        // 搜索结果数据适配
        searchAdapter.setCities(result);
        searchAdapter.notifyDataSetChanged();
    }
    
    /**
     * 加载城市列表数据
     */
    private void loadCityData() {
        // Without a city list or a location city the method returns before anything is added,
        // leaving both lists and the letter bar empty.
        CityList citylist = CityManager2.getCityList();

        if (null == citylist)
            return;

        ArrayList<ArrayList<City>> cityvec = citylist.getData().getCities();
        TreeMap<String, City[]> alphacity = null;
        currentCity = CityManager2.getLocationCity();

        if (null == currentCity)
            return;

        // Section labels for the letter bar: one slot per city group plus one for the location
        // entry; the bounds check below drops labels that don't fit, and unused slots stay null.
        String[] list = new String[cityvec.size() + 1];

        // The location city's index string becomes the "choose city" text, so buildSectionIndex
        // keys that row by its first character.
        currentCity.setIndexStr(getString(R.string.city_list_choose_city));
        cityList.add(currentCity);

        City cities[] = null;

        if (null != cities && cities.length > 0) {
            int count = cities.length;

            for (int i = 0; i < count; i++) {
                City city = cities[i];
                city.setIndexStr(getString(R.string.city_list_hot_alpha));
                cityList.add(city);
            }
        }

        // Next free slot in the section label array; each label added advances it.
        int index = 0;

        if (null != currentCity) {
            list[index++] = getString(R.string.city_list_current_alpha);
        }

        if (null != cities && cities.length > 0) {
            list[index++] = getString(R.string.city_list_hot_alpha);
        }

        for (Map.Entry<String, City[]> entry : alphacity.entrySet()) {

            // The "hotcities" group is excluded from the letter labels and from allCities, so
            // search only covers the lettered groups.
            if (!"hotcities".equals(entry.getKey())) {
                if (index < list.length) {
                    list[index++] = entry.getKey();
                }

                for (City mcity : entry.getValue()) {
                    // Each grouped city's index string becomes its alias, so the section map keys
                    // that city by the alias's first letter.
                    mcity.setIndexStr(mcity.getCityalias());
                    cityList.add(mcity);
                    allCities.add(mcity);
                }
            }
        }
        
        // Must run after cityList is complete, because the index records row positions within it.
        buildSectionIndex();        // 生成letterListView选择城市时跳转到对应位置的索引表
        letterListView.setSections(list);  // 设置每个字母的索引

        cityAdapter.setCities(cityList);
        cityAdapter.notifyDataSetChanged();
    }
    
    /**
     * 生成listview的悬浮索引对象
     */
    private void buildSectionIndex() {
        // For index strings "Choose...", "A..", "A..", "B.." this builds {C:0, A:1, B:3}; row 0
        // always starts a section since the previous value is a space, and a letter that reappears
        // later in the list overwrites its earlier position.
        sectionIndexMap = new HashMap<String, Integer>();
        for (int i = 0; i < cityList.size(); i++) {
            String currentStr = cityList.get(i).getIndexStr().substring(0, 1).toUpperCase(Locale.US);
            String previewStr = (i - 1) >= 0 ? cityList.get(i - 1).getIndexStr().substring(0, 1).toUpperCase(Locale.US) : " ";
            if (!previewStr.equals(currentStr)) {
                sectionIndexMap.put(currentStr, i);
            }
        }
    }
    
    /**
     * 选择了一个城市
     * 
     * @param city 城市对象
     */
    private void selectCity(City city) {
        // A null city is ignored, and the screen stays open.
        if (null != city) {
            // 保存城市信息
            CityManager2.saveCurrentCity(city);
            
            // 发送通知 城市切换
            Intent intent = new Intent("com.tencent.reading.house.action.CITY_CHANGE");
            // Only receivers holding the named permission get the city-change broadcast, which is
            // sent after the city is saved so they read the new value.
            sendBroadcast(intent, "com.tencent.reading.house.permission.RECEIVE_BROADCAST");
            quitActivity();
        }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through toggleSearch, which either leaves search mode or closes the screen;
        // menu is consumed with no action, and other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            toggleSearch();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }
    
    @Override
    @SuppressLint("ResourceAsColor")
    public void applyTheme() {
        if (null != titleBar)
            titleBar.applyTheme(this);
        
        if (null != pullRefreshLayout)
            pullRefreshLayout.applyTheme();

        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;
        
        // Both branches apply the same drawables and differ only in the colours set on the index
        // hint and the nationwide button.
        if (themeSettingsHelper.b()) {
            suspendedText.setTextColor(Color.parseColor("#787c7f"));
            
            // Paddings are read before setting the background and restored afterwards because
            // changing a view's background can replace its padding with the drawable's.
            paddingLeft = suspendedText.getPaddingLeft();
            paddingRight = suspendedText.getPaddingRight();
            paddingTop = suspendedText.getPaddingTop();
            paddingBottom = suspendedText.getPaddingBottom();
            suspendedText.setBackgroundColor(Color.parseColor("#2e2f32"));
            suspendedText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            
            allNewsText.setTextColor(Color.parseColor("#d0d6e4"));
            paddingLeft = allNewsText.getPaddingLeft();
            paddingRight = allNewsText.getPaddingRight();
            paddingTop = allNewsText.getPaddingTop();
            paddingBottom = allNewsText.getPaddingBottom();
            allNewsText.setBackgroundResource(R.drawable.btn_citylist_nationwide_normal);
            allNewsText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            paddingLeft = searchInput.getPaddingLeft();
            paddingRight = searchInput.getPaddingRight();
            paddingTop = searchInput.getPaddingTop();
            paddingBottom = searchInput.getPaddingBottom();
            searchInput.setBackgroundResource(R.drawable.btn_house_searchbox);
            // The search input keeps its horizontal padding but drops vertical padding and centers
            // its text vertically inside the search box background.
            searchInput.setPadding(paddingLeft, 0, paddingRight, 0);
            searchCityText.setBackgroundResource(R.drawable.btn_house_seachbox_selector);
            searchInput.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            suspendedText.setTextColor(Color.parseColor("#888888"));

            paddingLeft = suspendedText.getPaddingLeft();
            paddingRight = suspendedText.getPaddingRight();
            paddingTop = suspendedText.getPaddingTop();
            paddingBottom = suspendedText.getPaddingBottom();
            suspendedText.setBackgroundColor(Color.parseColor("#e0e0e0"));
            suspendedText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            
            allNewsText.setTextColor(Color.parseColor("#ffffff"));
            paddingLeft = allNewsText.getPaddingLeft();
            paddingRight = allNewsText.getPaddingRight();
            paddingTop = allNewsText.getPaddingTop();
            paddingBottom = allNewsText.getPaddingBottom();
            allNewsText.setBackgroundResource(R.drawable.btn_citylist_nationwide_normal);
            allNewsText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            paddingLeft = searchInput.getPaddingLeft();
            paddingRight = searchInput.getPaddingRight();
            paddingTop = searchInput.getPaddingTop();
            paddingBottom = searchInput.getPaddingBottom();
            searchInput.setBackgroundResource(R.drawable.btn_house_searchbox);
            // Same padding handling as the other branch: horizontal padding kept, vertical padding
            // cleared.
            searchInput.setPadding(paddingLeft, 0, paddingRight, 0);
            searchCityText.setBackgroundResource(R.drawable.btn_house_seachbox_selector);
            searchInput.setGravity(Gravity.CENTER_VERTICAL);
        }

        themeSettingsHelper.c(CityListActivity.this, contentLayout, R.color.timeline_home_bg_color);
        themeSettingsHelper.c(CityListActivity.this, cityListView, R.color.timeline_home_bg_color);
        themeSettingsHelper.b(CityListActivity.this, cityListView, R.drawable.list_selector);
    }
    
    /**
     * Pointer positions from the last ACTION_DOWN and ACTION_UP, used to detect a rightward swipe
     * across the whole screen.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    private float upX = 0.0f;
    private float upY = 0.0f;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = currentX;
            downY = currentY;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = currentX;
            upY = currentY;
            // Example: if dip2px(100) returns 300, a touch going down at x=50 and up at x=400 with
            // a 40px vertical drift moves 350 right, more than 300 and more than 40, so the screen
            // quits and the up event is consumed before any child view sees it.
            if (upX > downX && Math.abs(upX - downX) > DisplayUtils.dip2px(100)
                    && Math.abs(upX - downX) > Math.abs(upY - downY)) {
                quitActivity();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    /**
     * 切换搜索框（显示/隐藏）
     */
    final void toggleSearch() {
        // A visible search-city text means search mode is off, so back closes the screen;
        // otherwise it hides the keyboard and input, shows the index views again and swaps the
        // list back to cityAdapter.
        if (searchCityText.getVisibility() == View.VISIBLE) {
            quitActivity();
        } else {
            Application.getInstance().hideSoftInput(searchInput.getWindowToken());
            searchInput.setVisibility(View.GONE);
            searchCityText.setVisibility(View.VISIBLE);
            allNewsText.setVisibility(View.VISIBLE);
            suspendedText.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.VISIBLE);
            cityListView.setAdapter(cityAdapter);
        }
    }
}
