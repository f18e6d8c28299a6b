/*
 * Hosts a WebView page whose URL arrives in the fragment's bundle, and loads it and same-host
 * links with Q-UA, Q-UA2 and Q-GUID request headers. onCreate reads the URL first. onCreateView
 * then builds the base view, creates and configures the WebView, attaches the client and posts the
 * first load, so each step relies on the one before. Fragment show and hide resume and pause the
 * WebView, and the back key walks its history. onDestroy tears the WebView down and clears the
 * field that the show and hide handlers check.
 */
package com.tencent.reading.module.detail.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class WebWupFragment extends AbsWebViewFragment {
    /**
     * Start URL. When it is null or empty, no page is loaded and no link counts as same-host.
     */
    public String mUrl;
    public LinearLayout mWebLayout;
    public WebLoadingView mWebLoadingView;
    private TitleBar mTitleBar;

    /**
     * Runs from onCreate, so mUrl is set before onCreateView decides whether to load. A missing
     * bundle leaves mUrl null.
     */
    private void isPlaying2() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            this.mUrl = bundle.getString("com.tencent.reading.url");
        }
        setGestureQuit(true);
        realDisableSlide(true);
    }

    private void initViews() {
        this.mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        this.mWebLayout = (LinearLayout) findViewById(2131365213);
        // The WebView is created in code rather than inflated, and is added to the layout at full
        // width and height (-1 is MATCH_PARENT).
        this.webView = new WebView(getContext());
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.mWebLayout.addView(this.webView);
        this.mWebLoadingView = (WebLoadingView) findViewById(2131363354);
        WebSettings settings = this.webView.getSettings();
        // 0 is SCROLLBARS_INSIDE_OVERLAY.
        this.webView.setScrollBarStyle(0);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Keeps the platform user agent and appends the label after a single space, so both appear
        // in requests.
        settings.setUserAgentString(settings.getUserAgentString() + " " + Constants.sPendingLabel);
        settings.setDatabaseEnabled(true);
        // Below API 19 the database path is set by hand to the app-private "databases" directory
        // (mode 0 is MODE_PRIVATE).
        if (Build.VERSION.SDK_INT < 19) {
            settings.setDatabasePath(this.webView.getContext().getDir("databases", 0).getPath());
        }
    }

    private void initWebViewClient() {
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // The page stays hidden behind the loading view until the first page
                // finishes.
                WebWupFragment.this.mWebLayout.setVisibility(View.VISIBLE);
                WebWupFragment.this.mWebLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                // The injector is told about each page start before the default handling runs.
                JsInjector.getInstance().onPageStarted(webView);
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Links claimed by the JS API helper are consumed and never loaded.
                if (jsapiUtil.intercept(str)) {
                    return true;
                }
                // Navigations within the host of the start page are reloaded with the WUP identity headers.
                if (!WebWupFragment.this.isStartPageHost(str)) {
                    return false;
                }
                // A fresh header map is built for each navigation, with the same three values as
                // the first load. Returning true stops the WebView from also loading the link
                // itself without these headers.
                Map<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("Q-UA", ParamsFacade.getUaString());
                hashMap2.put("Q-UA2", ParamsFacade.getQuaString());
                hashMap2.put("Q-GUID", GuidManager.getInstance().getGuidString());
                WebWupFragment.this.webView.loadUrl(str, hashMap2);
                return true;
            }
        });
    }

    /**
     * Hosts are compared case-insensitively, so hosts that differ only in letter case match. An
     * empty start URL, a null target, or a start URL whose host is null always gives false.
     */
    private boolean isStartPageHost(String url) {
        if (StringUtils2.isEmpty(this.mUrl) || url == null) {
            return false;
        }
        String host = Uri.parse(this.mUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isPlaying2();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base class creates the root view first, so findViewById in initViews can resolve
        // children. initViews must run before initWebViewClient, which attaches to the WebView
        // that initViews creates.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        initViews();
        initWebViewClient();
        if (!StringUtils2.isEmpty(this.mUrl)) {
            // The first load is queued on the WebView's message queue, so it runs after
            // onCreateView returns. With an empty URL nothing is loaded.
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("Q-UA", ParamsFacade.getUaString());
                    hashMap.put("Q-UA2", ParamsFacade.getQuaString());
                    hashMap.put("Q-GUID", GuidManager.getInstance().getGuidString());
                    WebWupFragment.this.webView.loadUrl(WebWupFragment.this.mUrl, hashMap);
                }
            });
        }
        ImmersiveHelper.adaptTitleBar(this.mTitleBar, this, 0);
        this.mTitleBar.getBackIcon().setVisibility(View.GONE);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, onCreateView);
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached and destroyed only if it still exists. Any exception during
        // teardown is swallowed, so super.onDestroy still runs. Setting the field to null makes
        // later onHide and onShow calls skip the WebView.
        onFragmentDestroyed2();
        try {
            if (this.webView != null) {
                loadLocalSlidingConfig();
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public void onHide(boolean z) {
        super.onHide(z);
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK, and it is always consumed. With history, back steps one page, except
        // on the bundled error page, which finishes the fragment instead. Without history the
        // fragment finishes.
        if (i == 4) {
            if (this.webView.canGoBack()) {
                String url = this.webView.getUrl();
                if ("file:///android_asset/error.html".equals(url)) {
                    performFinish();
                } else {
                    this.webView.goBack();
                }
            } else {
                performFinish();
            }
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public void onShow() {
        super.onShow();
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void quitActivity() {
        performFinish();
    }

    @Override
    protected int releaseAll() {
        return 2131559455;
    }
}
