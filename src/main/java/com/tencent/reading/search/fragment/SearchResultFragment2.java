/*
 * Shows search results in a WebView hosted by a sliding fragment from AbsWebViewFragment, and that
 * fragment's callbacks drive setup (cookie sync, view and client wiring, first load) and teardown.
 * The result URL is either built by filling a format template with the query, entry codes, device
 * and tab identifiers plus extra parameters, or taken from a ready link held in sortType with
 * common parameters added. Loading then goes through tryAjaxSearch: if the page already shown is
 * an Ajax-capable search page, the new query is pushed in through JavaScript; otherwise the page
 * is fully reloaded with extra headers. The static searchUrl and h5SearchTabId are shared by URL
 * building, the JS bridge and cleanup. History is saved after a load, and page visits and use time
 * are reported on show and hide.
 */
package com.tencent.reading.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.task.QBTask;
import com.tencent.common.utils.UrlUtils;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.feeds.facade.IWebViewEventListener;
import com.tencent.reading.kbcontext.feeds.facade.IWebViewFragment;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.module.detail.web.AbsWebViewFragment;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.search.SearchBossHelper;
import com.tencent.reading.search.SearchConnector;
import com.tencent.reading.search.loader.SearchRequest;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.search.util.SearchHistoryManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseFragment;
import com.tencent.thinker.basecomponent.widget.sliding.WebviewFragmentClient;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class SearchResultFragment2 implements WebviewFragmentClient, PageSessionListener.PageIdProvider,IWebViewEventListener {
    /**
     * Told after a delay whenever saveSearchHistory adds an entry, so a history list elsewhere can
     * refresh.
     */
    public HistoryDataListener historyListener;
    public LinearLayout webContainer;
    public BaseWebView webView;
    public View backgroundView;
    public WebLoadingView loadingView;
    /**
     * Static, so every instance shares it. loadSearchUrl writes the final URL here, and
     * tryAjaxSearch and loadUrlWithHeaders read it from here later.
     */
    private static String searchUrl;
    /**
     * Static and public. Written by the page through the JS bridge and from the tabId extra
     * parameter, filled into the URL template, and reset to empty on quit and on destroy.
     */
    public static String h5SearchTabId="";
    /**
     * Set once the sliding panel has opened; onHiddenChanged then closes the panel when the
     * fragment shows again.
     */
    private boolean panelOpened;
    private SearchRequest searchParams;
    private ScriptInterface jsInterface;
    /**
     * Supplies the real fragment, activity and views; this class only reacts to the events it
     * forwards.
     */
    IWebViewFragment webViewFragment;
    public interface HistoryDataListener{
        public void notifyHistoryDataSetChanged();
    }

    /**
     * Creates the hosting fragment and registers this object as its event listener, so callbacks
     * such as onCreateView reach this class.
     */
    SearchResultFragment2() {
        webViewFragment=new AbsWebViewFragment();
        webViewFragment.setWebViewEventListener(this);
    }

    /**
     * Only the listener and the request are stored. The request goes through setSearchParams, so a
     * null request leaves searchParams null and loadSearchUrl then shows the error page.
     */
    public static SearchResultFragment2 newInstance(String query, String source, int requestType, SearchRequest searchRequest,HistoryDataListener listener) {
        SearchResultFragment2 searchRusultFragment = new SearchResultFragment2();
        searchRusultFragment.historyListener=listener;
        searchRusultFragment.setSearchParams(searchRequest);
        return searchRusultFragment;
    }

    /**
     * Maps the request's doc id to the inlet tag sent with the search URL. For example, "suggest"
     * gives "search_homepage_suggestword", and any id not listed falls to
     * "search_homepage_search".
     */
    private String getInletName(){
        if ("search_hotlist".equals(searchParams.getDocId())) {
            return "homepage_search_hotword";
        } else if ("search_history".equals(searchParams.getDocId())) {
            return "search_homepage_history";
        } else if ("suggest".equals(searchParams.getDocId())) {
            return "search_homepage_suggestword";
        } else if ("SOURCE_SEARCH_FROM_TL".equals(searchParams.getDocId())) {
            return "kbfeedsback";
        } else if ("SOURCE_SEARCH_RELATE".equals(searchParams.getDocId())) {
            return "kbarticle";
        } else if ("SOURCE_SEARCH_FROM_TL_HOT_SEARCH".equals(searchParams.getDocId())) {
            return "kbtl_hotbanner_query";
        }else{
            return "search_homepage_search";
        }
    }

    /**
     * 增加搜索的公共参数
     */
    private String appendCommonParams(String url) {
        // An empty or null URL is returned as is, without parsing.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String host = "";
        // If the URL cannot be parsed, host stays empty and the host check below returns the URL
        // unchanged.
        try {
            URL urlObj = new URL(url);
            host = urlObj.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Common parameters are added only for this one search host; links to any other host pass
        // through untouched.
        if (!TextUtils.equals(host, "so.html5.qq.com")) {
            return url;
        }

        // Each call goes through putUrlParam, so a key already set to a non-empty value in the
        // link keeps its value, and a key whose value here is empty is not added at all.
        url = putUrlParam(url, "app_id", "003");
        url = putUrlParam(url, "devid", CommonInfo.getDeviceId());
        url = putUrlParam(url, "inlet", getInletName());
        url = putUrlParam(url, "appver", DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName());
        url = putUrlParam(url, "omgid", CommonInfo.getOmgId());
        url = putUrlParam(url, "tabId", h5SearchTabId);

        return url;
    }

    /**
     * Adds key=value when the key is missing, and replaces the value when the key is present but
     * empty. For example, "...?inlet=&a=1" gets inlet replaced, while "...?inlet=x" is kept. If
     * any of url, key or value is empty, or the parsed map is null, the URL comes back unchanged.
     */
    private String putUrlParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            Map<String, String> map = UrlUtils.getUrlParam(url);
            if (map == null) {
                return url;
            }
            if (map.containsKey(key)) {
                if (TextUtils.isEmpty(map.get(key))) {
                    url = UrlUtils.replaceValueByKey(url, key, value);
                }
            } else {
                url = UrlUtils.addParamsToUrl(url, key + "=" + value);
            }
        }

        return url;
    }


    /**
     * 是否是Ajax方式的搜索url.
     */
    private boolean isAjaxSearchUrl(String url) {
        // Checks the URL by prefix against the remote-config list; null entries and a missing list
        // never match.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String[] prefixs = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getAjaxSearchUrlPrefix();
        if (prefixs != null && prefixs.length > 0) {
            for (int i = 0; i < prefixs.length; i++) {
                if (prefixs[i] != null && url.startsWith(prefixs[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the report area from the doc id. Tracing the branches: hotlist gives search_hot,
     * history gives search_history, suggest gives list_search_word, RELATE gives relate, both TL
     * ids keep list_article, and every other id gives top_search.
     */
    private String getSourceType() {
        String sourceType = "list_article";
        if ("search_hotlist".equals(searchParams.getDocId())) {
            sourceType = "search_hot";
        } else if ("search_history".equals(searchParams.getDocId())) {
            sourceType = "search_history";
        } else if ("suggest".equals(searchParams.getDocId())) {
            sourceType = "list_search_word";
        } else if (!"SOURCE_SEARCH_FROM_TL".equals(searchParams.getDocId())) {
            if ("SOURCE_SEARCH_RELATE".equals(searchParams.getDocId())) {
                sourceType = "relate";
            } else if (!"SOURCE_SEARCH_FROM_TL_HOT_SEARCH".equals(searchParams.getDocId())) {
                sourceType = "top_search";
            }
        }
        return sourceType;
    }

    /**
     * Returns the searchWebViewUrl from the Lua config data, or "" when there is no data or the
     * field is empty.
     */
    private String getSearchWebViewUrl() {
        KBConfigData.Data remoteData = LuaController.getInstance().getData();
        String url = "";
        if (remoteData != null && !TextUtils.isEmpty(remoteData.searchWebViewUrl)) {
            url = remoteData.searchWebViewUrl;
        }
        return url;
    }


    private void initWebView() {
        // Must run after the hosting fragment has inflated its layout, since every view lookup
        // goes through getFragment().
        webContainer =  (LinearLayout) webViewFragment.getFragment().findViewById(R.id.search_result_container);
        // Built on the application context rather than the activity, which is why the download
        // handler below has to start its activity in a new task.
        webView = new BaseWebView(AppGlobals.getApplication()) {
            /**
             * 横向滑动到webview边界时，允许外部View接管该 Touch 事件.
             */
            @Override
            protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // Once a horizontal scroll hits the page edge, the parent may intercept touches
                // again, so a sideways swipe can slide the panel.
                if(clampedX){
                    requestDisallowInterceptTouchEvent(false);
                }
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Each new gesture first claims the touch stream, so the page scrolls before any
                // parent can take it.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(event);
            }
        };
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the WebView history while there is any; returning false lets
                // the host handle back on the first page.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);
        backgroundView = webViewFragment.getFragment().findViewById(R.id.search_result_background_view);
        loadingView = (WebLoadingView) webViewFragment.getFragment().findViewById(R.id.search_result_loading);
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Mixed-content mode exists only from API 21, hence the version guard; on such devices
        // HTTP resources are blocked on HTTPS pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Appends an app marker to the default user agent instead of replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + " qnreading/");
        settings.setDatabaseEnabled(true);
        backgroundView.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(R.color.background_color_light));
    }

    private void initWebViewClients() {
        // Wraps the activity, detail and web view so pages can call native APIs. Gesture quit is
        // switched off here: the setter does nothing and the getter always returns false.
        jsInterface = new ScriptInterface(webViewFragment.getActivity(), webViewFragment.getBaseDetail(), webView) {
            @Override
            @JavascriptInterface
            public void setGestureQuit(boolean quit) {

            }

            @Override
            @JavascriptInterface
            public boolean getGestureQuit() {
                return false;
            }

            /**
             * 页面通过JS设置当前搜索的tabId
             */
            @JavascriptInterface
            public void setH5searchTabId(String tabId) {
                // Writes the static field, so the tab the page chose is picked up by the next URL
                // that is built or has parameters added.
                h5SearchTabId = tabId;
            }
        };
        webView.setWebChromeClient(new BaseWebChromeClient(jsInterface));
        // Must come after jsInterface is built; pages reach it through this global name.
        webView.addJavascriptInterface(jsInterface, "TencentNews");

        webView.setWebViewClient(new BaseWebViewClient(jsInterface) {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reverses showLoading once the page is done. Each view is null-checked because
                // callbacks can arrive at any point in the lifecycle.
                super.onPageFinished(view, url);
                LogUploader.logDebug("SearchPageLog", "result-fragment, onPageFinished.");
                if (webContainer != null) {
                    webContainer.setVisibility(View.VISIBLE);
                }
                if (backgroundView != null) {
                    backgroundView.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                PerformanceReporter.getInstance().observeH5Timing(view);
                // Once a page has finished, the pre-connection is no longer needed, so its
                // disconnect is scheduled.
                SearchConnector.getInstance().scheduleDisconnect();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The injector is told before the base client handles the start of the page.
                JsInjector.getInstance().onPageStarted(view);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any main load error replaces the page with the bundled error page.
                view.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // When pre-connect is on and the request is for the connector's search URL, the
                // response comes from the connector's stream as UTF-8 HTML. A null stream falls
                // back to the normal network load.
                if (!TextUtils.isEmpty(url) && SearchConnector.getInstance().isPreConnectEnabled() && url.startsWith(SearchConnector.getInstance().getSearchUrl())) {
                    InputStream is = SearchConnector.getInstance().openStream(url);
                    if (is != null) {
                        return new WebResourceResponse("text/html", "utf-8", is);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs claimed by the JS API helper are consumed and not loaded; all others load
                // in the WebView as usual.
                if (jsapiUtil.intercept(url)) {
                    return true;
                }
                return false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Downloads are not done in-app. The URL goes to any activity that can view
                    // it. FLAG_ACTIVITY_NEW_TASK is needed because the context is the application,
                    // and any failure, such as no matching app, is only printed.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public String getBossPageId() {
        return "30";
    }

    @Override
    public String getScene() {
        return "webviewSearch";
    }

    /**
     * Runs when the sliding panel has fully opened. The host activity, if it implements the
     * callback, is told to close, and the shared tab id is reset.
     */
    private void quitFragment() {
        LogUploader.logDebug("SearchPageLog", "result-fragment, quitFragment.");
        if (webViewFragment.getActivity() instanceof SearchFragmentCallback) {
            SearchFragmentCallback callback = (SearchFragmentCallback) webViewFragment.getActivity();
            callback.onSlideClose();
        }
        clearTabId();
    }

    private void clearTabId() {
        h5SearchTabId = "";
    }

    /**
     * Writes a cookie string for the WebView from the signed-in user when one is available, or a
     * default one otherwise. Any error is swallowed so creation goes on.
     */
    private void syncUserCookie() {
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            } else {
                UserInfo.createDefaultCookieStrForWebView();
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Debug mode needs both the debug setting and a debuggable or RDM build. It only changes the
     * base URL.
     */
    private void buildSearchUrlFormat() {
        boolean enableSearchDebugUrl = AppManifest.getInstance()
                .queryService(DebugHelperService.class)
                .isEnableSearchDebugUrl()
                && DebugHelperService.PROXY.get().isDebuggableOrRdm();

        String url = "https://m.sogou.com/web/searchList.jsp?v=5&pid=sogou-mobb-32cfe1632e63ffee";

        if (enableSearchDebugUrl) {
            url = "http://localso.sparta.html5.qq.com/page/tmp/kb_search_result?";
        }

        // In every branch the leading conditional gives an empty string, so the template is the
        // base URL followed by 14 %s slots. loadSearchUrl fills them in a fixed order with
        // String.format.
        searchUrl = ((TextUtils.isEmpty(getSearchWebViewUrl()) ? "" :
                getSearchWebViewUrl().contains(".sparta") ||
                        !enableSearchDebugUrl ? "" : "")) +
                url +
                "&keyword=%s&entryScene=%s&entryStatus=%s&entrycontent=%s&searchpagestatus=%s&searchPageContent=%s&entrytime=%s&app_id=%s&jump_from=%s&inlet=%s&devid=%s&appver=%s&tabId=%s&omgid=%s";
    }

    @Override
    public void onCreate() {
        // Cookies are written before onCreateView loads any page.
        syncUserCookie();
    }

    @Override
    public void onCreateView() {
       // The order matters: the clients need webView to exist, and loadSearchUrl returns early if
       // webView is null.
       initWebView();
       initWebViewClients();
       loadSearchUrl();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUploader.logDebug("SearchPageLog", "result-fragment, hidden=" + hidden);
        // Coming back into view after the panel opened closes the panel again.
        if (!hidden && panelOpened) {
            webViewFragment.closePanel();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            // Calls the page's resume hook after the WebView itself has resumed.
            webView.loadUrl("javascript:webviewresume();");
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (jsInterface != null) {
                jsInterface.destroy();
            }
            LogUploader.logDebug("SearchPageLog", "result-fragment, onDestroy.");
            if (webView != null) {
                // Loading about:blank first stops the current page before views are removed and
                // the WebView is destroyed. Setting it to null makes the later null checks in
                // onResume, loadSearchUrl and the loaders return early.
                reloadWebView();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            clearTabId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {
        LogUploader.logDebug("SearchPageLog", "result-fragment, onShow...");
        PageSessionListener.getInstance().handlePageEvent(this);
        UseTimeReporter.getInstance().startChannel("search_h5");
        // Show and hide each send one page-visit report and bracket the search_h5 use-time
        // channel.
        reportSearchEvent(true);
    }

    @Override
    public void onHide(boolean backTo) {
        LogUploader.logDebug("SearchPageLog", "result-fragment, onHide..");
        UseTimeReporter.getInstance().endChannel("search_h5");
        // The hide report is sent only if the fragment is still visible and not hidden, so a
        // fragment that is already hidden does not report twice.
        if (getFragment() != null && !getFragment().isHidden() && getFragment().isVisible()){
            reportSearchEvent(false);
        }
    }

    @Override
    public void onPanelStartOpen(View panel) {
        Activity activity = webViewFragment.getActivity();
        if (activity == null) {
            return;
        }
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            // Gives the sliding fragment the activity's main view as its clone view when the panel
            // starts to open. Nothing is set if the activity is gone.
            View cloneView = activity.getWindow().getDecorView().findViewById(R.id.main);
            webViewFragment.setCloneView(cloneView);
        }
    }

    @Override
    public void onPanelOpened(View panel, boolean byTransition) {
        panelOpened = true;
        quitFragment();
    }

    @Override
    public SlidingBaseFragment getFragment(){
        return  webViewFragment.getFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_webview;
    }

    /**
     * Stops loading, moves to about:blank and reloads it, so the old page is dropped before the
     * WebView is torn down.
     */
    protected void reloadWebView() {
        if (webView == null) {
            return;
        }
        LogUploader.logDebug("SearchPageLog", "result-fragment, reloadWebView.");
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.reload();
    }

    /**
     * A null argument leaves the current parameters as they are. If copy fails, an empty
     * SearchRequest is used instead of the caller's object.
     */
    public void setSearchParams(SearchRequest params) {
        if (params != null) {
            try {
                this.searchParams = params.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                this.searchParams = new SearchRequest();
            }
        }
    }

    public void reportSearchEvent(boolean onShow) {
        PageVisitReporter reporter;
        // A detailed report is sent only when shown with a non-blank query; every other case sends
        // just the action status.
        if (onShow && !TextUtils.isEmpty(searchParams.getQuery().trim())) {
            String query = searchParams.getQuery().trim();
            int position = 0;
            String area = getSourceType();
            // Outside top_search, a non-empty searchId replaces the query, and its position is
            // sent too. For example, "suggest" with searchId "s1" and position 2 reports ("s1",
            // 2).
            if (!"top_search".equals(area)) {
                if (!TextUtils.isEmpty(searchParams.searchId)) {
                    query = searchParams.searchId;
                    position = searchParams.position;
                }
            }
            reporter = PageVisitReporter.create().setActionStatus(true)
                    .setArea(area).setElementInfo(SearchBossHelper.getHintElementInfo(query, position));
        } else {
            reporter = PageVisitReporter.create().setActionStatus(onShow);
        }
        reporter.send();
    }

    public void loadSearchUrl() {
        LogUploader.logDebug("SearchPageLog", "result-fragment, call show(), mWebView is null :" + (webView == null));
        if (webView == null) {
            return;
        }
        // With no request or no network, the bundled error page is the target; tryAjaxSearch then
        // loads it in full.
        if (searchParams == null || !NetStatusReceiver.isNetworkConnected()) {
            searchUrl = "file:///android_asset/error.html";
        } else {
            if (TextUtils.isEmpty(searchParams.sortType)) {
                // Rebuilt on every call because the previous call's String.format replaced the
                // static template with a finished URL.
                buildSearchUrlFormat();
                String query = searchParams.getQuery().trim();
                try {
                    // The query is encoded as UTF-8 form data, so spaces become "+", and the
                    // encoded query fills three slots: keyword, entrycontent and
                    // searchPageContent.
                    query = java.net.URLEncoder.encode(query, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                StringBuilder sbExtra = new StringBuilder();
                // Each extra entry is URL-encoded and appended unless its key is one of the
                // reserved query keys or already appears as "&key=" in the template. For example,
                // {foo: "a b", tabId: "5"} adds "&foo=a+b", while tabId is skipped here and goes
                // into its own slot. A null value makes encode throw, which leaves the value
                // empty, so the entry is dropped.
                HashMap<String, String> extraMap = searchParams.extraParams;
                Iterator<Map.Entry<String, String>> it = extraMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = "";
                    try {
                        value = URLEncoder.encode(entry.getValue(), "utf-8");
                    } catch (Exception ignored) {
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !"news_search_jump_url".equalsIgnoreCase(key)
                            && !"news_search_query".equalsIgnoreCase(key) && !"news_search_raw_query".equalsIgnoreCase(key)
                            && !"keyword".equalsIgnoreCase(key) && !searchUrl.contains("&" + key + "=")) {
                        sbExtra.append("&");
                        sbExtra.append(key);
                        sbExtra.append("=");
                        sbExtra.append(value);
                    }
                }
                // Set before the format call below, so an extra tabId fills the template's tabId
                // slot.
                if (extraMap.containsKey("tabId")) {
                    h5SearchTabId = extraMap.get("tabId");
                }
                // An inlet passed in the extras wins; getInletName is used only when none is
                // given.
                String inlet = extraMap.get("inlet");
                // 数据上报添加inlet字段
                if (TextUtils.isEmpty(inlet)) {
                    inlet = getInletName();

                }
                // Default entry codes. Hot-search and related-search doc ids override them below,
                // and hot search also adds a jumpfrom parameter, which has no format slot.
                String entryScene = "001";
                String entryStatus = "003";
                String searchpagestatus = "002";
                if ("SOURCE_SEARCH_FROM_TL_HOT_SEARCH".equals(searchParams.getDocId())) {
                    entryScene = "969";
                    searchUrl += "&jumpfrom=969";
                } else if ("SOURCE_SEARCH_RELATE".equals(searchParams.getDocId())) {
                    entryScene = "007";
                    entryStatus = "000";
                    searchpagestatus = "000";
                }
                // The arguments line up with the 14 template slots in order; jump_from is left
                // empty, and the time slot gets the current epoch milliseconds.
                searchUrl = String.format(searchUrl, query, entryScene, entryStatus, query, searchpagestatus, query, String.valueOf(System.currentTimeMillis()), "003", "", inlet,
                        DeviceIdentities.getInterceptedImei(),
                        DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName(), h5SearchTabId,
                        OmgIdManager.getInstance().getOmgId());

                if (sbExtra.length() > 0) {
                    searchUrl += sbExtra.toString();
                }
                // Cleared so the same extras are not added again on the next search.
                searchParams.extraParams.clear();
            } else {
                // 使用sortType中的链接，并清除掉sortType
                searchUrl = searchParams.sortType;
                // sortType is emptied so the next call builds from the query template again.
                searchParams.setSortType("");
                // Only links on the search host gain the common parameters; other links load as
                // given.
                searchUrl = appendCommonParams(searchUrl);

                // 判断当前是否是测试环境
                boolean isSearchDebugEnv = AppManifest.getInstance()
                        .queryService(DebugHelperService.class)
                        .isEnableSearchDebugUrl()
                        && DebugHelperService.PROXY.get().isDebuggableOrRdm();

                // 当前不是Release环境，而当前Hippy返回Release环境链接的兼容处理，强制设置为Debug链接
                if (isSearchDebugEnv &&
                        !TextUtils.isEmpty(searchUrl) &&
                        searchUrl.startsWith("https://m.sogou.com/web/searchList.jsp?v=5&pid=sogou-mobb-32cfe1632e63ffee")) {
                    LogUploader.logDebug("SearchPageLog", "当前测试环境，但是hippy还是返回正式环境链接，强制改一下.");
                    searchUrl = searchUrl.replace("https://m.sogou.com/web/searchList.jsp?v=5&pid=sogou-mobb-32cfe1632e63ffee",
                            "http://localso.sparta.html5.qq.com/page/tmp/kb_search_result?");
                }

            }
        }
        // Posted so it runs later on the UI thread, and skipped when the WebView already shows the
        // same URL, so repeating a search does not reload.
        if (webView != null && !searchUrl.equals(webView.getUrl())) {
            LogUploader.logDebug("SearchPageLog", "result-fragment, loading & post loadUrl.");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    tryAjaxSearch();
                }
            });
        }
    }

    /**
     * Each full load shows the loading view, sends the two identity headers and saves the query to
     * history.
     */
    public void loadUrlWithHeaders() {
        if (webView != null && !TextUtils.isEmpty(searchUrl)) {
            showLoading();
            LogUploader.logDebug("SearchPageLog", "result-fragment, loadUrl=" + searchUrl);
            Map<String, String> map = new HashMap<>();
            map.put("Q-UA2", ParamsFacade.getQuaString());
            map.put("Q-GUID", GuidManager.getInstance().getGuidString());
            webView.loadUrl(searchUrl, map);
            saveSearchHistory();
        }
    }

    public void tryAjaxSearch() {
        if (webView != null && !TextUtils.isEmpty(searchUrl)) {
            // With no network, or when the error page is the target, the load always goes the full
            // way, since there is no search page to update.
            if (!NetStatusReceiver.isNetworkConnected() || "file:///android_asset/error.html".equals(searchUrl)) {
                loadUrlWithHeaders();
                return;
            }
            String query = searchParams != null ? searchParams.getQuery() : "";
            // The JS path needs a non-empty query and a current page whose URL matches an Ajax
            // prefix.
            if (!TextUtils.isEmpty(query) && isAjaxSearchUrl(webView.getUrl())) { //在搜索页，直接调用window.updateSearchWord
                // JSONObject.quote escapes both strings, so quotes or newlines in the query cannot
                // break the script.
                String functionCall = "window.updateSearchWord({query:" + JSONObject.quote(query) + ",url:" + JSONObject.quote(searchUrl) + "})";
                LogUploader.logDebug("SearchPageLog", "evaluateJs:" + functionCall);
                webView.evaluateJavascript(functionCall, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        handleJsResult(value);
                    }

                    public void handleJsResult(String value) {
                        boolean canAjax = false;
                        try {
                            // Only a JSON result with code 0 counts as success. A non-object
                            // result such as "null" throws, is caught, and leaves canAjax false.
                            JSONObject result = new JSONObject(value);
                            if (result.has("code") && result.getInt("code") == 0) {
                                canAjax = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUploader.logDebug("SearchPageLog", "evaluateJs, receive=" + value + ", canAjax=" + canAjax);
                        if (!canAjax) {
                            // When the page cannot update in place, a full load runs on the main
                            // thread, because the WebView must only be driven from there.
                            QBTask.callInMainThread(new Callable<Object>() {
                                @Override
                                public Object call() throws Exception {
                                    loadUrlWithHeaders();
                                    return null;
                                }
                            });
                        } else {
                            // An in-place update does not go through loadUrlWithHeaders, so
                            // history and the disconnect are handled here instead.
                            saveSearchHistory();
                            SearchConnector.getInstance().scheduleDisconnect();
                        }
                    }
                });
            } else {//普通方式，进行页面全加载
                loadUrlWithHeaders();
            }
        }
    }

    public void saveSearchHistory() {
        // History is saved only for request type 1, and only while an activity is attached.
        if (searchParams != null && searchParams.getRequestParamType() == 1) {
            if (webViewFragment.getActivity() != null) {
                String query = searchParams.getQuery().trim();
                SearchHistoryData data = new SearchHistoryData(query, true);
                data.setUrl(searchParams.sortType);
                data.setJsonStr(searchParams.aid);
                SearchHistoryManager.getInstance().addHistory(data);
                // The listener is notified 300 ms after the add, on the WebView's handler, and
                // only if one was given.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (historyListener != null) {
                            historyListener.notifyHistoryDataSetChanged();
                        }
                    }
                }, 300);
            }
        }
    }

    public void showLoading() {
        LogUploader.logDebug("SearchPageLog", "result-fragment, showLoading...");
        // The loading view stays up and the content stays hidden until onPageFinished reverses
        // these three settings.
        loadingView.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
    }
}
