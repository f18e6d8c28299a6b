/*
 * Wraps a CustomWebView with the settings, clients and lifecycle hooks that an activity-hosted
 * hybrid page needs. buildBaseWebView must run after a subclass has assigned webView. It
 * initializes the shared plugin engine, applies settings and a user agent, and then installs the
 * WebViewClient and WebChromeClient defined here. Those clients forward page, error, URL and
 * resource callbacks to the view's PluginEngine and to the optional Categorizable listener, while
 * loadState and the tracer record progress and timing. The activity drives doOnResume, doOnPause
 * and doOnDestroy, which pass events to the view and its plugin engine and finally tear the view
 * down.
 */
package com.tencent.vas.component.webview.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.hybrid.HybridFacade;
import com.tencent.hybrid.HybridManager;
import com.tencent.hybrid.plugin.EmptyPluginProvider;
import com.tencent.hybrid.plugin.PluginEngine;
import com.tencent.hybrid.jsapi.JsApiProvider;
import com.tencent.hybrid.tracer.DefaultTracer;
import com.tencent.hybrid.tracer.Tracer;
import com.tencent.hybrid.utils.UrlUtils2;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.vas.adsdk.util.ReflectUtil;
import com.tencent.vas.component.webview.WebViewLog;
import com.tencent.vas.component.webview.client.BaseWebChromeClient;
import com.tencent.vas.component.webview.listener.Categorizable;
import com.tencent.vas.component.webview.ui.CustomWebView;
import com.tencent.vas.component.webview.ui.ProgressAnimator;

/**
 * WebView封装的基类
 */
public abstract class AbsWebView {

    // 上下文对象
    protected Context appContext;
    /**
     * Kept beside appContext because buildBaseWebView passes the activity itself to the plugin
     * engine and to initWebView. Settings, storage paths and cookies use the application context
     * instead.
     */
    protected Activity activity;


    // 包含的真正的webview对象
    public CustomWebView webView;


    // 页面加载状态
    public ProgressAnimator loadState;
    /**
     * Created on the first bindWebChromeClient call and reused on later binds; doOnDestroy
     * releases it.
     */
    private BaseWebChromeClient chromeClient;

    /**
     * May stay null; setProgressVisibility checks for that, and the chrome client hides the bar
     * once progress reaches 100.
     */
    protected ProgressBar progressBar;
    // 拦截未命中的次数
    protected int interceptMissCount = 1;

    // 当前正在加载和已经加载的URL
    private String currentUrl = "";

    /**
     * buildBaseWebView stores the elapsed time of each build step here, and notifyPageStarted and
     * notifyPageFinished store page start and end times.
     */
    protected Tracer tracer = new DefaultTracer();

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, where WebView
     * calls must happen.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    // 是否是第一次拦截请求
    private boolean firstIntercept = true;

    // 是否是第一次加载URL
    private boolean firstPage = true;

