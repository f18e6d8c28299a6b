/*
 * Runs the subscription search page for media sources. Each edit in the search box sends a signed
 * HTTP search request, tagged with its trimmed query. A reply is applied only if that tag still
 * equals the box's current trimmed text. A static map of subscribed ids is rebuilt from the media
 * data service at start and on every subscription change, so list rows can ask getIsOrder. When
 * the intent marks the page as opened from a search result, the search box is replaced by a title
 * bar, and the ids of channels shown are reported on destroy.
 */
package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssCatSearchResult;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.search.view.SearchBoxForHome;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.model.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅添加搜索结果页
 */

public class RssSearchActivity extends BaseActivity implements TextWatcher, RssMediaChangeListener, ProtectedActivity, HttpRecvListener {


    private Button mCancelButton;
    private ImageView mClearButton;
    protected ListView mResultList;
    protected TextView mEmptyView;
    protected Context mContext;
    protected View mResultContainer;
    public EditText mInputSearch;
    public InputMethodManager imm;
    protected RssAddListAdapter mAdapter;
    protected HashMap<String, Object> mChannelMap = new HashMap();
    private SearchBoxForHome mSearchBox;
    public View rssAddMaskView;
    /**
     * True when the intent marks this page as opened from a search result; it switches the header,
     * the loading status on each search, row behaviour and the destroy-time report.
     */
    private boolean mIsSearchResult;
    public String mSearchWord;
    private TitleBar mTitleBar;
    private StatefulLoadingView mLoadingView;
    /**
     * Static and shared by every instance; only key presence matters, since every stored value is
     * true.
     */
    protected static HashMap<String, Object> myRssIds = new HashMap<>();
    /**
     * Non-empty channel ids of every row shown during this activity's life, without duplicates,
     * kept across successive searches and reported in onDestroy.
     */
    private ArrayList<String> mReportIds;
    /**
     * Read from the intent's multi-query flag and passed unchanged to the request builder.
     */
    private boolean mNeedOrder = false;
    public NetTipsBar mNetTipsBar;

    protected void initData() {
        reloadMyRssIds();
        // Resets the shared flag so a value left by an earlier screen cannot keep onRssMediaChange
        // from refreshing the adapter.
        RssAddMediaItem.isRequesting = false;
        mReportIds = new ArrayList<>();
    }

