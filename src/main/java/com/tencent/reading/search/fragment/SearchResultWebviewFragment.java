/*
 * Shows search results as a web page inside a fragment: it builds a search URL from the result
 * loader and app state, loads it into a WebView created in code, and switches between a loading
 * view and the page as loading starts and ends. The static currentUrl first holds a format string
 * from buildBaseUrl and is then replaced by the finished URL in show, so buildBaseUrl must run
 * before formatting. The static h5SearchTabId is written by the page through the script interface,
 * sent back in later URLs, and cleared on hide, destroy and panel open. Loading the page also
 * records the keyword in search history.
 */
package com.tencent.reading.search.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.HostConfig;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.lua.LuaConfigManager;
import com.tencent.reading.module.detail.web.AbsWebViewFragment;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.report.server.ServerReportManager;
import com.tencent.reading.search.history.SearchHistoryManager;
import com.tencent.reading.search.loader.SearchResultLoader;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DensityUtils;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingHost;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingLayout;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class SearchResultWebviewFragment extends AbsWebViewFragment implements SlidingLayout.PanelSlideListener, SlidingHost {
    /**
     * Shared by all instances; holds either the URL template or the last URL built, and is read
     * again by the Runnable posted in show.
     */
    private static String currentUrl;
    /**
     * Written from page JavaScript through setH5searchTabId and sent as the tabId query value;
     * empty means none is set.
     */
    private static String h5SearchTabId = "";

    private LinearLayout webLayout;
    private View maskView;
    private WebLoadingView loadingView;
    private String keyword;
    private String source;
    private int sourceType = 0;
    private ScriptInterface scriptInterface;
    private HistoryChangeListener historyChangeListener;
    private SearchResultLoader resultLoader;

    /**
     * Fields are set directly instead of through arguments, so they do not survive the fragment
     * being recreated by the system.
     */
    public static SearchResultWebviewFragment newInstance(String keyword, String source, int sourceType, SearchResultLoader resultLoader, HistoryChangeListener historyChangeListener) {
        SearchResultWebviewFragment fragment = new SearchResultWebviewFragment();
        fragment.keyword = keyword;
        fragment.source = source;
        fragment.sourceType = sourceType;
        fragment.historyChangeListener = historyChangeListener;
        fragment.setResultLoader(resultLoader);
        return fragment;
    }

    /**
     * Keeps a copy so later changes to the caller's loader do not affect this page; a null loader
     * leaves the field as it was, which makes show fall back to the error page.
     */
    public void setResultLoader(SearchResultLoader loader) {
        if (loader != null) {
            try {
                this.resultLoader = loader.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                // Falls back to an empty loader so show still has a non-null loader to read.
                this.resultLoader = new SearchResultLoader();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view or page exists, so the cookie step is done before the first load in
        // onCreateView.
        syncUserCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The WebView must exist before clients are attached to it, and show needs both, so these
        // three calls keep this order.
        initWebView();
        initWebViewClients();
        show();
        return root;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_webview;
    }

    private void initWebView() {
        this.webLayout = (LinearLayout) findView(R.id.weblayout);
        // Created with the application context and added in code to the weblayout container; -1 is
        // MATCH_PARENT for both sizes.
        this.webView = new BaseWebView(AppGlobals.getApplication());
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.webLayout.addView(this.webView);
        this.maskView = findView(R.id.webviewMask);
        this.loadingView = (WebLoadingView) findView(R.id.loadingView);
        WebSettings setting = this.webView.getSettings();
        // 0 is SCROLLBARS_INSIDE_OVERLAY.
        this.webView.setScrollBarStyle(0);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            // Https pages may not load http content; the setting exists from API 21.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setting.setUserAgentString(setting.getUserAgentString() + " qnreading/");
        setting.setDatabaseEnabled(true);
        this.maskView.setBackgroundColor(getResources().getColor(R.color.web_dialog_webview_mask));
    }

    public void show() {
        // Without a loader or network the bundled error page is loaded instead of a search URL.
        if (this.resultLoader != null && NetStatusReceiver.isNetworkAvailable()) {
            if (TextUtils.isEmpty(this.resultLoader.getCustomUrl())) {
                boolean isRelatedSearch;
                buildBaseUrl();
                // Example: keyword " cat food " is trimmed and encoded to cat%20food, then used
                // for the q, entrycontent and searchPageContent values.
                String keywords = Uri.encode(this.resultLoader.getKeyword().trim());
                if ("SOURCE_SEARCH_RELATE".equals(this.resultLoader.getSource())) {
                    isRelatedSearch = true;
                } else {
                    isRelatedSearch = false;
                }
                String urlFormat = currentUrl;
                // The 14 values fill the %s placeholders from buildBaseUrl in order: q,
                // entryScene, entryStatus, entrycontent, searchpagestatus, searchPageContent,
                // entrytime, app_id, jump_from, inlet, devid, appver, tabId, omgid.
                Object[] formatArgs = new Object[14];
                formatArgs[0] = keywords;
                formatArgs[1] = isRelatedSearch ? "007" : "001";
                formatArgs[2] = isRelatedSearch ? "000" : "003";
                formatArgs[3] = keywords;
                formatArgs[4] = isRelatedSearch ? "000" : "002";
                formatArgs[5] = keywords;
                // The timestamp makes each built URL different, so the equality check below
                // reloads the page on every call unless a custom URL or the error page is used.
                formatArgs[6] = String.valueOf(System.currentTimeMillis());
                formatArgs[7] = "003";
                formatArgs[8] = "";
                formatArgs[9] = getReportSource();
                formatArgs[10] = DeviceInfo.getDeviceId();
                formatArgs[11] = DensityUtils.getChannel() + "_areading_" + DeviceInfo.getAppVersion();
                formatArgs[12] = h5SearchTabId;
                formatArgs[13] = ReportManager.getInstance().getOmgId();
                // Replaces the template with the finished URL; the next call to show rebuilds the
                // template first.
                currentUrl = String.format(urlFormat, formatArgs);
            } else {
                currentUrl = this.resultLoader.getCustomUrl();
            }
        } else {
            currentUrl = "file:///android_asset/error.html";
        }
        // Skips the load when the WebView already shows this URL, which avoids reloading the same
        // custom URL or error page.
        if (this.webView != null && !currentUrl.equals(this.webView.getUrl())) {
            showLoading();
            // Loading is posted to the WebView's queue, so the load and the history save happen
            // after the current call returns and read currentUrl at that later time.
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    SearchResultWebviewFragment.this.webView.loadUrl(SearchResultWebviewFragment.currentUrl);
                    SearchResultWebviewFragment.this.saveSearchHistory();
                }
            });
        }
    }

    private void saveSearchHistory() {
        // History is saved only for request param type 1 and only while attached to an activity.
        if (this.resultLoader != null && this.resultLoader.getRequestParamType() == 1 && getActivity() != null) {
            SearchHistoryManager.getInstance().addHistory(new SearchHistoryData(this.resultLoader.getKeyword().trim(), true));
            // The listener is told 300 ms later rather than right away.
            this.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SearchResultWebviewFragment.this.historyChangeListener != null) {
                        SearchResultWebviewFragment.this.historyChangeListener.notifyHistoryDataSetChanged();
                    }
                }
            }, 300L);
        }
    }

    private String getReportSource() {
        // Maps the loader's source to the inlet value; any source not listed, including null,
        // gives search_homepage_search.
        return "search_hotlist".equals(this.resultLoader.getSource()) ? "search_homepage_hotword" : "search_history".equals(this.resultLoader.getSource()) ? "search_homepage_history" : "suggest".equals(this.resultLoader.getSource()) ? "search_homepage_suggestword" : "SOURCE_SEARCH_FROM_TL".equals(this.resultLoader.getSource()) ? "kbfeedsback" : "SOURCE_SEARCH_RELATE".equals(this.resultLoader.getSource()) ? "kbarticle" : "search_homepage_search";
    }

    // Builds the format string for the search page url; a configured url replaces the default host.
    private void buildBaseUrl() {
        // The test host is used only when debug mode is on and the configured host contains
        // "test.".
        String baseUrl = DebugHelper.isDebugMode() && HostConfig.host.contains("test.")
                ? "http://search-test.example/page/tmp/kb_search_result?"
                : "https://search.example/page/real/kb_search_result?";
        StringBuilder urlBuilder = new StringBuilder();
        if (TextUtils.isEmpty(getConfiguredUrl())) {
            urlBuilder.append(baseUrl).append("q=%s").append("&entryScene=%s").append("&entryStatus=%s").append("&entrycontent=%s").append("&searchpagestatus=%s").append("&searchPageContent=%s").append("&entrytime=%s").append("&app_id=%s").append("&jump_from=%s").append("&inlet=%s").append("&devid=%s").append("&appver=%s").append("&tabId=%s").append("&omgid=%s");
        } else {
            // The configured URL is used as given, so it must already end where a query string can
            // start, for example with "?", because "q=" is appended directly.
            urlBuilder.append(getConfiguredUrl()).append("q=%s").append("&entryScene=%s").append("&entryStatus=%s").append("&entrycontent=%s").append("&searchpagestatus=%s").append("&searchPageContent=%s").append("&entrytime=%s").append("&app_id=%s").append("&jump_from=%s").append("&inlet=%s").append("&devid=%s").append("&appver=%s").append("&tabId=%s").append("&omgid=%s");
        }
        currentUrl = urlBuilder.toString();
    }

    private String getConfiguredUrl() {
        // Returns an empty string when the config, its data or its searchWebViewUrl is missing or
        // empty.
        if (!(LuaConfigManager.getInstance().getConfig() == null || LuaConfigManager.getInstance().getConfig().data == null || TextUtils.isEmpty(LuaConfigManager.getInstance().getConfig().data.searchWebViewUrl))) {
            return LuaConfigManager.getInstance().getConfig().data.searchWebViewUrl;
        }
        return "";
    }

    @Override
    public String getScene() {
        return "webviewSearch";
    }

    @Override
    public void showLoading() {
        // 0 is VISIBLE and 8 is GONE; this is undone in onPageFinished.
        this.loadingView.setVisibility(0);
        this.webLayout.setVisibility(8);
        this.maskView.setVisibility(8);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            clearH5SearchTabId();
            return;
        }
        // Showing the fragment again rebuilds the URL, which reloads the page because of the new
        // entrytime.
        show();
        if (this.panelOpened) {
            // When the slide panel was opened earlier, its controller is reloaded as well.
            this.slideController.reload();
        }
    }

    @Override
    public void onHide(boolean hideFromStack) {
        super.onHide(hideFromStack);
        // Pauses the server report named search_h5 while hidden; onShow resumes it.
        ServerReportManager.getInstance().pause("search_h5");
    }

    @Override
    public void onShow() {
        super.onShow();
        ServerReportManager.getInstance().resume("search_h5");
    }

    private void initWebViewClients() {
        this.scriptInterface = new ScriptInterface(getActivity(), this, this.webView) {
            @JavascriptInterface
            public void setH5searchTabId(String cateid) {
                SearchResultWebviewFragment.h5SearchTabId = cateid;
            }

            @Override
            @JavascriptInterface
            public boolean getGestureQuit() {
                // Always reports no gesture quit, and setGestureQuit below ignores its argument.
                return false;
            }

            @Override
            @JavascriptInterface
            public void setGestureQuit(boolean b) {
            }
        };
        this.webView.setWebChromeClient(new BaseWebChromeClient(this.scriptInterface));
        this.webView.setWebViewClient(new BaseWebViewClient(this.scriptInterface) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs that jsapiUtil intercepts are not loaded; any other URL is left to the
                // WebView to load.
                if (jsapiUtil.intercept(url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the page and mask and hides the loading view, reversing showLoading.
                SearchResultWebviewFragment.this.webLayout.setVisibility(0);
                SearchResultWebviewFragment.this.maskView.setVisibility(0);
                SearchResultWebviewFragment.this.loadingView.setVisibility(8);
                PerformanceReporter.getInstance().reportWebView(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any error reported here replaces the page with the bundled error page.
                view.loadUrl("file:///android_asset/error.html");
            }
        });
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are passed to a VIEW intent; if no app can handle it the exception is
                // only logged.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    SearchResultWebviewFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
            // Calls the page's webviewresume function after the WebView resumes.
            this.webView.loadUrl("javascript:webviewresume();");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Each teardown step is inside a try so that an exception still lets super.onDestroy run.
        releaseResources();
        try {
            if (this.scriptInterface != null) {
                this.scriptInterface.destroy();
            }
            if (this.webView != null) {
                // The WebView is detached and emptied before destroy, then set to null so the null
                // checks elsewhere skip it.
                detachWebView();
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
            clearH5SearchTabId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void clearH5SearchTabId() {
        h5SearchTabId = "";
    }

    @Override
    public void onPanelOpened(View panel, boolean slideTriggered) {
        this.panelOpened = true;
        // Opening the panel marks it open, so a later onHiddenChanged reloads the slide
        // controller.
        notifySlideClose();
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    private void notifySlideClose() {
        // Only an activity that implements SearchPanelListener is told; the tab id is cleared
        // either way.
        if (getActivity() instanceof SearchPanelListener) {
            ((SearchPanelListener) getActivity()).onSlideClose();
        }
        clearH5SearchTabId();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int slideTop, int slideBottom) {
    }

    @Override
    public void onPanelStartOpen(View panel) {
        super.onPanelStartOpen(panel);
        if (!(getActivity() == null || getActivity().getWindow() == null || getActivity().getWindow().getDecorView() == null)) {
            // The search guide view from the activity's window is handed to the sliding layout as
            // its clone view; it may be null if the layout has no such id.
            View cloneView = getActivity().getWindow().getDecorView().findViewById(R.id.fragment_search_guide);
            this.slidingLayout.setCloneView(cloneView);
        }
    }

    private void syncUserCookie() {
        try {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // A cookie string is made only for a user that exists and reports itself available;
            // any Throwable is swallowed so creation goes on.
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Told 300 ms after a keyword is added to history, so a history list can refresh.
     */
    public interface HistoryChangeListener {
        void notifyHistoryDataSetChanged();
    }
}