    // 添加WebViewListener来监听事件
    protected Categorizable webViewListener;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    AbsWebView(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    public void setProgressVisibility(boolean isVisible) {
        if (progressBar != null) {
            // Uses GONE rather than INVISIBLE, so a hidden bar also gives up its layout space.
            progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // 覆写以Activity为中心的信息触发
    // ////////////////////////////////////////////////////////////////////////////////

    final void doOnCreate(Intent intent) {
        // Only logs; the view is set up separately through buildBaseWebView.
        WebViewLog.i("AbsWebView", "doOnCreate");
    }

    final void doOnResume() {
        WebViewLog.i("AbsWebView", "doOnResume");
        // webView is assigned by subclasses, so lifecycle calls can arrive while it is still null.
        if (webView != null) {
            webView.onResume();
            PluginEngine plugin = webView.getPluginEngine();
            if (plugin != null) {
                // The view is resumed first, and then the plugin engine gets event code 5 with the
                // current URL; doOnPause mirrors this with code 6 after pausing the view.
                plugin.handleEvent(webView, webView.getUrl(), 5, null);
            }
        }
    }

    final void doOnPause() {
        WebViewLog.i("AbsWebView", "doOnPause");
        if (webView != null) {
            webView.onPause();
            PluginEngine plugin = webView.getPluginEngine();
            if (plugin != null) {
                plugin.handleEvent(webView, webView.getUrl(), 6, null);
            }
        }
    }

    final void doOnDestroy() {
        WebViewLog.i("AbsWebView", "doOnDestroy");
        // The chrome client is released and the plugin engine gets onDestroy while the view is
        // still usable; destroy() comes last.
        if (chromeClient != null) {
            chromeClient.release();
        }
        if (webView != null) {
            PluginEngine plugin = webView.getPluginEngine();
            if (plugin != null) {
                plugin.onDestroy(webView);
            }
            // Any exception from stopLoading is swallowed, so the blank load, clearView and
            // destroy below still run.
            try {
                // 终止初始解析页面
                webView.stopLoading();
            } catch (Exception e) {
                // ignored
            }
            // Replaces the current page with a blank one and clears the view before destroy().
            // destroy() must be the final call because a destroyed WebView cannot be used again.
            webView.loadUrlChecked("about:blank");
            webView.clearView();
            webView.destroy();
        }
    }

    /**
     * 进行URL加载
     */
    protected void loadUrl(String url) {
        // Precondition: webView is non-null. currentUrl is updated before the view loads;
        // shouldOverrideUrlLoading also updates it for http and https navigations.
        currentUrl = url;
        webView.setWebUrl(url);
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // WebView的初始化
    // ////////////////////////////////////////////////////////////////////////////////
    /**
     * WebView初始化配置
     *
     * @param ctx 上下文
     */
    private void initWebView(Context ctx) {
        WebViewLog.i("AbsWebView", "initWebView");
        // The engine comes from the HybridManager singleton, which buildBaseWebView initializes
        // just before calling this method. If the engine or webView is missing, the method returns
        // early and the view keeps all its default settings.
        PluginEngine plugin = HybridManager.getInstance().getPluginEngine();
        if (plugin == null) {
            WebViewLog.w("AbsWebView", "initWebView error, pluginEngine is Null");
            return;
        }

        if (webView == null) {
            WebViewLog.w("AbsWebView", "initWebView error, webView is Null");
            return;
        }

        webView.setPluginEngine(plugin);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // 关闭边缘滚动效果
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        // 设置UA
        String useragent = webSettings.getUserAgentString();
        // The final UA is the view's default UA, then the network info tag, then a WebP suffix.
        // userAgentBase is not appended; it only decides the cache mode further down.
        String userAgentBase = HybridFacade.getNetworkInfo().getUserAgentBase();
        // 当用户没有显式指定userAgentBase时，使用默认的userAgentBase
        if (TextUtils.isEmpty(userAgentBase)) {
            userAgentBase = UrlUtils2.getDefaultUserAgent(appContext);
        }
        int[] webpVersion = UrlUtils2.getWebpVersion();
        // For example, a version array {1, 2, 3} appends " WebP/1.2.3". An array with fewer than
        // three entries throws ArrayIndexOutOfBoundsException here.
        String webp = String.format(" WebP/%d.%d.%d", webpVersion[0], webpVersion[1], webpVersion[2]);
        // A null default UA is treated as empty, so the string then begins with the tag.
        webSettings.setUserAgentString((useragent == null ? "" : useragent)
                + HybridFacade.getNetworkInfo().getUserAgentTag() + webp);
        WebViewLog.i("AbsWebView", "webSettings UserAgent " + webSettings.getUserAgentString());

        // Stops the WebView from storing passwords and form input.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        // 设置缩放控件
        webSettings.setBuiltInZoomControls(true);

        // 设置适应屏幕，以及屏幕放大倍数
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Pages loaded from file URLs may not read other file URLs or any other origin, even
        // though JavaScript is enabled below.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // setMixedContentMode exists from API 21. Compatibility mode lets an HTTPS page load some
        // insecure subresources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // support zoom
        boolean hasMutilTouch = false;
        PackageManager pm = appContext.getPackageManager();
        try {
            // If the feature query throws, hasMutilTouch stays false and the on-screen zoom
            // controls are shown. Multitouch devices hide the controls and rely on pinch zoom.
            hasMutilTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ||
                    pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
        } catch (RuntimeException e) {
        }
        webSettings.setDisplayZoomControls(!hasMutilTouch);

        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 启用webView内容提供者
        webSettings.setAllowContentAccess(true);

        // 开启各种支持
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // An empty userAgentBase selects cache-only loading; any non-empty base uses the default
        // cache policy.
        if (TextUtils.isEmpty(userAgentBase)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // Storage directories are split per process. A process named "app:web" gives the suffix
        // "_web", so data goes into "database_web" and "appcache_web". A null name, or a name
        // without ':', uses plain "database" and "appcache".
        String currentProcessName = HybridFacade.getNetworkInfo().getProcessName();
        String processSuffix = "";
        if (null != currentProcessName) {
            int index = currentProcessName.lastIndexOf(':');
            if (index > -1) {
                processSuffix = '_' + currentProcessName.substring(index + 1);
            }
        }

        // 设置存储路径，按进程区分
        webSettings.setDatabasePath(appContext.getApplicationContext()
                .getDir("database" + processSuffix, Context.MODE_PRIVATE).getPath());
        webSettings.setAppCachePath(appContext.getApplicationContext()
                .getDir("appcache" + processSuffix, Context.MODE_PRIVATE).getPath());
        // removeJavascriptInterface exists from API 11, so the named interface is only removed on
        // those versions.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // A failed focus request is ignored; touch-mode focusability is still enabled below so
        // page inputs can take focus.
        try {
            webView.requestFocus();
        } catch (Exception e) {
            // ignored
        }
        webView.setFocusableInTouchMode(true);

        // 创建监听器
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                WebViewLog.i("AbsWebView", "AbsWebView initWebView start download webview");
                // The WebView does not handle downloads itself; each download is passed unchanged,
                // together with this view, to the hybrid download manager.
                HybridFacade.getDownloadManager().startDownload(webView, url, userAgent, contentDisposition, mimetype,
                        contentLength);
            }
        });
        // The network check after this only affects logging.
        CookieSyncManager.createInstance(appContext.getApplicationContext());
        if (HybridFacade.isNetworkAvailable()) {
            WebViewLog.i("AbsWebView_Web_qqbrowser_core", "Current WebView core is System");
        }
    }

    /**
     * An inner class, so its callbacks can read and update the outer currentUrl, firstPage and
     * loadState and can reach the notify helpers and the listener.
     */
    private class BaseWebViewClient2 extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebViewLog.i("AbsWebView", "onPageStarted:" + url);
            // The first page start only clears firstPage and leaves loadState alone. Every later
            // start sets state 0 unless the state is already 0; the chrome client then moves 0 to
            // 1 as progress arrives.
            if (!firstPage) {
                if (loadState != null && loadState.getState() != 0) {
                    loadState.setState((byte) 0);
                }
            } else if (firstPage) {
                firstPage = false;
            }
            super.onPageStarted(view, url, favicon);
            // The listener and tracer are notified before the plugin engine gets event code 0. A
            // view that is not a CustomWebView only gets the default handling.
            if (view instanceof CustomWebView) {
                CustomWebView webView = (CustomWebView) view;
                notifyPageStarted(webView, url, favicon);
                PluginEngine plugin = webView.getPluginEngine();
                if (plugin != null) {
                    plugin.handleEvent(webView, url, 0, null);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewLog.i("AbsWebView", "onPageFinished:" + url);
            // Every finish sets state 2, whatever the previous state was. The listener and tracer
            // then run before the plugin engine gets event code 1.
            if (loadState != null) {
                loadState.setState((byte) 2);
            }
            super.onPageFinished(view, url);
            if (view instanceof CustomWebView) {
                CustomWebView webView = (CustomWebView) view;
                notifyPageFinished(webView, url);
                PluginEngine plugin = webView.getPluginEngine();
                if (plugin != null) {
                    plugin.handleEvent(webView, url, 1, null);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            SslCertificate cert = error.getCertificate();
            String webUrl = view.getUrl();
            WebViewLog.w("AbsWebView", "onReceivedSslError:" + error.getPrimaryError() + ", cert=" + (cert == null ? "null"
                    : cert.toString()) + ", pageUrl=" + UrlUtils2.formatUrl(webUrl));
            // 当收到SSL证书错误提示，默认为停止加载Web网页
            handler.cancel();
            // Only the primary error code reaches the listener. The handler is not passed on, so
            // the cancel above is final.
            if (view instanceof CustomWebView) {
                notifySslError((CustomWebView) view, error.getPrimaryError());
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            WebViewLog.i("AbsWebView", "onReceivedHttpAuthRequest:" + host + " , " + realm);
            // After logging, the default implementation handles the request.
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older error callback passes the WebView error code to the listener and reports
            // it to the plugin engine as error type 2.
            WebViewLog.w("AbsWebView", "onReceivedError:" + errorCode + ", desc=" + description + ", url=" + failingUrl);
            if (view instanceof CustomWebView) {
                CustomWebView webView = (CustomWebView) view;
                notifyReceivedError(webView, errorCode, description, failingUrl);
                PluginEngine plugin = webView.getPluginEngine();
                if (plugin != null) {
                    plugin.handleError(webView, failingUrl, 2, errorCode);
                }
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Returning here skips both the listener and the plugin engine. The same flag also
            // gates shouldInterceptRequest.
            if (isInterceptDisabled()) {
                WebViewLog.i("AbsWebView", "onReceivedHttpError...return");
                return;
            }

            // Both values are read through reflection below API 21. If that fails, they fall back
            // to -1 and an empty string.
            int statusCode = getStatusCode(errorResponse);
            String failingUrl = getRequestUrl(request);
            // Plugin reporting uses error type 3 with the HTTP status code, whereas network errors
            // use type 2.
            if (view instanceof HybridWebView) {
                notifyHttpError((HybridWebView) view, request, errorResponse);
                CustomWebView webView = (CustomWebView) view;
                PluginEngine plugin = webView.getPluginEngine();
                if (plugin != null) {
                    plugin.handleError(webView, failingUrl, 3, statusCode);
                }
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This newer callback reports no numeric code here, so -1 and a fixed description are
            // sent. A null request is ignored entirely.
            if (request != null) {
                String requestUrl = getRequestUrl(request);
                WebViewLog.w("AbsWebView", "onReceivedError newVersion, url=" + requestUrl);
                if (view instanceof HybridWebView) {
                    notifyReceivedError((HybridWebView) view, -1, "onReceivedError", requestUrl);
                    CustomWebView webView = (CustomWebView) view;
                    PluginEngine plugin = webView.getPluginEngine();
                    if (plugin != null) {
                        plugin.handleError(webView, requestUrl, 2, -1);
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            WebViewLog.i("AbsWebView", "shouldOverrideUrlLoading " + UrlUtils2.formatUrl(url));
            // ret starts as true, meaning the WebView does not load the URL itself unless a branch
            // below returns false.
            boolean ret = true;
            if (!(view instanceof CustomWebView)) {
                return ret;
            }
            CustomWebView webView = (CustomWebView) view;
            
            // Any http or https URL updates currentUrl and the view's URL and clears the view's
            // enabled flag before any handler runs, even when a handler then takes the URL.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                currentUrl = url;
                webView.setWebUrl(currentUrl);
                webView.enabled = false;
            }
            // Empty and blank-page URLs are consumed by returning true.
            if (TextUtils.isEmpty(url) || "about:blank;".equals(url) || "about:blank".equals(url)) {
                return ret;
            }
            // Load time is logged for URLs that start with "http" or "data:".
            if (url.startsWith("http") || url.startsWith("data:")) {
                CustomWebView.logLoadTime(UrlUtils2.formatUrl(url));
            }
            try {
                // Precedence is the plugin engine first, then the listener, then in-view loading
                // for file, data and http(s) URLs, and finally an external app for every other
                // scheme.
                PluginEngine plugin = webView.getPluginEngine();
                if (plugin != null && plugin.handleUrl(webView, url)) {
                    ret = true;
                    // When HybridFacade.enabled is set, a toast naming the URL is posted to the
                    // view. The URL is consumed either way.
                    if (HybridFacade.enabled) {
                        final Context con = view.getContext().getApplicationContext();
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(con, "\u8c03\u7528jsApi, scheme:" + url, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    return ret;
                }

                // 外部回调
                boolean ret2 = shouldOverrideUrl(webView, url);
                if (ret2) {
                    return ret2;
                }
                // For these schemes, the plugin engine's result for event code 10 decides the
                // return value. With no engine the result is false, so the WebView loads the URL
                // itself.
                if (url.startsWith("file://") || url.startsWith("data:") || url.startsWith("http://")
                        || url.startsWith("https://")) {
                    // http%s等请求需要宿主程序自己处理
                    ret = false;
                    if (plugin != null) {
                        ret = plugin.handleEvent(webView, url, 10, null);
                    }
                    return ret;
                }

                Uri uri = Uri.parse(url);
                uri.getScheme();
                // Other schemes, such as tel: links, open through a browsable ACTION_VIEW intent,
                // but only while the view is resumed. ret stays true either way, so the WebView
                // never loads them. NEW_TASK lets the start work when the view's context is not an
                // activity.
                if (webView.isResumed()) {
                    // 交给外部应用打开
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the scheme, the failure is only logged and the
                        // URL still counts as handled.
                        WebViewLog.e("AbsWebView", "startActivity error:" + e.getMessage());
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any handler is logged, and ret is returned as it stood
                // at that point.
                WebViewLog.e("AbsWebView", UrlUtils2.getStackTrace(e));
            }
            return ret;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // With interception enabled, requests from a HybridWebView go through
            // doInterceptRequest. A null result lets the WebView fetch the resource normally.
            if (isInterceptDisabled()) {
                WebViewLog.w("AbsWebView", "shouldInterceptRequest..return");
                return null;
            }

            WebViewLog.i("AbsWebView", "new shouldInterceptRequest");
            if (view instanceof HybridWebView) {
                return doInterceptRequest((HybridWebView) view, getRequestUrl(request));
            }

            WebViewLog.w("AbsWebView", "shouldInterceptRequest...return, invalid instance");
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse ret;
            WebViewLog.i("AbsWebView", "new shouldInterceptRequest");
            // Uses the outer webView field and returns whatever doInterceptRequest gives,
            // including null.
            ret = doInterceptRequest(webView, url);
            if (ret != null) {
                return ret;
            }
            return ret;
        }
    }

    private String getRequestUrl(WebResourceRequest request) {
        Uri uri = null;
        // WebResourceRequest.getUrl exists from API 21; below that it is called by reflection. A
        // failure or a null URI yields an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uri = request.getUrl();
        } else {
            try {
                uri = (Uri) ReflectUtil.invokeInstanceMethod(request, "getUrl");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri != null ? uri.toString() : "";
    }

    @SuppressLint("NewApi")
    private int getStatusCode(WebResourceResponse errorResponse) {
        // Stays -1 if the reflective call fails on older API levels.
        int statusCode = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusCode = errorResponse.getStatusCode();
        } else {
            try {
                statusCode = (int) ReflectUtil.invokeInstanceMethod(errorResponse, "getStatusCode");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusCode;
    }

    private void bindWebViewClient() {
        // An anonymous subclass with no overrides. Installing it replaces any client that was set
        // earlier.
        webView.setWebViewClient(new BaseWebViewClient2() {

        });
    }

    private void bindWebChromeClient() {
        // Reusing the instance means repeated binds keep the single client that doOnDestroy
        // releases.
        if (chromeClient == null) {
            chromeClient = new BaseWebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    WebViewLog.d("AbsWebView", "onProgressChanged:" + newProgress);
                    // Only state 0 advances to 1, so progress events arriving after a finish leave
                    // state 2 untouched.
                    if (loadState != null && loadState.getState() == 0) {
                        loadState.setState((byte) 1);
                    }
                    // 加载完成后隐藏进度条
                    if (newProgress == 100) {
                        setProgressVisibility(false);
                    }
                    // Every progress value is forwarded to the listener, after the bar has been
                    // handled.
                    if (view instanceof HybridWebView) {
                        notifyProgressChanged((HybridWebView) view, newProgress);
                    }
                }

                @Override
                public void onHideCustomView() {
                    WebViewLog.i("AbsWebView", "hide custom view called");
                }

                @Override
                public View getVideoLoadingProgressView() {
                    return getVideoLoadingView();
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (view instanceof HybridWebView) {
                        notifyReceivedTitle((HybridWebView) view, title);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams fileChooserParams) {
                    WebViewLog.i("AbsWebView", "onShowFileChooser android.webkit.WebChromeClient.FileChooserParams");
                    // Returns false when the view is not a HybridWebView or there is no listener;
                    // in those cases this code never invokes filePathCallback.
                    if (webView instanceof HybridWebView) {
                        return onShowFileChooser2((HybridWebView) webView, filePathCallback, fileChooserParams);
                    }
                    WebViewLog.w("AbsWebView", "onShowFileChooser failed, return");
                    return false;
                }
            };
        }

        webView.setWebChromeClient(chromeClient);
    }

    /**
     * @param webView 请求所在的webview
     * @param url 请求的url
     * @return 如果为空则使用webview原始的urlConnection进行处理，否则只使用返回值作为构造参数
     */
    protected WebResourceResponse doInterceptRequest(HybridWebView webView, String url) {
        // A URL the plugin engine claims through handleUrl gets an empty text/html response with a
        // null body, so the WebView does not fetch it. Otherwise, the engine's result for event
        // code 7 is used if it is a WebResourceResponse.
        WebViewLog.i("AbsWebView", "doInterceptRequest url = " + url);
        if (!(webView instanceof CustomWebView)) {
            WebViewLog.w("AbsWebView", "doInterceptRequest url = " + url);
            return null;
        }
        CustomWebView customWebView = (CustomWebView) webView;
        WebResourceResponse resourceResponse = null;
        PluginEngine plugin = customWebView.getPluginEngine();
        if (plugin != null) {
            try {
                // 插件优先处理
                if (plugin.handleUrl(customWebView, url)) {
                    if (HybridFacade.enabled) {
                        final Context con = customWebView.getContext().getApplicationContext();
                        customWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(con, "\u8c03\u7528jsApi, scheme:" + url, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Returns before firstIntercept and the miss counter are touched, so claimed
                    // URLs count neither as the first request nor as a miss.
                    return new WebResourceResponse("text/html", "utf-8", null);
                }
            } catch (RuntimeException e) {
                WebViewLog.e("AbsWebView", UrlUtils2.getStackTrace(e));
            }
        }
        try {
            if (plugin != null) {
                Object obj = plugin.handleEventForResult(customWebView, url, 7);
                if (obj instanceof WebResourceResponse) {
                    resourceResponse = (WebResourceResponse) obj;
                }
            }
        } catch (Exception e) {
            WebViewLog.e("AbsWebView", "shouldInterceptRequest got exception!:" + e.getMessage());
        }

        // 第一次请求
        if (firstIntercept) {
            firstIntercept = false;
            onFirstRequest(url);
        } 

        // For example, three requests that get no response raise interceptMissCount from 1 to 4.
        // Requests that get a response leave it unchanged.
        if (resourceResponse == null) {
            interceptMissCount++;
        } 

        return resourceResponse;
    }

    protected void setWebViewListener(Categorizable listener) {
        // There is only one listener: a new call replaces the old one, and null silences every
        // notify helper below.
        webViewListener = listener;
    }

    private void notifyHttpError(HybridWebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (webViewListener != null) {
            webViewListener.onHttpError(webView, request, errorResponse);
        }
    }

    /**
     * Notify the host application that a page has started loading. including Tracer
     */
    private void notifyPageStarted(HybridWebView webView, String url, Bitmap favicon) {
        if (webViewListener != null) {
            webViewListener.onPageStarted(webView, url, favicon);
        }

        // The start is recorded twice: uptime for durations and wall-clock time for the web-page
        // timestamp. The traced callback fires after both are stored, so listeners can read them.
        tracer.recordTimestamp("pageStartTime", SystemClock.uptimeMillis());
        tracer.recordTimestamp("webPageStartTime", System.currentTimeMillis());

        if (webViewListener != null) {
            webViewListener.onPageStartedTraced(webView, url, favicon);
        }
    }

    /**
     * Notify the host application that a page has finished loading. including Tracer
     */
    private void notifyPageFinished(HybridWebView webView, String url) {
        if (webViewListener != null) {
            webViewListener.onPageFinished(webView, url);
        }
        // 记录结束时间
        tracer.recordCurrentTime("pageFinishTime");
        // pageEndTime is written only while it still reads 0, so it keeps the first finish time
        // across later loads. pageFinishTime is overwritten on every finish.
        if (tracer.getTimestamp("pageEndTime") == 0) {
            tracer.recordCurrentTime("pageEndTime");
        }
        tracer.recordTimestamp("webPageEndTime", System.currentTimeMillis());

        if (webViewListener != null) {
            webViewListener.onPageFinishedTraced(webView, url);
        }
    }

    /**
     * Notify the host application to update its progress bar.
     */
    private void notifyProgressChanged(HybridWebView webView, int newProgress) {
        if (webViewListener != null) {
            webViewListener.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Give the host application a chance to take over the control when a new url is about to be loaded in the current WebView.
     */
    private boolean shouldOverrideUrl(HybridWebView webView, String url) {
        if (webViewListener != null) {
            // Without a listener, the URL falls through to the remaining handling in
            // shouldOverrideUrlLoading.
            return webViewListener.shouldOverrideUrl(webView, url);
        }
        return false;
    }

    public void notifyReceivedTitle(HybridWebView webView, String title) {
        if (webViewListener != null) {
            webViewListener.onReceivedTitle(webView, title);
        }
    }

    /**
     * Report an error to the host application.
     */
    private void notifyReceivedError(HybridWebView webView, int errorCode, String description, String failingUrl) {
        if (webViewListener != null) {
            webViewListener.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    /**
     * Notify the host application to handle an SSL error.
     */
    private void notifySslError(HybridWebView webView, int error) {
        if (webViewListener != null) {
            webViewListener.onSslError(webView, error);
        }
    }

    private boolean onShowFileChooser2(HybridWebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        WebViewLog.i("AbsWebView", "onShowFileChooser: android.webkit.WebChromeClient.FileChooserParams" + webView.getUrl());
        if (webViewListener != null) {
            return webViewListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return false;
    }

    private void onFirstRequest(String url) {

    }

    /**
     * 构造WebView
     *
     * @param initJsApi 初始化JsApi
     */
    final void buildBaseWebView(JsApiProvider initJsApi, EmptyPluginProvider initEmptyPlugin) {
        WebViewLog.i("AbsWebView", "buildBaseWebView");
        // Each step's duration is measured with uptimeMillis and stored under its own key, so
        // these tracer values are elapsed milliseconds, not timestamps. The order matters:
        // initWebView reads the engine initialized just before, and the client binds need a
        // non-null webView.
        long currentTime = SystemClock.uptimeMillis();
        HybridManager.getInstance().initPluginEngine(activity, initJsApi);
        tracer.recordTimestamp("initPluginEngineTime", SystemClock.uptimeMillis() - currentTime);
        currentTime = SystemClock.uptimeMillis();
        initWebView(activity);
        tracer.recordTimestamp("buildWebViewTime", SystemClock.uptimeMillis() - currentTime);
        currentTime = SystemClock.uptimeMillis();
        bindWebViewClient();
        tracer.recordTimestamp("bindWebViewClientTime", SystemClock.uptimeMillis() - currentTime);
        currentTime = SystemClock.uptimeMillis();
        bindWebChromeClient();
        tracer.recordTimestamp("bindWebChromeClientTime", SystemClock.uptimeMillis() - currentTime);
    }

    /**
     * 获取全屏时Video的加载界面
     */
    private View getVideoLoadingView() {
        return null;
    }

    final boolean isInterceptDisabled() {
        // Returns false, so request interception and HTTP error handling are active whenever they
        // are reached.
        return false;
    }
}
