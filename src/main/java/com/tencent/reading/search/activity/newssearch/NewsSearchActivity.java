/*
 * Runs the news search screen. It reads the launching intent into the presenter's search loader,
 * builds the search bar, and swaps a guide fragment and a result fragment inside shared
 * containers. Each search shows results either in a native container fragment or in a web-view
 * fragment, chosen from config data supplied by LuaController. The fields currentFragmentTag and
 * mBackStack record which page is showing, and they decide what the cancel button, the back key
 * and slide-close do. onCreate fixes the call order: the presenter must exist before the intent is
 * parsed, and the views must exist before the listeners and fragments use them.
 */
package com.tencent.reading.search.activity.newssearch;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.fullscreensurprise.SearchScene;
import com.tencent.reading.report.SearchReporter;
import com.tencent.reading.search.SearchConnector;
import com.tencent.reading.search.fragment.SearchFragmentCallback;
import com.tencent.reading.search.report.SearchVReportBean;
import com.tencent.reading.search.report.SearchVReportManager;
import com.tencent.reading.search.fragment.SearchResultContainerFragment;
import com.tencent.reading.search.fragment.SearchResultFragment2;
import com.tencent.reading.search.guide.fragment.SearchGuideFragment;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.search.util.SearchReportUtil;
import com.tencent.reading.system.IQbSchemeExtension;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The activity implements the presenter contract and the fragment callbacks itself. Guide and
 * result fragments therefore call straight back into it for text input, keyword changes, history
 * refreshes and hiding the keyboard.
 */
public class NewsSearchActivity extends NavActivity implements NewsSearchContract.Presenter, SearchFragmentCallback, SearchResultFragment2.HistoryDataListener, ProtectedActivity {
    private SearchResultContainerFragment searchResultFragment;
    private SlidingBaseFragment webviewFragment;
    /**
     * Set once the web fragment has been queued for adding, so a second showWebSearchResult that
     * runs before the manager can find the fragment by tag does not add it twice. It is reset to
     * false when the fragment is found through the manager.
     */
    private boolean webviewFragmentAdded;
    /**
     * Client object that owns the web fragment. It receives the search params and loads the URL,
     * while webviewFragment is the object that transactions show and hide.
     */
    private SearchResultFragment2 webviewClient;

    /**
     * Created lazily in showGuideFragment, or recovered by tag in initFragment after the activity
     * is recreated.
     */
    public SearchGuideFragment mSearchGuideFragment;
    /**
     * These fragment-manager tags also serve as values of currentFragmentTag. Only GUIDE_VIEW_TAG
     * and SEARCH_RESULT_TAG are ever assigned to it, the second one also for the web result page.
     */
    private final String GUIDE_VIEW_TAG = "guide_view";
    private final String SEARCH_RESULT_TAG = "search_result";
    private final String WEBVIEW_SEARCH_RESULT_TAG = "webview_search_result";

    /**
     * Keys under which onSaveInstanceState stores the current page and query; initFragment reads
     * them back.
     */
    private final String CUR_FRAGMENT_KEY = "cur_fragment";
    private final String KEYWORD_KEY = "keyword";
    /**
     * Page currently shown. It is saved with the instance state and chooses which page
     * initFragment restores.
     */
    private String currentFragmentTag = GUIDE_VIEW_TAG;
    /**
     * Read from the "source" extra, defaulting to 0. initFragment compares it with 10, 11 and 12.
     */
    private int searchSource;//搜索来源

    private boolean paused;
    /**
     * Stays true after the first onResume, so every later resume clears focus and hides the
     * cursor, while the first one leaves them alone.
     */
    private boolean resumed;

    private String channelId;//频道id

    /**
     * Carries the delayed focus runnable from initFragment; quitActivity removes all of its
     * pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Holds the search loader (query, extras, ids and position) that every search path reads.
     * initPresenter creates it once.
     */
    private NewsSearchContract.View2 presenter;
    private View searchBarView;
    public EditText mInputSearch;
    public TextView mSearchOrCancelBtn;
    public ImageView mSearchClearBtn;
    /**
     * Kept in a field so onDestroy can remove the same watcher instance.
     */
    private TextWatcher inputWatcher;

    /**
     * Cleared by setSetSearchResultState. The suggestion filter sets it back to true whenever a
     * debounced event maps to an empty string, including one emptied only because this flag was
     * false. Suggestions therefore resume on the next event after that.
     */
    public boolean mNeedSuggest = true;// true 可以显示联想列表或者热词列表 false 停止
    /**
     * Pages shown, newest last. Before a page is appended, the list drops that page's existing
     * entry if it holds two or more. Example: [guide, result], then the guide is shown: guide is
     * removed, leaving [result], and re-added, giving [result, guide]. quitBySearchSource reads
     * this list.
     */
    public ArrayList<Fragment> mBackStack = new ArrayList<>();
    /**
     * Query the loader held just before it was reset at the end of performSearchAction.
     */
    private String lastKeyword;