    public void clearInputText() {
        if (this.mInputSearch != null) {
            // Goes through onTextChanged, whose empty branch hides the results and the clear
            // button without sending a request.
            this.mInputSearch.setText("");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当输入框没有内容时不走搜索
        if (StringUtils2.isEmpty(String.valueOf(s))) {
            mResultContainer.setVisibility(View.GONE);
            mResultList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mClearButton.setVisibility(View.GONE);
            return;
        }
        String word = String.valueOf(s).trim();
        mClearButton.setVisibility(View.VISIBLE);
        // No debounce: typing "abc" sends three requests, for "a", "ab" and "abc".
        startSearchMediaInfoRequest(word, false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        if (request.tag.equals(HttpTag.SEARCH_MEDIA_INFO)) {
            // The query string stored on the request in startSearchMediaInfoRequest.
            String requestKey = (String) request.extraInfo;
            String searchKey = this.mInputSearch.getText().toString().trim();
            // Runs before the staleness check, so a stale reply also sets the loading view's
            // status.
            mLoadingView.setStatus(0);
            // Drops out-of-date replies: if the "ab" reply arrives while the box holds "abc", it
            // is ignored. A current reply with a non-zero ret is ignored as well, leaving earlier
            // results on screen.
            if (null != requestKey && searchKey.equals(requestKey)) {
                RssCatSearchResult result = (RssCatSearchResult) response;
                if (result != null && result.getRet() == 0) {
                    showSearchResults(result.getChannellist());
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode returnCode, String errMsg) {
        if (request.tag.equals(HttpTag.SEARCH_MEDIA_INFO)) {
            String requestKey = (String) request.extraInfo;
            String searchKey = mInputSearch.getText().toString().trim();
            // Errors for queries the user has already typed past are ignored, so they cannot hide
            // results from a newer search.
            if (requestKey != null && searchKey.equals(requestKey)) {
                mLoadingView.setStatus(2);
                mResultContainer.setVisibility(View.GONE);
                mResultList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
        // Rebuilds the whole id map instead of patching it, so rows reading getIsOrder see the
        // service's current list.
        reloadMyRssIds();
        if (mAdapter != null) {
            // The refresh is skipped while a row's own subscribe request is in flight.
            if (RssAddMediaItem.isRequesting == false) {
                mAdapter.notifyDataSetChanged();
            }
        }

        // Only events whose source is 11 are reported. The action is "sub" or "unsub" from
        // event.focused, and the extra tag is set only in search-result mode.
        if (event.source == 11) {
            BossReporter2.reportMediaSubscribeAction(RssSearchActivity.this,
                    event.item,
                    event.focused ? "sub" : "unsub",
                    "media_search_page",
                    (mIsSearchResult ? "search_result" : ""));
        }
    }

    private void parseIntent(Intent intent) {
        // Missing extras default to false and an empty keyword; onCreate calls this before
        // findViews, which depends on mIsSearchResult.
        if (intent != null) {
            mIsSearchResult = intent.getBooleanExtra(UrlConfig.isFromSearchResultKey, false);
            mSearchWord = StringUtils2.nullToEmpty(intent.getStringExtra(UrlConfig.keywordKey));
            mNeedOrder = intent.getBooleanExtra(UrlConfig.shouldUseMultiQueryKey, false);
        }
    }


    protected void bindListeners() {
        //触摸结果区域时收起键盘
        mResultContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(mInputSearch.getWindowToken(), 0);
                // Returning false lets the touch continue to normal handling, so the list still
                // scrolls after the keyboard is hidden.
                return false;
            }
        });

        // Registered before the setText below, so a keyword passed in the intent starts a search
        // as soon as the page opens.
        mInputSearch.addTextChangedListener(this);

        mInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                imm.hideSoftInputFromWindow(mInputSearch.getWindowToken(), 0);
                return false;
            }
        });

        mInputSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below leaves the EditText's own touch handling, such as cursor
                // placement, in place.
                SearchInputUtils.showKeyboard(RssSearchActivity.this, mInputSearch);

                mInputSearch.requestFocus();
                mInputSearch.setCursorVisible(true);
                return false;
            }
        });

        mInputSearch.setText(mSearchWord);

        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearInputText();

                EventCollector.getInstance().onViewClicked(view);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchInputUtils.hideKeyboardFromActivity(RssSearchActivity.this);
                String inputValue = mInputSearch.getText().toString().trim();
                // Unlike searches started by typing, this explicit search shows a warning toast
                // when the box is empty.
                startSearchMediaInfoRequest(inputValue, true);

                EventCollector.getInstance().onViewClicked(view);
            }
        });

        mSearchBox.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();

                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // Paired with removeRssMediaChangeListener in onDestroy.
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);

        mLoadingView.getErrorStatus().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true argument is passed to the base class's net-tips setup before retrying.
                setUpNetTips(mNetTipsBar, true);
                // Retry searches the text currently in the box.
                startSearchMediaInfoRequest(mInputSearch.getText().toString().trim(), true);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }


    public void startSearchMediaInfoRequest(String inputValue, boolean isReportClickButtonSearch) {

        // In search-result mode the loading status is set before the empty-input check, so it also
        // changes when nothing is sent.
        if (mIsSearchResult) {
            mLoadingView.setStatus(3);
        }

        if (StringUtils2.isEmpty(inputValue.trim())) {
            if (isReportClickButtonSearch) {
                ToastHelper.getInstance().showWarning(getResources()
                        .getString(R.string.search_key_null));
            }
            return;
        }
        // 发起http请求，显示搜索结果
        SignedRequest signRequest = NewsRequestBuilder.getInstance().buildSearchMediaInfoRequest(inputValue, mNeedOrder);
        // Carries the query through the async round trip so onHttpRecvOK and onHttpRecvError can
        // compare it with the box.
        signRequest.extraInfo = inputValue;
        // Runs on the thread pool and reports back to this activity through its HttpRecvListener
        // methods.
        ThreadPoolHelper.startHttpTask(signRequest, this);
    }


    public static void addChannnel(String key) {
        // Marks an id as subscribed in the shared map that getIsOrder reads.
        RssSearchActivity.myRssIds.put(key, true);

    }

    public static void delChannnel(String key) {
        // Removes an id from the shared map; an id that is not there is left alone.
        if (RssSearchActivity.myRssIds.get(key) != null) {
            RssSearchActivity.myRssIds.remove(key);
        }
    }


    public static Boolean isLastMyRss(String id, Context context) {
        // Ignores both arguments and returns false.
        return false;
    }

    public static boolean getIsOrder(String key) {
        // True for any id present in the map, whatever value it holds.
        return RssSearchActivity.myRssIds.get(key) != null;
    }

    public static void reloadMyRssIds() {
        // Assigns a new map rather than clearing the old one, then copies every non-null id from
        // the service's list.
        RssSearchActivity.myRssIds = new HashMap<String, Object>();
        List<String> rssSubIds = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getRssMediaIds();
        int size = rssSubIds.size();
        for (int idx = 0; idx < size; ++idx) {
            String rssId = rssSubIds.get(idx);
            if (rssId != null) {
                RssSearchActivity.myRssIds.put(rssId, true);
            }
        }
    }

    @Override
    public String getBossPageId() {
        return "35";
    }

    private void showTitleBar(String titleTxt) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitleText(titleTxt);
        mTitleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResultList != null) {
                    // A zero-distance smooth scroll halts any fling in progress, so the jump to
                    // position 0 is not undone by leftover momentum.
                    mResultList.smoothScrollBy(0, 0);
                    mResultList.setSelection(0);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    protected NetTipsBar getNetTipsBar() {
        return mNetTipsBar;
    }

    private void showSearchResults(List<RssCatListItem> catList) {
        // Each call builds a new adapter and replaces the old one, so results never merge across
        // queries.
        List<BaseRssRow> rowsList = new ArrayList<>();

        for (RssCatListItem cat : catList) {
            RssAddMediaItem item = new RssAddMediaItem(cat, RssSearchActivity.this, mResultList);
            // Rows get the search-result mode flag, so they act differently when the page came
            // from search results.
            item.openHeartCenter = mIsSearchResult;
            rowsList.add(item);
            if (!StringUtils2.isEmpty(item.channelId) && !mReportIds.contains(item.channelId)) {
                mReportIds.add(item.channelId);
            }
        }

        // An empty channel list shows the empty view and hides the result container and list.
        if (rowsList.size() > 0) {
            this.mAdapter = new RssAddListAdapter(mContext, rowsList);
            mResultList.setAdapter(mAdapter);
            mResultContainer.setVisibility(View.VISIBLE);
            mResultList.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mResultContainer.setVisibility(View.GONE);
            mResultList.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about each touch event twice: before dispatch, and after it with
        // the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Order matters: parseIntent sets mIsSearchResult, which findViews uses; findViews must
        // run before initData and bindListeners, which use the views.
        parseIntent(getIntent());
        setContentView(R.layout.activity_rss_search);
        findViews();
        initData();
        bindListeners();
        // Set after bindListeners; the listeners that use imm fire only on later user input.
        imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void quitActivity() {
        Intent intent = new Intent();
        // Always returns RESULT_OK with an empty intent to the caller.
        setResult(Activity.RESULT_OK, intent);
        // Hides the keyboard before the base class closes the page.
        imm.hideSoftInputFromWindow(mInputSearch.getWindowToken(), 0);
        super.quitActivity();
    }

    private void findViews() {
        mResultContainer = (View) findViewById(R.id.rss_search_result_container);
        mResultList = (ListView) findViewById(R.id.rss_search_result_list);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mNetTipsBar = (NetTipsBar) findViewById(R.id.net_status_layout);
        mSearchBox = (SearchBoxForHome) findViewById(R.id.search_box);
        mCancelButton = mSearchBox.getSearchButtonCancelAndReturn();
        mInputSearch = mSearchBox.getInputSearch();
        // Focus is requested here; in search-result mode the window's soft-input state is then set
        // to hidden below.
        mInputSearch.requestFocus();
        mClearButton = mSearchBox.getSearchClearButton();
        mSearchBox.getSearchClearButton().setVisibility(View.GONE);

        rssAddMaskView = findViewById(R.id.rss_add_mask);
        // The mask is made visible whenever the page opens.
        rssAddMaskView.setVisibility(View.VISIBLE);

        //从媒体中心过来的
        mTitleBar = (TitleBar) findViewById(R.id.search_title_bar);
        mLoadingView = (StatefulLoadingView) findViewById(R.id.status_view);
        mLoadingView.setVisibility(View.VISIBLE);
        if (mIsSearchResult) {
            mSearchBox.setVisibility(View.GONE);
            showTitleBar(getString(R.string.title_of_media_add));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Status-bar insets go to the title bar when it is visible, otherwise to the search box if
        // that is visible; if both are hidden, no adjustment is made.
        ViewGroup statusBarAdjustView = mTitleBar.getVisibility() == View.VISIBLE ? mTitleBar : (mSearchBox.getVisibility() == View.VISIBLE ? mSearchBox : null);
        if (statusBarAdjustView != null) {
            ImmersiveHelper.adjustForImmersive(statusBarAdjustView, this, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reports only in search-result mode, once for each collected non-empty id.
        if (mIsSearchResult && mReportIds != null && mReportIds.size() > 0) {
            for (String id : mReportIds) {
                if (!StringUtils2.isEmpty(id)) {
                    SearchReporter.reportSearchResultFocusQieListShowUp(mContext, id);
                }
            }
        }

        AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .removeRssMediaChangeListener(this);
    }

}
