/*
 * Search guide screen: it shows a flow of hot-topic tags fetched over HTTP and a list of recent
 * searches stored in preferences, and hands queries to the result list activity. An intent extra
 * selects one of two modes. The default mode shows a title bar and requests hot topics on create.
 * The home-search-box mode hides hot topics, opens the keyboard, caps shown history at three and
 * exits on a tap below the history area. onCreate must run initData before bindViews and
 * bindListeners, because both read the mode flag and the loaded history. Section visibility goes
 * through setViewState codes, and history changes go through addHistory or clearHistory, which
 * update the stored object, persist it and refresh the adapter.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.search.view.FlowLayout;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.model.pojo.NewsSearchHistoryData;
import com.tencent.reading.model.pojo.SearchHotWords;
import com.tencent.reading.model.pojo.SearchHotWordsSingleWord;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.CacheUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class NewsSearch extends NavActivity {

    /**
     * 圆角矩形
     */
    private float[] cornerRadii = null;

    /**
     * Flowlayout在子标签0padding情况下的padding
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Corner radius in pixels; loadDimens copies it into all eight entries of cornerRadii, which
     * stays null until requestHotTopics has run.
     */
    private int defaultCornerRadius;

    Context appContext;

    /**
     * 根标签
     */
    private TextView rootView;

    /**
     * 操作栏
     */
    private TitleBar titleBar;

    /**
     * 搜索输入按钮
     */
    private SearchBox searchBox;
    private Button cancelButton;

    /**
     * SearchBox下的遮罩视图
     */
    private View maskView;

    /**
     * 输入文字监听
     */
    private TextWatcher textWatcher;

    /**
     * 用户输入文字的内容
     */
    EditText searchInput;

    /**
     * 清除搜索输入按钮
     */
    private ImageView clearButton;

    /**
     * 引导页
     */
    private NewsSearchGuideView guideView;

    /**
     * 引导页（热门话题）
     */
    private LinearLayout hotTopicLayout;
    private TextView hotTopicText;
    FlowLayout hotTopicList;

    /**
     * 引导页（历史搜索记录）
     */
    private LinearLayout historySearchLayout;
    HistoryAdapter historyAdapter;
    private TextView historySearchText;
    private ListView historyList;
    private TextView historyCancelText;
    SearchHotWords hotWords;

    /**
     * 预填到搜索框的内容
     */
    String pendingQuery = "";

    /**
     * 历史搜索记录（记录最近5次）
     */
    private NewsSearchHistoryData historyData = null;

    /**
     * Holds only the last drawable built by createTagDrawable; each tag still gets its own new
     * instance.
     */
    private ShapeDrawable roundRectDrawable;

    private ImageView loadingImage;

    /**
     * 加载热门话题和历史记录的提示
     */
    private RelativeLayout loadingLayout;

    /**
     * 加载热门话题和历史记录失败的提示
     */
    private LinearLayout loadFailedLayout;

    /**
     * 无数据提示视图
     */
    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    private ImageView noHistoryImage;
    private TextView noResultText;

    /**
     * 数据更新后要通知主线程
     */
    private Handler resultHandler = new HotTopicHandler(this);

    /**
     * 跳转到该页面的时候是否是从首页搜索框触发跳转的
     */
    private boolean fromHomeSearchBox = false;

    /**
     * 广播接收器
     * 接收搜索结果页的搜索命令，把搜索内容显示到搜索输入框
     */
    private NewsSearch$NewsSearchQueryResultReceiver queryResultReceiver = null;

    /**
     * Kept so onDestroy can cancel the hot-topic request if it is still pending.
     */
    private HttpCommand searchRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search_list_layout);

        // initData must come first: it sets fromHomeSearchBox and historyData, which the later
        // calls read.
        initData();
        bindViews();
        // In home mode no hot-topic request is made at all.
        if (!fromHomeSearchBox) {
            requestHotTopics();
        }
        bindListeners();
        registerQueryReceiver();
    }

    private void registerQueryReceiver() {
        queryResultReceiver = new NewsSearch$NewsSearchQueryResultReceiver(this);
        // The filter uses the same action string the receiver checks; onDestroy unregisters it.
        registerReceiver(queryResultReceiver, new IntentFilter("news_search_query_result"));
    }

    private void bindListeners() {
        // Kept in a field so onDestroy can remove this exact watcher from searchInput.
        textWatcher = new SearchTextWatcher(this);

        titleBar.setBackClickListener(new BackClickListener(this));
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));
        searchInput.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(new ClearClickListener(this));
        loadFailedLayout.setOnClickListener(new LoadFailedClickListener(this));
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        historyCancelText.setOnClickListener(new ClearHistoryClickListener(this));
        guideView.setOnClickListener(new GuideClickListener(this));
        // Only home mode gets a cancel listener, the only mode in which bindViews makes the button
        // visible.
        if (fromHomeSearchBox && cancelButton != null) {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }
    }

    /**
     * Shows the empty-state layout (code 48) only when both the history and hot-topic sections are
     * GONE; if any of the three views is null it hides it instead (code 49).
     */
    protected void updateNoResultState() {
        if (noResultLayout != null && hotTopicLayout != null && historySearchLayout != null
                && historySearchLayout.getVisibility() == View.GONE
                && hotTopicLayout.getVisibility() == View.GONE) {
            this.setViewState(48);
        } else {
            this.setViewState(49);
        }
    }

    protected void hideKeyboard() {
        // The focused view supplies the window token; if nothing has focus the keyboard is left as
        // it is and the cursor stays visible.
        View v =this.getCurrentFocus();
        if (null != v) {
            // Any exception from the input method service is swallowed, so hiding the keyboard
            // does not propagate an error.
            try {
                InputMethodManager imm = (InputMethodManager)searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchInput.setCursorVisible(false);
            } catch(Exception e) {}
        }
    }

    protected void startSearch(String query) {
        // The report is sent before the check, so it is counted even for an empty or null query,
        // which then starts nothing.
        ReportManager.report(appContext, "boss_search_function");

        if (query != null && query.length() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_search_query", query);
            // With SINGLE_TOP, a result list activity already on top of the task receives the new
            // query through onNewIntent instead of a second instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            intent.setClass(NewsSearch.this, NewsSearchResultListActivity.class);
            startActivity(intent);
        }
    }

    final void requestHotTopics() {
        // Dimensions must exist before any tag is built, because createTagDrawable reads
        // cornerRadii and the paddings.
        loadDimens();
        this.setViewState(512);
        // With no network a toast is shown, but the request is still sent.
        if (NetStatusReceiver.networkType == 0) {// NOTE: 无网络
            ToastManager.getInstance().show(this.getResources().getString(R.string.string_http_data_nonet));
        }
        searchRequest = ApiRequestFactory.getInstance().createSearchHotTopicCommand();
        // This activity is passed along with the command and implements onHttpRecvOK and
        // onHttpRecvError.
        TaskManager.execute(searchRequest, this);
    }

    private void loadDimens() {
        paddingLeft   = DisplayUtils.dipToPx(15);
        paddingTop    = DisplayUtils.dipToPx(8);
        paddingRight  = DisplayUtils.dipToPx(15);
        paddingBottom = DisplayUtils.dipToPx(8);
        defaultCornerRadius = DisplayUtils.dipToPx(18);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // one radius repeated eight times rounds all corners evenly.
        cornerRadii   = new float[] {defaultCornerRadius,defaultCornerRadius,defaultCornerRadius,defaultCornerRadius,
                defaultCornerRadius,defaultCornerRadius,defaultCornerRadius,defaultCornerRadius};
    }

    private void bindViews() {
        appContext = getApplicationContext();
        rootView = (TextView) findViewById(R.id.news_search_list_layout_root);
        titleBar = (TitleBar) findViewById(R.id.news_search_list_layout_title_bar);
        // The box is cast to SearchBoxForHome in both modes; only that subtype supplies the
        // cancel-and-return button.
        searchBox = (SearchBoxForHome) findViewById(R.id.news_search_list_layout_search_box_for_home);
        cancelButton = ((SearchBoxForHome)searchBox).getSearchButtonCancelAndReturn();
        searchInput = searchBox.getInputSearch();
        // The cursor starts hidden; showKeyboard turns it on in home mode and hideKeyboard turns
        // it off again.
        searchInput.setCursorVisible(false);

        clearButton = searchBox.getSearchCancelButton();

        guideView = (NewsSearchGuideView) findViewById(R.id.news_search_list_layout_guide_view);
        hotTopicLayout = guideView.getHotTopicLayout();
        hotTopicText = guideView.getHotTopicText();
        hotTopicList = guideView.getHotTopicList();
        historySearchLayout = guideView.getHistorySearchLayout();
        historySearchText = guideView.getHistorySearchtext();
        historyList = guideView.getHistorySearchList();
        historyCancelText = guideView.getHistorySearchCancel();

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadFailedLayout = (LinearLayout) findViewById(R.id.load_news_failed);
        loadingImage = (ImageView) findViewById(R.id.loading_img);

        noResultLayout = (LinearLayout) findViewById(R.id.no_hot_topic_and_search_result);
        noResultImage = (ImageView) findViewById(R.id.no_hot_topic_and_search_result_image);
        noHistoryImage = (ImageView) findViewById(R.id.no_history_image);
        noResultText = (TextView) findViewById(R.id.no_hot_topic_and_search_result_text);
        maskView = findViewById(R.id.mask_view);

        titleBar.showBackAndHideRank("搜索");
        if (!fromHomeSearchBox) {
            setViewState(512);
        }

        // pendingQuery defaults to an empty string, so the box is prefilled only if it was set to
        // something before this point.
        if (pendingQuery != null && pendingQuery.length() > 0) {
            searchInput.setText(pendingQuery);
        }

        // loadHistory returns null on any read failure, so an empty history object is created here
        // before its size is read.
        if (historyData == null) {
            historyData = new NewsSearchHistoryData();
        }

        // A non-empty history shows its section (code 1); an empty one hides it (code 2) and then
        // checks whether the whole empty-state layout should appear.
        if (historyData.getSearchHistoryData().size() > 0) {
            setViewState(1);
        } else {
            setViewState(2);
            updateNoResultState();
        }
        List<String> data = historyData.getSearchHistoryData();
        // Home mode lists at most three entries: with five stored, subList(0, 3) gives the adapter
        // a view of the three newest, since addHistory inserts at index 0.
        if(fromHomeSearchBox && data != null && data.size() > 3) {
            data = data.subList(0, 3);
        }
        historyAdapter = new HistoryAdapter(this, data, historyList);

        historyList.setVerticalScrollBarEnabled(true);
        historyList.setAdapter(historyAdapter);
        historyList.setDivider(appContext.getResources().getDrawable(R.drawable.news_search_divider));
        if (fromHomeSearchBox) {
            titleBar.setVisibility(View.GONE);
            hotTopicLayout.setVisibility(View.GONE);
            historySearchText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            this.showKeyboard();
            noResultImage.setVisibility(View.GONE);
            noHistoryImage.setVisibility(View.VISIBLE);
            noResultText.setText(R.string.news_search_no_history_tips);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            hotTopicLayout.setVisibility(View.VISIBLE);
            historySearchText.setVisibility(View.VISIBLE);
        }
    }

    private void showKeyboard() {
        // Runs only in home mode; onResume calls it each time, so the keyboard reopens whenever
        // the screen comes back.
        if(fromHomeSearchBox && searchBox != null) {
            searchBox.getInputSearch().setFocusable(true);
            searchBox.getInputSearch().setFocusableInTouchMode(true);
            searchBox.getInputSearch().requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBox.getInputSearch(), 0);
            searchBox.getInputSearch().setCursorVisible(true);
            Editable etext = searchBox.getInputSearch().getText();
            // Setting the selection at the text length puts the cursor after any prefilled query.
            if (etext instanceof Spannable) {
                Spannable spanText = (Spannable)etext;
                Selection.setSelection(spanText, spanText.length());
            }
        }
    }

    private void initData() {
        readIntentFlags();
        if (historyData == null) {
            historyData = new NewsSearchHistoryData();
        }
        // The empty object made above is replaced by the loaded one, which is null when nothing
        // could be read; bindViews recreates it in that case.
        historyData = loadHistory();
    }

    private void readIntentFlags() {
        Intent intent = this.getIntent();
        if (intent != null) {
            String fromHomeSearchBoxKey = intent.getStringExtra("is_from_home_page_search_box");
            // Only the exact string "1" switches to home mode; a missing or different value keeps
            // the default layout.
            if (!StringUtils2.isEmpty(fromHomeSearchBoxKey) && fromHomeSearchBoxKey.equals("1")) {
                fromHomeSearchBox = true;
                // ADJUST_PAN with ALWAYS_VISIBLE opens the keyboard on entry and pans the window
                // instead of resizing it.
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // These slide-up animations pair with the slide-down ones in quitActivity.
                overridePendingTransition(R.anim.slide_up_and_in_for_search_box, R.anim.slide_up_and_out_for_search_box);
            }
        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object result) {
        // Only the hot-topic response is forwarded, posted to resultHandler with what = 1 so it is
        // handled on the handler's thread instead of inside this callback.
        if (HttpTag.NEWS_SEARCH_HOT_TOPIC.equals(cmd.getTag())) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 1;
            resultHandler.sendMessage(msg);
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand cmd, HttpEngine.HttpCode errCode, String errStr) {
        // Any request error switches to the failed view, whatever the command's tag.
        setViewState(513);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyboard();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached from the list before it is released, so the list cannot request
        // rows from a released adapter.
        if(historyList != null) {
            historyList.setAdapter(null);
        }
        if(historyAdapter != null) {
            historyAdapter.release();
        }
        if(queryResultReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; that exception is
            // ignored and the field then keeps its value.
            try {
                unregisterReceiver(queryResultReceiver);
                queryResultReceiver = null;
            } catch (Exception e) { }
        }

        if (searchInput != null) {
            searchInput.removeTextChangedListener(textWatcher);
        }

        if (textWatcher != null) {
            textWatcher = null;
        }

        // Cancelling the request and dropping queued handler messages stop a late hot-topic result
        // from being delivered after destruction.
        if(searchRequest != null)  {
            TaskManager.cancel(searchRequest);
        }

        if(resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }

        themeSettingsHelper.setBackgroundColor(this, maskView, R.color.mask_page_color);

        // The loading image uses the night or day bitmap to match the current theme.
        if (themeSettingsHelper.isNightMode()) {
            loadingImage.setImageBitmap(BitmapUtils.getNightBitmap());
        } else {
            loadingImage.setImageBitmap(BitmapUtils.getDayBitmap());
        }

        if(searchBox != null) {
            // Home mode re-themes the box directly; the default mode calls initView on the
            // SearchBoxForHome instead.
            if(fromHomeSearchBox) {
                searchBox.applyTheme(this);
            }else{
                ((SearchBoxForHome)searchBox).initView(this);
            }
        }

        if (guideView != null) {
            guideView.applyTheme(this);
        }

        if (rootView != null) {
            themeSettingsHelper.setBackgroundColor(this, rootView, R.color.timeline_home_bg_color);
        }

        themeSettingsHelper.setDrawable(this,this.historyList,R.drawable.news_search_divider);

        themeSettingsHelper.setBackgroundColor(this,this.loadingLayout,R.color.timeline_home_bg_color);

        themeSettingsHelper.setBackgroundColor(this,this.loadFailedLayout,R.color.timeline_home_bg_color);

        themeSettingsHelper.setDrawable(this,this.noResultImage,R.drawable.no_hottopic_and_searchhistory);
        themeSettingsHelper.setTextColor(this,this.noResultText,R.color.news_search_no_hot_topic_and_search_history);
    }

    /**
     * Maps codes to visibility: 1 and 2 show or hide history, 3 and 4 hot topics, 32 and 33 the
     * clear button, 48 and 49 the empty-state layout, and 512, 513 and 514 show loading, failed or
     * neither. Unknown codes change nothing. Codes 1 to 4 use their layouts without null checks,
     * so they need bindViews to have run.
     */
    public void setViewState(int flag) {
        switch (flag) {
            case 1:// NOTE: 显示最近使用文字
                historySearchLayout.setVisibility(View.VISIBLE);
                if (noResultLayout != null) {
                    noResultLayout.setVisibility(View.GONE);
                }
                break;
            case 2:// NOTE: 隐藏最近使用文字
                historySearchLayout.setVisibility(View.GONE);
                break;
            case 48:
                if(noResultLayout != null) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 49:
                if(noResultLayout != null) {
                    noResultLayout.setVisibility(View.GONE);
                }
                break;
            case 3:// NOTE: 显示热门搜索文字
                hotTopicLayout.setVisibility(View.VISIBLE);
                hotTopicList.setVisibility(View.VISIBLE);
                if(noResultLayout != null) {
                    noResultLayout.setVisibility(View.GONE);
                }
                // In home mode the section is hidden again after being shown, so hot topics stay
                // out of view there.
                if(fromHomeSearchBox) {
                    hotTopicLayout.setVisibility(View.GONE);
                }else{
                    hotTopicLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:// NOTE: 隐藏热门搜索显示文字
                hotTopicLayout.setVisibility(View.GONE);
                hotTopicList.setVisibility(View.GONE);
                break;
            case 32:// NOTE: 显示搜索框的取消按钮
                if(clearButton != null) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                break;
            case 33:// NOTE: 隐藏搜素框的取消按钮
                if(clearButton != null) {
                    clearButton.setVisibility(View.GONE);
                }
                break;
            case 512:// NOTE: 显示正在加载 ...
                if(loadingLayout != null && loadFailedLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadFailedLayout.setVisibility(View.GONE);
                }
                break;
            case 513:// NOTE: 显示加载失败
                if(loadingLayout != null && loadFailedLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 514:// NOTE: 隐藏加载提示
                if(loadingLayout != null && loadFailedLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serializes the object into the search-history preference, prints any exception and returns
     * false; addHistory and clearHistory do not check the result.
     */
    private boolean saveObject(Object obj) {
        boolean success = true;
        try {
            ChannelVersionPrefs.setSearchHistory(CacheUtils2.serialize(obj));
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Any exception while reading, deserializing or casting gives null instead of being thrown.
     */
    private NewsSearchHistoryData loadHistory() {
        NewsSearchHistoryData res;
        try {
            res = (NewsSearchHistoryData) CacheUtils2.deserialize(ChannelVersionPrefs.getSearchHistory());
        } catch (Exception e) {
            res = null;
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Keeps at most five entries with the newest first. A match is found by comparing trimmed
     * strings; it is removed and the new text is put at index 0. Example: [a,b,c] plus " b"
     * matches "b" at index 1 and gives [" b",a,c]. Without a match and with five entries stored,
     * [a,b,c,d,e] plus f gives [f,a,b,c,d].
     */
    final void addHistory(String history) {
        List<String> data = new ArrayList<String>();
        // The section is shown up front, since after this call the list holds at least one entry.
        setViewState(1);
        if (historyData == null) {
            historyData = new NewsSearchHistoryData();
            data.clear();
            data.add(history);
            historyData.setSearchHistoryData(data);
        } else {
            if (historyData.getSearchHistoryData().size() > 0) {
                data.clear();
                // The merge starts from the full stored history, not from the adapter's list.
                List<String> original = historyData.getSearchHistoryData();
                for (int i = 0; i < original.size(); i++) {
                    data.add(original.get(i));
                }
                boolean find = false;
                for (int i = 0; i < data.size(); i++) {
                    if (history != null && data.get(i) != null && history.trim().equals(data.get(i).trim())) {
                        find = true;
                        data.remove(i);
                        data.add(0, history);
                        break;
                    }
                }
                if (!find) {
                    // With fewer than five the entry is simply prepended; otherwise index 4 is
                    // dropped first, so a five-entry list stays at five.
                    if (data.size() < 5) {
                        data.add(0, history);
                    } else {
                        data.remove(4);
                        data.add(0, history);
                    }
                }
                historyData.setSearchHistoryData(data);
            } else {
                data.clear();
                data.add(history);
                historyData.setSearchHistoryData(data);
            }
        }
        // 保存
        this.saveObject(historyData);

        // 显示
        if(fromHomeSearchBox && historyData.getSearchHistoryData().size() > 3) {
            // Home mode passes only the first three entries, the same cap bindViews applies.
            historyAdapter.setHistoryList(historyData.getSearchHistoryData().subList(0, 3));
        }else{
            historyAdapter.setHistoryList(historyData.getSearchHistoryData());
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * One new empty list is set on both the history object and the adapter, and the emptied
     * history is then persisted.
     */
    public void clearHistory() {
        List<String> tempData = new ArrayList<String>();
        tempData.clear();
        historyData.setSearchHistoryData(tempData);
        historyAdapter.setHistoryList(tempData);
        historyAdapter.notifyDataSetChanged();
        this.saveObject(historyData);
    }

    public void clearInput() {
        if (searchInput != null) {
            searchInput.setText("");
        }
    }

    protected void addHotTopicView(SearchHotWordsSingleWord singleWord) {
        // Using the current child count as the index appends the tag after the existing ones.
        int index = hotTopicList.getChildCount();
        final String word = singleWord.getWrod();
        HotTopicItemView itemView = new HotTopicItemView(this);
        itemView.getTextView().setText(word);
        // Night theme colours the tag with getCol and day theme with getColDark, each prefixed
        // with "#"; Color.parseColor throws IllegalArgumentException if the result is not a valid
        // colour.
        if (themeSettingsHelper.isNightTheme()) {
            itemView.getTextView().setBackgroundDrawable(createTagDrawable(Color.parseColor("#"+singleWord.getCol())));
            itemView.getTextView().setTextColor(Color.parseColor("#ffffff"));
        } else {
            itemView.getTextView().setBackgroundDrawable(createTagDrawable(Color.parseColor("#"+singleWord.getColDark())));
            itemView.getTextView().setTextColor(Color.parseColor("#ffffff"));
        }
        itemView.getRootView().setOnClickListener(new HotTopicClickListener(this,word));
        hotTopicList.addView(itemView.getRootView(), index);
    }

    private ShapeDrawable createTagDrawable(int color) {
        // Each call builds a new drawable, so tags never share one Paint colour.
        roundRectDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
        roundRectDrawable.getPaint().setColor(color);
        roundRectDrawable.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return roundRectDrawable;
    }

    /**
     * Where the last ACTION_DOWN landed; ACTION_UP compares against it to detect a rightward
     * swipe.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Gates the swipe-right-to-exit check in dispatchTouchEvent.
     */
    private boolean swipeToExitEnabled = true;

    @Override
    public void quitActivity() {
        super.quitActivity();
        // The slide-down transition is set after the base quit, mirroring the slide-up entry set
        // in readIntentFlags.
        if(fromHomeSearchBox) {
            overridePendingTransition(R.anim.slide_down_and_in_for_search_box, R.anim.slide_down_and_out_for_search_box);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        // Back is acted on at key release: ACTION_UP quits and returns true, while the ACTION_DOWN
        // of the same press still goes through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            quitActivity();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 向右滑动退出
        if (swipeToExitEnabled) {
            float x = ev.getX();
            float y = ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = x;
                touchDownY = y;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Quits when the finger ends to the right of its start, more than dipToPx(100)
                // away, along a shallow path with vertical over horizontal distance below 0.4.
                // Example: 300 px right and 90 px down gives 0.3, which passes.
                if (x > touchDownX  && Math.abs(x - touchDownX) > DisplayUtils.dipToPx(100)
                        && ((Math.abs(y - touchDownY) / Math.abs(x - touchDownX)) < 0.4)) {
                    quitActivity();
                }
            }
        }
        // 点击历史记录区域下方时退出
        if(fromHomeSearchBox && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // In home mode a press below the clear-history text closes the screen; that edge is
            // the view's y in the window plus its measured height, compared with the press's raw
            // screen y.
            int[] location ={0,0};
            historyCancelText.getLocationInWindow(location);
            if(location != null) {
                int bottom = location[1] + historyCancelText.getMeasuredHeight();
                if(ev.getRawY() > bottom) {
                    quitActivity();
                }
            }
        }
        // The event is still dispatched after either check, including one that has just called
        // quitActivity.
        return super.dispatchTouchEvent(ev);
    }
}