    /**
     * Subscription to the suggestion pipeline; onDestroy disposes it.
     */
    private Disposable suggestDisposable;
    /**
     * When true, a search with an empty keyword uses the input hint instead. Only the first-launch
     * branch of initFragment sets it.
     */
    private boolean hintAsKeyword;  // 设置输入框的hint值作为搜索关键词

    /**
     * Creates the presenter only once, so repeated calls keep the same loader.
     */
    private void initPresenter() {
        if (null == presenter) {
            presenter = new NewsSearchPresenter(this);
        }
    }

    @Override
    public void setPresenter(NewsSearchContract.View2 presenter) {
    }

    /**
     * 如果intent中包含entry相关字段，则构建bean并上报
     */
    private void reportEntryScene(Intent intent) {
        // Only intents carrying an entryScene extra are reported. The bean is registered as the
        // current entry with the intent's own action before that action is overwritten for the
        // report.
        if (null != intent && intent.hasExtra("entryScene")) {
            SearchVReportBean entryReportBean = new SearchVReportBean();
            entryReportBean.page = intent.getStringExtra("page");
            entryReportBean.module = intent.getStringExtra("module");
            entryReportBean.entryScene = intent.getStringExtra("entryScene");
            entryReportBean.entryStatus = intent.getStringExtra("entryStatus");
            entryReportBean.entryContent = intent.getStringExtra("entryContent");
            entryReportBean.searchPageStatus = intent.getStringExtra("searchPageStatus");
            entryReportBean.searchPageContent = intent.getStringExtra("searchPageContent");
            entryReportBean.action = intent.getStringExtra("action");
            SearchVReportManager.setCurrentEntry(entryReportBean);
            // 重置action为click后再异步上报
            entryReportBean.action = "click";
            SearchVReportManager.reportAsync(entryReportBean);
        }
    }

