/*
 * Shows a song or web page inside a WebView created at runtime. The target URL comes from the
 * launching intent, either given directly or built from a song id. It is loaded once the views and
 * listeners are set up. When a page finishes loading, the content is revealed and the bar's back
 * and forward buttons are kept in step with the WebView history. The web bar, the title bar's left
 * button and the hardware back key then drive navigation or close the screen.
 */
package com.tencent.reading.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.ui.view.BaseWebView;
import com.tencent.reading.ui.view.WebBarView;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.theme.ThemeSettingsHelper;
import com.tencent.reading.utils.titlebar.TitleBarHelper;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;

public class WebMusicActivity extends AsyncWebviewBaseActivity {

    /**
     * Format template with one %s slot. getIntentData fills it with the song id only when the
     * intent gives no URL extra.
     */
    private static final String baseUrl = "http://data.music.qq.com/playsong.html?songid=%s&source=qqnews";

    private TitleBar mTitleBar;
    private Button mBtnBack;
    /**
     * Target page, kept for the refresh button as well as the first load. It stays null when the
     * intent carries neither a URL nor a song id, and then onCreate loads nothing.
     */
    private String mUrl;
    private String mSongId;

    // webview
    private View mWebViewMask;
    private WebBarView mWebBarView;
    private WebLoadingView mWebLoadingView;
    private LinearLayout mWebLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_music_activity);

        themeSettingsHelper = ThemeSettingsHelper.getInstance();
        getIntentData();
        initView();
        initListener();
        // The load is posted to the WebView's queue, so it runs after onCreate finishes.
        // getIntentData, initView and initListener must run first because they set mUrl, create
        // mWebView and attach its clients.
        if (!StringUtils.isEmpty((CharSequence) mUrl)) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                }
            });
        }

        TitleBarHelper.setup(mTitleBar, this, 0);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSongId = intent.getStringExtra("songid");
            mUrl = intent.getStringExtra("com.tencent.reading.url");
            // An explicit URL extra wins over the song id. For example, no URL extra and songid
            // "123" give the template with songid=123.
            if (StringUtils.isEmpty((CharSequence) mUrl) && !StringUtils.isEmpty((CharSequence) mSongId)) {
                mUrl = String.format(baseUrl, mSongId);
            }
        }
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mWebLayout = (LinearLayout) findViewById(R.id.weblayout);
        // The WebView is built in code with the application context rather than inflated. It is
        // added to the layout container with MATCH_PARENT params so it fills that area.
        mWebView = new BaseWebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebLayout.addView(mWebView);

        mWebViewMask = findViewById(R.id.webviewMask);
        mWebBarView = (WebBarView) findViewById(R.id.web_bar);
        mWebLoadingView = (WebLoadingView) findViewById(R.id.loadingView);

        WebSettings mSettings = mWebView.getSettings();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        // Keeps the system user agent and appends the app suffix after a space.
        mSettings.setUserAgentString(mSettings.getUserAgentString() + " " + AppConfig.USER_AGENT_SUFFIX);
        mSettings.setDatabaseEnabled(true);
        // setDatabasePath only has effect before API 19, so the private databases directory is set
        // just for those versions.
        if (Build.VERSION.SDK_INT < 19) {
            mSettings.setDatabasePath(mWebView.getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        }
        // Both history buttons start disabled; onPageFinished enables them from canGoBack and
        // canGoForward.
        mWebBarView.setBtnBackEnable(false);
        mWebBarView.setBtnForwardEnable(false);
        mWebViewMask.setBackgroundColor(getResources().getColor(R.color.web_dialog_webview_mask));
        mWebBarView.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        preDestroy();
        try {
            // mWebView is set to null after destroy, and onResume, onPause and refresh each check
            // for null. Any exception during teardown is swallowed so super.onDestroy still runs.
            if (null != mWebView) {
                reloadWebview();
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            //ignore
        }
        super.onDestroy();
    }

    private void initListener() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading URLs that jsapiUtil.intercept
                // handles; any other URL loads normally.
                if (jsapiUtil.intercept(url)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // After each finished page the content and mask are shown, the loading view is
                // hidden, and the bar buttons follow the current history state.
                mWebLayout.setVisibility(View.VISIBLE);
                mWebViewMask.setVisibility(View.VISIBLE);
                mWebLoadingView.setVisibility(View.GONE);
                mWebBarView.setBtnBackEnable(mWebView.canGoBack());
                mWebBarView.setBtnForwardEnable(mWebView.canGoForward());
                PerformanceReporter.getInstance().reportWebView(webView);
            }

        });

        mWebBarView.setBtnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });

        mWebBarView.setBtnForwardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }

            }
        });

        mWebBarView.setBtnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && NetStatusReceiver.isNetworkAvailable()) {
                    // Refresh reloads the starting mUrl, not the current page, and does nothing
                    // while the network is unavailable.
                    mWebView.loadUrl(mUrl);
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                try {
                    // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if
                    // none exists, the exception is only logged.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed here. It walks the WebView history first and closes the activity
        // only when there is no history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                // When history exists but the current page is the bundled error page, the screen
                // closes instead of going back.
                if ("file:///android_asset/error.html".equals(mWebView.getUrl())) {
                    quitActivity();
                } else {
                    mWebView.goBack();
                }
                return true;
            } else {
                quitActivity();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }
}
