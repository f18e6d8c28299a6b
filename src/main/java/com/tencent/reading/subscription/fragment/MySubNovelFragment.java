/*
 * Bookshelf tab that shows a web page in a WebView it builds in code. onCreateView inflates the
 * layout, creates and configures the WebView, attaches the JavaScript bridge and clients, then
 * calls show, which loads either the remote shelf page or the bundled error page depending on the
 * network. While a load runs, the loading view is shown and the web container hidden, and
 * onPageFinished reverses that and records the time since onCreate. Links to the book hosts open
 * the in-app detail screen through the router instead of loading in place. onDestroy tears down
 * the bridge and then the WebView.
 */
package com.tencent.reading.subscription.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.activity.SubscriptionPerformanceTracker;
import com.tencent.reading.ui.view.WebLoadingView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.bizservice.router.Router;

import java.util.Locale;

/**
 * 书架
 */

public class MySubNovelFragment extends BaseFragment {

    public BaseWebView mWebView;
    public WebLoadingView mWebLoadingView;
    public String mUrl;
    public LinearLayout mWebLayout;
    public View mWebViewMask;
    private RelativeLayout rootLayout;
    /**
     * Set in onCreate; onPageFinished subtracts it from elapsedRealtime, so every finished page,
     * reloads included, reports milliseconds since the fragment was created.
     */
    public long novelLoadTime;
    /**
     * Keeps the exposure report to once per fragment instance, fired the first time the fragment
     * is made visible.
     */
    private boolean pendingFirstLoad = true;

    /**
     * Spends a back press on the WebView's own history when it has one; false tells the caller to
     * handle back when there is no WebView or nothing to go back to.
     */
    public boolean handleBackPressed() {
        if (this.mWebView != null && this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        novelLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_my_subscription_novel, container, false);
        // Must run before initWebClients and show, since both use mWebView and the views looked up
        // here.
        initWebView();
        initWebClients();
        show();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootLayout);
        return rootLayout;
    }

    private void initWebView() {
        mWebLayout = (LinearLayout) rootLayout.findViewById(R.id.web_container);
        mWebView = new BaseWebView(AppGlobals.getApplication());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebLayout.addView(mWebView);
        mWebViewMask = rootLayout.findViewById(R.id.webview_mask);
        mWebLoadingView = (WebLoadingView) rootLayout.findViewById(R.id.webloadingview);
        WebSettings webSettings = mWebView.getSettings();
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Mixed content mode exists only from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setUserAgentString(webSettings.getUserAgentString() + " qnreading/");
        webSettings.setDatabaseEnabled(true);

        mWebViewMask.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(R.color.topic_background));
    }

    private ScriptInterface scriptInterface;

    private void initWebClients() {
        // JavaScript bridge for the page; the gesture-quit pair is overridden so the page always
        // reads false and its writes are ignored.
        scriptInterface = new ScriptInterface(getActivity(),
                null, mWebView) {
            @JavascriptInterface
            @Override
            public boolean getGestureQuit() {
                return false;
            }

            @JavascriptInterface
            @Override
            public void setGestureQuit(boolean resume) {
            }
        };
        mWebView.setWebChromeClient(new BaseWebChromeClient(scriptInterface));

        mWebView.setWebViewClient(new BaseWebViewClient(scriptInterface) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebLayout.setVisibility(View.VISIBLE);
                mWebViewMask.setVisibility(View.VISIBLE);
                mWebLoadingView.setVisibility(View.GONE);

                PerformanceReporter.getInstance().observeH5Timing(view);
                SubscriptionPerformanceTracker.INSTANCE.setNovelListDuration((int) (SystemClock.elapsedRealtime() - novelLoadTime));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                JsInjector.getInstance().onPageStarted(view);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error replaces the page with the bundled error page.
                view.loadUrl("file:///android_asset/error.html");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                if (!isBookHost(url)) {
                    return false;
                }

                Item item = new Item();
                item.setUrl(url);
                Router.route(mContext, "/detail/web/item/custom")
                        .withParcelable("com.tencent.reading.detail", (Parcelable) item)
                        .navigate();
                return true;
            }
        });
    }

    /**
     * Compares the parsed host, lower-cased with the root locale, against two fixed book domains;
     * a URL with no host, such as a file URL, is rejected.
     */
    private static boolean isBookHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return isDomainOrSubdomain(host, "books.app.example")
                || isDomainOrSubdomain(host, "books-mirror.app.example");
    }

    /**
     * Exact match or a dot-prefixed suffix, so for domain x.com the host m.x.com passes while
     * badx.com fails.
     */
    private static boolean isDomainOrSubdomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private void reportFollowNovelExposure() {
        ElementExposureReporter.create().setArea("my_follow_novel").send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bridge is destroyed before the WebView, and any exception during teardown is printed
        // and swallowed so onDestroy still completes.
        try {
            if (scriptInterface != null) {
                scriptInterface.destroy();
            }

            if (mWebView != null) {
                clearWebView();
                mWebView.removeAllViews();
                mWebView.destroy();
                // Nulled so handleBackPressed, onPause, onResume, show and clearWebView, which all
                // check for null, do nothing after destruction.
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
            // Runs the page's webviewresume function on every resume, the first one included.
            mWebView.loadUrl("javascript:webviewresume();");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pendingFirstLoad) {
            reportFollowNovelExposure();
            pendingFirstLoad = false;
        }
    }

    public void show() {

        // Remote shelf page when the network is up, otherwise the bundled error page.
        mUrl = NetStatusReceiver.isNetworkAvailable() ? "https://books.app.example/kbread/collect-simple" : "file:///android_asset/error.html";
        // Skips the load when the WebView already shows the chosen URL, so a repeated show neither
        // resets the page nor flashes the loading view.
        if (mWebView != null && !mUrl.equals(mWebView.getUrl())) {
            showLoading();
            // Posted to the WebView's queue, so the load starts on a later pass of the UI thread,
            // after the current call has returned.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(mUrl);
                }
            });
        }

    }

    public void showLoading() {
        mWebLoadingView.setVisibility(View.VISIBLE);
        mWebLayout.setVisibility(View.GONE);
        mWebViewMask.setVisibility(View.GONE);
    }

    /**
     * Stops any load in progress and navigates to a blank page; called from onDestroy before the
     * WebView is destroyed.
     */
    protected void clearWebView() {
        if (mWebView == null) {
            return;
        }

        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");
        mWebView.reload();
    }
}