    /**
     * Chooses the first page in one of three cases: restored state, a source for which the
     * presenter asks for an immediate search, or a fresh guide page with a delayed keyboard. It
     * needs the presenter, mInputSearch and the parsed intent, which onCreate prepares earlier.
     */
    private void initFragment(Bundle savedInstanceState) {
        // Starts a fresh page history, including after recreation, because fragment instances from
        // before are not held in this list.
        mBackStack = new ArrayList<>();

        //被系统回收重建时，之前显示的是结果页则恢复结果页，否则显示引导页并清空输入框
        if (savedInstanceState != null) {
            //先把之前的frgment找出来
            mSearchGuideFragment = (SearchGuideFragment) getSupportFragmentManager()
                    .findFragmentByTag(GUIDE_VIEW_TAG);
            // Only the guide and native result fragments are looked up here; showWebSearchResult
            // recovers the web fragment by its tag itself.
            searchResultFragment = (SearchResultContainerFragment) getSupportFragmentManager()
                    .findFragmentByTag(SEARCH_RESULT_TAG);

            //从SaveInstance中恢复搜索项关键字
            String cur_fragment = savedInstanceState.getString(CUR_FRAGMENT_KEY, "");
            // Defaults to an empty string, so a bundle without the key hands an empty keyword to
            // setSourceId.
            String keyword = savedInstanceState.getString(KEYWORD_KEY, "");
            presenter.setSourceId(keyword);
            searchSource = savedInstanceState.getInt("source", 0);
            // The result page comes back only if it was current and the restored query is
            // non-empty. Example: the saved tag is search_result but the query is empty, so the
            // guide returns and the box is cleared.
            if (cur_fragment.equals(SEARCH_RESULT_TAG) && !StringUtils2.isEmpty(presenter.getSearchLoader().getQuery())) {
                //恢复搜索结果页面
                showSearchResult(false);
            } else {
                //恢复引导页
                showGuideFragment(true, false);
            }
        } else if (presenter.shouldShowEntry(searchSource)) {
            String sourceName;
            int newSource;
            // Sources 10, 11 and 12 search with their own source number and a fixed source name.
            // Any other source that shouldShowEntry approves goes through searchKeyword, with
            // source -1 and an empty name.
            if (searchSource == 10) {
                sourceName = "SOURCE_SEARCH_RELATE";
                newSource = searchSource;
            } else if (searchSource == 11) {
                sourceName = "SOURCE_SEARCH_FROM_TL";
                newSource = 11;
            } else if (searchSource == 12) {
                sourceName = "SOURCE_SEARCH_FROM_TL_HOT_SEARCH";
                newSource = 12;
            } else {
                searchKeyword(presenter.getSearchLoader().getQuery());
                return;
            }
            performSearchAction(presenter.getSearchLoader().getQuery(), newSource, sourceName);
        } else {
            // Focus and keyboard are requested 500 ms later instead of immediately. If
            // requestFocus throws, the exception is swallowed so the keyboard call still runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInputSearch != null) {
                        try {
                            mInputSearch.requestFocus();
                            LogUploader.logDebug("SearchPageLog", "search-activity->initFragment, post Delay input requestFocus");
                        } catch (Throwable e) {
                        }
                        SearchInputUtils.showKeyboard(NewsSearchActivity.this, mInputSearch);
                    }
                }
            }, 500);

            //第一次进来，就显示引导页
            showGuideFragment(true, false);

            // Hint priority is a non-empty hotword extra first, then the loader query when source
            // 5 matches, then the default hint. The first two enable hintAsKeyword, so a blank
            // search uses that hint.
            String hotword = "";
            if (getIntent() != null && getIntent().hasExtra("hotword")) {
                hotword = getIntent().getStringExtra("hotword");
            }

            if (!TextUtils.isEmpty(hotword)) {
                mInputSearch.setHint(hotword);
                hintAsKeyword = true;
            } else if (presenter.matchesSource(5) && mInputSearch != null &&
                    !TextUtils.isEmpty(presenter.getSearchLoader().getQuery())) {
                mInputSearch.setHint(presenter.getSearchLoader().getQuery());
                hintAsKeyword = true;
            } else {
                mInputSearch.setHint(HotWordManager.getInstance().getDefaultHint());
                hintAsKeyword = false;
            }
        }
    }

    /**
     * True when the fragment is non-null and either added itself or some fragment is registered
     * under the tag. The tag lookup may find a different instance, for example one the system
     * restored, and still yields true.
     */
    public <T extends BaseFragment> boolean checkFragmentAddStatus(T fragment, String fragmentTag) {
        return fragment != null
                && (fragment.isAdded()
                || getSupportFragmentManager().findFragmentByTag(fragmentTag) != null);
    }

    /**********************************************************************************************/

    private Observable<CharSequence> getInputTextStream() {
        // Turns each GuideShowEvent posted on the event bus into the current input text. Returning
        // to the guide therefore feeds the text into the suggestion pipeline again even though it
        // has not changed.
        return EventBus.getInstance()
                .toObservable(GuideShowEvent.class)
                .map(new Function<GuideShowEvent, CharSequence>() {
                    @Override
                    public CharSequence apply(GuideShowEvent guideShowEvent) throws Exception {
                        return mInputSearch.getText().toString();
                    }
                });
    }

    /**
     * Null or empty input is ignored, so this never clears the box. A non-empty value fires the
     * text watcher.
     */
    private void setInputSearchText(String inputString) {
        LogUploader.logDebug("SearchPageLog", "setInputSearchText, keyword=" + inputString);
        if (mInputSearch != null && !TextUtils.isEmpty(inputString)) {
            mInputSearch.setText(inputString);
            mSearchClearBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting an empty string fires afterTextChanged with length 0, which may switch back to the
     * guide.
     */
    public void clearInputText() {
        LogUploader.logDebug("SearchPageLog", "clearInputText...");
        if (mInputSearch != null) {
            mInputSearch.setText("");//清除搜索栏内容
        }
    }

    /**
     * Checks the loader query, not the box text. Both result paths call this first, so an empty
     * query only shows a toast. On success it also disables sliding.
     */
    private boolean checkInputNotEmpty() {
        String text = presenter.getSearchLoader().getQuery();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.getInstance().showDefault(getResources().getString(R.string.search_tips_result_empty));
            return false;
        }
        disableSlide(true);
        return true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * Sliding is never disabled while source 6 matches; for every other source the flag passes
     * straight through.
     */
    @Override
    public void disableSlide(boolean disable) {
        super.disableSlide(disable && !presenter.matchesSource(6));
    }

    /**********************************************************************************************/

    private void initFromIntent() {
        // Must run after initPresenter and before initViews, because initViews fills the box from
        // the loader query set here.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // parseIntentQuery calls setSourceId first. The setSourceId call with news_search_query
        // below runs later and passes an empty string when that extra is absent.
        reportEntryScene(intent);
        parseIntentQuery(intent);

        searchSource = bundle.getInt("source", 0);

        // This entry animation pairs with the slide-down exit in setFinishPendingTransition for
        // the same source match.
        if (presenter.matchesSource(5)) {
            overridePendingTransition(R.anim.activity_slide_up_in, R.anim.page_stay);
        }
        if (presenter.matchesSource(6)) {
            presenter.setKeyword("search_relation");
        }
        presenter.setSourceId(bundle.getString("news_search_query", ""));
        presenter.setSessionSource(bundle.getString("news_search_raw_query"));
        presenter.getSearchLoader().setSearchIdAndPosition(bundle.getString("news_search_tag_list", ""),
                bundle.getInt("news_search_tag_position", 0));
        // The jump URL extra goes to submitQuery, and gotoSearch later replaces it with an empty
        // string for typed searches.
        presenter.submitQuery(bundle.getString("news_search_jump_url"));
        // The channel id is handed to both kinds of result fragment when they are created.
        channelId = bundle.getString("com.tencent_news_detail_chlid");

        // 其余非空的extras都交给搜索加载器
        for (String key : bundle.keySet()) {
            // String.valueOf turns a null extra into the text "null". Every extra with a non-empty
            // key and a non-null value is passed on as a string, including the ones already read above.
            String value = String.valueOf(bundle.get(key));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                presenter.getSearchLoader().putExtra(key, value);
            }
        }
    }

    /**
     * mSchemeFrom is recorded for every intent. An ACTION_WEB_SEARCH intent with extras takes
     * SearchManager.QUERY and stops there. Otherwise the text of the first clip item becomes the
     * source id, or null when that item has no text.
     */
    private void parseIntentQuery(Intent intent) {
        mSchemeFrom = intent.getStringExtra("scheme_from");
        if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                presenter.setSourceId(bundle.getString(SearchManager.QUERY));
                return;
            }
        }
        // Intent.getClipData exists only from Jelly Bean on, hence the version check.
        if (SdkVersion.isAtLeastJellyBean() && intent.getClipData() != null) {
            ClipData clipData = intent.getClipData();
            if (clipData.getItemCount() > 0) {
                CharSequence clipText = clipData.getItemAt(0).getText();
                presenter.setSourceId(clipText != null ? clipText.toString() : null);
            }
        }
    }

    /**
     * 以默认来源直接进行搜索
     */
    private void searchKeyword(String keyword) {
        // -1 and an empty name pass through performSearchAction. The name is applied only if
        // isHotwordSource(-1) holds.
        performSearchAction(keyword, -1, "");
    }

    /**
     * 执行搜索动作
     *
     * @param keyword    搜索关键词
     * @param source     搜索来源
     * @param sourceName 搜索来源，字符串形式
     */
    private void performSearchAction(String keyword, int source, String sourceName) {
        // Callers such as onKeyWordChange put their jump URL, referrer and ids on the loader
        // before calling this, because the result page reads the loader and the loader is reset
        // right afterwards.
        LogUploader.logDebug("SearchPageLog", "performSearchAction, keyword=" + keyword + ", sourceName=" + sourceName);
        SearchInputUtils.hideKeyboardFromActivity(this);

        // Example: an empty keyword with hintAsKeyword true searches for the hint and copies it
        // into the box; with the flag false it only warns. The full-screen check receives the
        // original keyword, which is empty in the hint case.
        if (!StringUtils2.isEmpty(keyword) || hintAsKeyword) {
            // 关键词非空，或以hint作为关键词
            if (hintAsKeyword && TextUtils.isEmpty(keyword)) {
                // hint作为关键词的情况下，其值作为关键词存储
                presenter.setSourceId(mInputSearch.getHint().toString());
                // 同时赋值给输入框，以便于显示
                setInputSearchText(mInputSearch.getHint().toString());
            } else {
                presenter.setSourceId(keyword);
            }
            // Only hotword sources overwrite the presenter keyword with sourceName.
            if (presenter.isHotwordSource(source)) {
                presenter.setKeyword(sourceName);
            }
            showSearchResult(false);
            FullScreenPicMgr.getInstance().checkAndShowIfNeed(this, new SearchScene(keyword));
        } else {
            ToastHelper.getInstance().showWarning(getResources().getString(R.string.search_tips_result_empty));
        }
        // The source name is saved before reset() clears the loader; this runs whether or not a
        // search was started.
        lastKeyword = presenter.getSearchLoader().getQuery();
        presenter.getSearchLoader().reset();
    }

    /**
     * 统一处理搜索结果显示，加载Webview搜索结果，或者加载原生搜索结果
     *
     * @param isHistoryRestore 是否为恢复显示
     */
    protected void showSearchResult(boolean isHistoryRestore) {
        // Web results are used whenever the config data exists and searchDisableWebView is not 1.
        // A null config falls back to native results.
        KBConfigData.Data data = LuaController.getInstance().getData();
        if (data != null && data.searchDisableWebView != 1) {
            LogUploader.logDebug("SearchPageLog", "showResultUseThatType, isRestoring=" + isHistoryRestore + ", web-style");
            showWebSearchResult(isHistoryRestore, false);
        } else {
            LogUploader.logDebug("SearchPageLog", "showResultUseThatType, isRestoring=" + isHistoryRestore + ", native-style");
            showNativeSearchResult(isHistoryRestore, false);
        }
        // The keyboard is hidden, focus cleared and the button text set even when the chosen path
        // returned early on an empty query.
        SearchInputUtils.hideKeyboardFromActivity(this);
        mInputSearch.clearFocus();
        mSearchOrCancelBtn.setText("取消");
    }

    /**
     * The first visit creates the container fragment and adds it unless its tag is already taken;
     * no request or onShow is issued here for it. Later visits hand it the loader again, and
     * unless restoring they also send the request. onShow runs after the commit.
     */
    protected void showNativeSearchResult(boolean isHistoryRestore, boolean bFromBack) {
        if (!checkInputNotEmpty()) {
            return;
        }

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        SearchResultContainerFragment fragment = searchResultFragment;
        boolean isShow;
        if (fragment == null) {
            searchResultFragment = SearchResultContainerFragment.newInstance(
                    "news_search", channelId, searchSource, presenter.getSearchLoader());
            if (!checkFragmentAddStatus(searchResultFragment, SEARCH_RESULT_TAG)) {
                mFragmentTransaction.add(R.id.search_container, searchResultFragment, SEARCH_RESULT_TAG);
            } else {
                searchResultFragment.setResultLoader(presenter.getSearchLoader());
            }
            isShow = false;
        } else {
            if (isHistoryRestore) {
                fragment.setResultLoader(presenter.getSearchLoader());
            } else {
                fragment.setResultLoader(presenter.getSearchLoader());
                searchResultFragment.sendSearchRequest();
            }
            isShow = true;
        }

        // The guide is told to hide and that a result now covers it, before the result fragment is
        // shown.
        if (checkFragmentAddStatus(mSearchGuideFragment, GUIDE_VIEW_TAG)) {
            mSearchGuideFragment.onHide(false);
            mSearchGuideFragment.setIsCoverByResult(true);
        }
        // 显示结果界面
        mFragmentTransaction.show(searchResultFragment);
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commitAllowingStateLoss does not throw when it runs after the state has been saved; the
        // transaction may then be lost on recreation.
        mFragmentTransaction.commitAllowingStateLoss();
        setSearchResultState();

        if (isShow) {
            searchResultFragment.onShow();
        }
        // A new session id is generated each time the native result page is shown.
        com.tencent.reading.search.report.SearchReporter.Companion.generateSessionId();

        // Every call in this class passes bFromBack as false, so each showing is recorded in
        // mBackStack.
        if (!bFromBack) {
            if (mBackStack.size() >= 2) {
                mBackStack.remove(searchResultFragment);
            }
            mBackStack.add(searchResultFragment);
        }
    }

    /**
     * The web fragment is looked up by tag first. If the manager does not know it, the cached
     * client and fragment are created once and added once. If it does, both are read back from the
     * manager, and the client is kept only when it is a SearchResultFragment2.
     */
    private void showWebSearchResult(boolean isHistoryRestore, boolean bFromBack) {
        LogUploader.logDebug("SearchPageLog", "really show web-style result fragment.");
        if (!checkInputNotEmpty()) {
            return;
        }

        if (checkFragmentAddStatus(mSearchGuideFragment, GUIDE_VIEW_TAG)) {
            mSearchGuideFragment.onHide(false);
            mSearchGuideFragment.setIsCoverByResult(true);
        }

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentByTag(WEBVIEW_SEARCH_RESULT_TAG) == null) {
            if (webviewClient == null) {
                LogUploader.logDebug("SearchPageLog", "create search-result-webview-fragment.");
                webviewClient = SearchResultFragment2.newInstance(
                        "news_search", channelId, searchSource, presenter.getSearchLoader(), this);
                webviewFragment = webviewClient.getFragment();
                webviewFragment.setWebviewFragmentClient(webviewClient);
                webviewFragment.disableSlidingLayout(true);
            }
            if (!webviewFragmentAdded) {
                mFragmentTransaction.add(R.id.search_container, webviewFragment, WEBVIEW_SEARCH_RESULT_TAG);
                webviewFragmentAdded = true;
            }
        } else {
            webviewFragment = (SlidingBaseFragment) getSupportFragmentManager().findFragmentByTag(WEBVIEW_SEARCH_RESULT_TAG);
            webviewClient = webviewFragment.getWebviewFragmentClient() instanceof SearchResultFragment2
                    ? (SearchResultFragment2) webviewFragment.getWebviewFragmentClient() : null;
            webviewFragmentAdded = false;
        }

        // With a null client no transaction is committed and the result state is left unchanged.
        if (webviewClient != null) {
            webviewClient.setSearchParams(presenter.getSearchLoader());
            // A restore shows the existing page without loading the URL again.
            if (!isHistoryRestore) {
                webviewClient.loadSearchUrl();
            }
            mFragmentTransaction.show(webviewFragment);
            webviewClient.onShow();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();
            setSearchResultState();
        }

        if (!bFromBack) {
            if (mBackStack.size() >= 2) {
                mBackStack.remove(webviewFragment);
            }
            mBackStack.add(webviewFragment);
        }
    }

    /**
     * Shows the guide, or adds it under the guide container (newInstance receives 256 as given).
     * It hides whichever result fragments are present, commits, and marks the guide current.
     * onShow runs only when the guide had already been added, not on its first add.
     */
    public void showGuideFragment(boolean clearSearchBox, boolean bFromBack) {
        LogUploader.logDebug("SearchPageLog", "showGuideFragment *****, isFromBack=" + bFromBack);
        // Sliding is re-enabled whenever the guide comes back.
        disableSlide(false);
        if (clearSearchBox) {
            clearInputText();
        }

        FragmentTransaction tansaction = getSupportFragmentManager().beginTransaction();
        boolean isShow = false;
        if (mSearchGuideFragment == null) {
            mSearchGuideFragment = SearchGuideFragment.newInstance(256);
        }
        if (checkFragmentAddStatus(mSearchGuideFragment, GUIDE_VIEW_TAG)) {
            tansaction.show(mSearchGuideFragment);
            isShow = true;
        } else {
            tansaction.add(R.id.search_guide_container, mSearchGuideFragment, GUIDE_VIEW_TAG);
        }

        if (checkFragmentAddStatus(searchResultFragment, SEARCH_RESULT_TAG)) {
            tansaction.hide(searchResultFragment);
            mSearchGuideFragment.setIsCoverByResult(false);
            searchResultFragment.onHide(false);
        }

        if (checkFragmentAddStatus(webviewFragment, WEBVIEW_SEARCH_RESULT_TAG)) {
            tansaction.hide(webviewFragment);
            mSearchGuideFragment.setIsCoverByResult(false);
            if (webviewClient != null) {
                webviewClient.onHide(false);
            }
        }

        tansaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        tansaction.commitAllowingStateLoss();
        currentFragmentTag = GUIDE_VIEW_TAG;

        if (mInputSearch != null) {
            mInputSearch.setCursorVisible(true);
        }

        // A guide view is reported on every showing, including returns from the result page.
        SearchReporter.reportSearchView(this);
        if (isShow) {
            mSearchGuideFragment.onShow();
        }

        if (!bFromBack) {
            if (mBackStack.size() >= 2) {
                mBackStack.remove(mSearchGuideFragment);
            }
            mBackStack.add(mSearchGuideFragment);
        }
    }

    /**
     * Must run after initFromIntent so that an intent query can prefill the box. The cursor stays
     * hidden until a touch or showGuideFragment makes it visible.
     */
    private void initViews() {
        searchBarView = findViewById(R.id.search_bar);
        mInputSearch = searchBarView.findViewById(R.id.et_search);
        // 初始时隐藏光标
        mInputSearch.setCursorVisible(false);
        mSearchOrCancelBtn = searchBarView.findViewById(R.id.search_button);
        mSearchClearBtn = searchBarView.findViewById(R.id.clear);
        String keyword = presenter.getSearchLoader().getQuery();
        if (!TextUtils.isEmpty(keyword)) {
            setInputSearchText(keyword);
        }
    }

    private void bindListeners() {
        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUploader.logDebug("SearchPageLog", "afterTextChanged, text=" + s.toString());
                // Empty text brings back the guide if it is added but hidden, or else if the
                // newest back-stack page is not the guide. Example: a result page with history
                // [guide, result]; deleting the last character shows the guide.
                if (s.length() == 0) {
                    mSearchOrCancelBtn.setText("取消");
                    mSearchClearBtn.setVisibility(View.GONE);

                    if (checkFragmentAddStatus(mSearchGuideFragment, GUIDE_VIEW_TAG) && !mSearchGuideFragment.isShow()) {
                        LogUploader.logDebug("SearchPageLog", "afterTextChange, showGuide ---1");
                        showGuideFragment(false, false);

                    } else if (mBackStack != null && mBackStack.size() > 0 && mBackStack.get(mBackStack.size() - 1) != mSearchGuideFragment) {
                        //s为"" 且当前显示的不是导航页
                        LogUploader.logDebug("SearchPageLog", "afterTextChange, showGuide ---2");
                        showGuideFragment(false, false);
                    }
                } else {
                    //不为空时显示清除按钮
                    mSearchOrCancelBtn.setText("取消");
                    mSearchClearBtn.setVisibility(View.VISIBLE);
                    LogUploader.logDebug("SearchPageLog", "afterTextChange, show cancel btn.");
                }

                if (mSearchGuideFragment != null) {
                    LogUploader.logDebug("SearchPageLog", "afterTextChange, guideFragment.onTextChange.");
                    // The guide receives the trimmed text after every change, whichever page is
                    // showing.
                    mSearchGuideFragment.onTextChanged(s.toString().trim());
                }
            }
        };

        mInputSearch.addTextChangedListener(inputWatcher);
        mInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUploader.logDebug("SearchPageLog", "onEditorAction, go search with text=" + (v != null ? v.getText() : ""));
                gotoSearch();
                // Every editor action, whatever the IME action id, starts gotoSearch and is
                // consumed.
                return true;
            }
        });

        mInputSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUploader.logDebug("SearchPageLog", "input view onTouch...");
                SearchReporter.reportSearchGuideInputSearchClick(NewsSearchActivity.this);
                SearchInputUtils.showKeyboard(NewsSearchActivity.this, mInputSearch);
                mInputSearch.setCursorVisible(true);
                //当前显示结果页时，点击输入框切回引导页
                if (hasSearchResultFragment()) {
                    LogUploader.logDebug("SearchPageLog", "input onTouch, show guide.");
                    EventBus.getInstance().post(new GuideShowEvent());
                    showGuideFragment(false, false);
                }
                // 返回false继续该onTouch事件
                return false;
            }
        });

        mInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUploader.logDebug("SearchPageLog", "input onFocusChange, hasFocus=" + hasFocus);
                // The clear button follows the text length on every focus change. Gaining focus
                // also pre-connects the search connection when that is enabled.
                mSearchClearBtn.setVisibility(mInputSearch.length() > 0 ? View.VISIBLE : View.GONE);
                if (hasFocus && SearchConnector.getInstance().isPreConnectEnabled()) {
                    SearchConnector.getInstance().preConnect();
                }
            }
        });

        // 回退到上一个frame
        mSearchOrCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUploader.logDebug("SearchPageLog", "cancel btn onclick...");
                // The cancel button goes back one page, or leaves the activity, exactly like the
                // back key.
                quitBySearchSource();
                SearchVReportManager.reportSearch("home_page", "cancel", "click", getCurInputText());

                EventCollector.getInstance().onViewClicked(v);
            }
        });

        mSearchClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUploader.logDebug("SearchPageLog", "clear text btn onclick...");
                // Clearing fires the text watcher with empty text, which can switch back to the
                // guide.
                mInputSearch.setText("");
                mInputSearch.requestFocus();
                SearchInputUtils.showKeyboard(NewsSearchActivity.this, mInputSearch);

                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Used by both the native and the web result paths, so currentFragmentTag reads
     * SEARCH_RESULT_TAG for either kind, and suggestions pause.
     */
    private void setSearchResultState() {
        currentFragmentTag = SEARCH_RESULT_TAG;
        mNeedSuggest = false;
    }

    public boolean hasSearchResultFragment() {
        return TextUtils.equals(SEARCH_RESULT_TAG, currentFragmentTag) ||
                TextUtils.equals(WEBVIEW_SEARCH_RESULT_TAG, currentFragmentTag);
    }

    /**
     * Merges typing with guide-show re-emissions and waits for 300 ms of quiet. It maps to the
     * keyword, or to "" when the keyword is empty, suggestions are paused, or remote config
     * disables them. Empty strings are filtered out after re-arming mNeedSuggest, and the rest
     * move to the io scheduler.
     */
    private void subscribeSuggestions() {
        suggestDisposable = Observable.merge(RxTextView.textChanges(mInputSearch), getInputTextStream()) // 用户输入和切回引导页的事件都响应
                .debounce(300, TimeUnit.MILLISECONDS) // 防抖，300ms内没有新事件才触发获取suggest
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        String keyword = charSequence.toString();
                        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                        return (StringUtils2.isEmpty(keyword) || !mNeedSuggest || remoteConfig.getEnableSuggestQuery() == 0)
                                ? "" : keyword;
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        if (StringUtils2.isEmpty(s)) {
                            // 关键词为空时，恢复可进行suggest
                            mNeedSuggest = true;
                        }
                        return !StringUtils2.isEmpty(s);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                });
    }

    /**
     * A private marker event with no data, so only this class posts it and consumes it.
     */
    private static class GuideShowEvent extends BaseEvent2 {
    }

    /**********************************************************************************************/

    public String getCurInputText() {
        // Returns the trimmed box text, or an empty string when the view is missing or empty.
        if (mInputSearch == null
                || TextUtils.isEmpty(mInputSearch.getText())) {
            return "";
        } else {
            return mInputSearch.getText().toString().trim();
        }
    }

    public CharSequence getSearchHint() {
        return mInputSearch != null ? mInputSearch.getHint() : null;
    }

    @Override
    public int getSearchSource() {
        return searchSource;
    }

    public void gotoSearch() {
        String keyword = getCurInputText();
        LogUploader.logDebug("SearchPageLog", "gotoSearch, text=" + keyword);
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.equals("x5debug.example")) {// 输入特定地址时打开内置网页
                Router.route(AppGlobals.getApplication(), "/detail/web/wup")
                        .putString("com.tencent.reading.url", "https://x5debug.example")
                        .withPath("/detail/web/wup").start();
                return;
            }
            if (DebugHelperService.PROXY.get().isDebuggableOrRdm()
                    && keyword.startsWith("qnreading://")) {
                Router.route(this, keyword).start();
                return;
            }
            if (keyword.startsWith("qb://")) {
                boolean dispatchScheme = AppManifest.getInstance().queryExtension(IQbSchemeExtension.class,
                        null).dispatchScheme(this, keyword);
                if (dispatchScheme) {
                    return;
                }
            }
        }
        // A typed search replaces any jump URL and referrer left from the intent or an earlier
        // suggestion with empty strings.
        presenter.submitQuery("");
        presenter.setReferrer("");

        searchKeyword(keyword);
        com.tencent.reading.search.report.SearchReporter.Companion.reportTopSearchClick(keyword);

        // Both reports run even when the keyword was empty and the search only warned.
        SearchVReportManager.reportSearch("home_page", "search", "click", keyword);
    }

    public void quitBySearchSource() {
        // With exactly two recorded pages, an older guide page means the activity is left;
        // otherwise the result page is restored without reloading, and the newer entry is dropped.
        // Example: for [result, guide], the restore turns the list into [guide, result] and the
        // removal leaves [result]. Any other count quits.
        if (mBackStack.size() == 2) {
            Fragment fromFragment = mBackStack.get(1);
            if (mBackStack.get(0) == mSearchGuideFragment) {
                LogUploader.logDebug("SearchPageLog", "quitBySearchSource, mBackStack.size()==2, quitActivity~");
                quitActivity();
            } else {
                LogUploader.logDebug("SearchPageLog", "quitBySearchSource, showResult~");
                showSearchResult(true);
            }
            mBackStack.remove(fromFragment);
        } else {
            LogUploader.logDebug("SearchPageLog", "quitBySearchSource, quitActivity~");
            quitActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the search box style. Both layouts must provide the search bar and
        // the containers used here.
        int layout = SearchBoxStyle.isStyleDefault() ? R.layout.activity_newssearch : R.layout.activity_newssearch_list;
        setContentView(layout);
        initPresenter();
        initFromIntent();
        initViews();
        bindListeners();
        subscribeSuggestions();
        initFragment(savedInstanceState);
        ImmersiveHelper.applyImmersivePadding(searchBarView, this, 0);
        presenter.init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The source number is stored under the literal key "source", which initFragment reads
        // with the same default of 0.
        super.onSaveInstanceState(outState);
        outState.putString(CUR_FRAGMENT_KEY, currentFragmentTag);
        outState.putString(KEYWORD_KEY, presenter.getSearchLoader().getQuery());
        outState.putInt("source", searchSource);
    }

    @Override
    public void onHideInputMethod() {
        SearchInputUtils.hideKeyboardFromActivity(this);
    }

    @Override
    public void onTextInput(String inputString) {
        LogUploader.logDebug("SearchPageLog", "onTextInput & setInputSearchText, text=" + inputString);
        setInputSearchText(inputString);
        // After filling the box, the cursor moves to the end of the new text; empty input changes
        // nothing.
        if (mInputSearch != null && !TextUtils.isEmpty(inputString)) {
            mInputSearch.setSelection(inputString.length());
        }
    }

    @Override
    public void onKeyWordChange(String keyword, int id, int source, String sourceName, String tags, int pos, String jumpUrl, String joinQuery) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        LogUploader.logDebug("SearchPageLog", "onKeyWordChange, searchKeyWord=" + keyword);
        presenter.setReferrer(joinQuery);
        presenter.submitQuery(jumpUrl);
        setInputSearchText(keyword);
        mInputSearch.setSelection(id, id);
        presenter.getSearchLoader().setSearchIdAndPosition(tags, pos);
        performSearchAction(keyword, source, sourceName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes after the first one drop focus and the cursor, so returning from another
        // screen does not leave the box active.
        if (resumed) {
            mInputSearch.clearFocus();
            mInputSearch.setCursorVisible(false);
        }

        paused = false;
        resumed = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Notifies the collector before and after dispatch and returns super's result unchanged.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchCorrect = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchCorrect, false);
        return dispatchCorrect;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the watcher stops late text callbacks after the views are destroyed.
        if (mInputSearch != null) {
            mInputSearch.removeTextChangedListener(inputWatcher);
        }
        if (mIsFinishFromSlide) {
            SearchReporter.reportSearchSlideFinish(this);
        }
        SearchReportUtil.dispose();
        // Disposing ends the debounced suggestion subscription, whose timer could otherwise still
        // emit.
        if (suggestDisposable != null && !suggestDisposable.isDisposed()) {
            suggestDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result for request code 666 refreshes the guide's history items.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 666) {
            if (mSearchGuideFragment != null) {
                mSearchGuideFragment.refreshSearchHistoryItemChanged();
            }
        }
    }

    @Override
    public void notifyHistoryDataSetChanged() {
        if (mSearchGuideFragment != null) {
            mSearchGuideFragment.refreshSearchHistoryList();
        }
    }

    @Override
    public void onBackPressed() {
        quitBySearchSource();
        SearchVReportManager.reportSearch("home_page", "back", "back", getCurInputText());
    }

    @Override
    public void quitActivity() {
        // Pending handler posts, such as the 500 ms focus runnable, are dropped before the
        // connection is scheduled to disconnect and the activity quits.
        handler.removeCallbacksAndMessages(null);
        SearchConnector.getInstance().scheduleDisconnect();
        super.quitActivity();
    }

    @Override
    protected void setFinishPendingTransition() {
        // Source 5 leaves with the slide-down exit that matches its slide-up entry. Sources 10 and
        // 11 use page_stay for both sides.
        if (presenter.matchesSource(5)) {
            overridePendingTransition(R.anim.page_stay, R.anim.activity_slide_down_out);
        } else if (presenter.matchesSource(10) || presenter.matchesSource(11)) {
            overridePendingTransition(R.anim.page_stay, R.anim.page_stay);
        }
    }

    @Override
    public void onSlideClose() {
        // Ignored once the activity is finishing, so a slide close cannot go back or quit twice.
        if (isFinishing()) {
            return;
        }
        quitBySearchSource();
        SearchVReportManager.reportSearch("home_page", "back", "back", getCurInputText());
    }

    @Override
    protected void onSlideFinishing() {
        // A slide-driven finish is reported as a back action with the current box text.
        super.onSlideFinishing();
        SearchVReportManager.reportSearch("home_page", "back", "back", getCurInputText());
    }
}
