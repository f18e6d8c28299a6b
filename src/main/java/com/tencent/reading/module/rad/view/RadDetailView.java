/*
 * Shows an ad landing page inside a WebView and measures, reports and routes everything the page
 * does. The host calls open2 with the launching Intent. parseIntent fills item, url, chlid and the
 * click times, then setUpPage syncs cookies, loads the page, installs the web and Chrome clients
 * and registers a download-complete receiver. The clients push timestamps into the shared adTimes
 * record and send non-web schemes to deeplink or in-app routing. onDestroy tears the WebView down
 * and reports adTimes. Downloads started by the page resolve the real link first, are queued in
 * the system DownloadManager, are tracked by id and are installed when the completion broadcast
 * arrives.
 */
package com.tencent.reading.module.rad.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.model.ParseDownloadUrl;
import com.tencent.reading.module.rad.jsapi.IRadDetailBrowser;
import com.tencent.reading.module.rad.jsapi.RadDetailInterface;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.AdTimesReporter;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.ShareEventReporter;
import com.tencent.reading.module.rad.report.model.AdTimes;
import com.tencent.reading.module.rad.request.AdDownloadUrlManager;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.module.rad.xpath.XpathScriptManager;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.ProgressAnimator;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.http.network.NetErrorMessage;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * 广点通详情页view
 */
public class RadDetailView extends FrameLayout {
    /**
     * Set once in init; dialogs, receivers, routing and toasts all use it, and it is cast to
     * Activity in loadPage, so the view must be created with an Activity context.
     */
    public Context context;

    /**
     * Session key for duration tracking and share reports; onResume replaces it with the current
     * wall-clock millis each time the page resumes.
     */
    private String pageSessionId;

    /**
     * 传递过来的Item
     */
    protected Item item;

    /**
     * 详情页url
     */
    protected String url;

    /**
     * 渠道id
     */
    public String chlid;

    /**
     * 渠道标记
     */
    public String via;

    /**
     * Read from the Intent in parseIntent; no shown code reads it afterwards.
     */
    private String enterFrom;

    /**
     * Source marker from the Intent's "scheme_from" extra; it is passed into deeplink reports,
     * share reports and report events.
     */
    public String schemeFrom;
    /**
     * Inflated loading overlay; hidden once progress passes 25, on page finish and on error.
     */
    protected FrameLayout loadingLayout;

    /**
     * webview
     */
    protected WebView webView;

    /**
     * Bar driven by progressHelper; findViews starts its animation as soon as the layout is
     * inflated.
     */
    protected ProgressBar progressBar;

    /**
     * 错误布局；先隐藏，加载出错时再显示；
     */
    private View errorLayout;

    /**
     * 错误布局的动画效果
     */
    private LottieAnimationView errorAnimationView;

    /**
     * 错误布局的ViewStub
     */
    private ViewStub errorViewStub;

    /**
     * Looked up in findViews; no shown code uses it afterwards.
     */
    private View titleBar;

    /**
     * Read once in init from the application resources and applied when the error stub is first
     * inflated.
     */
    private int errorBgColor;

    /**
     * Root layout that reports soft-keyboard changes; setListeners keeps inputMethodShowing in
     * step with it.
     */
    protected InputMethodEventView inputMethodView;

    /**
     * Starts when a load begins (findViews, reloadPage) and finishes in hideLoading.
     */
    protected ProgressAnimator progressHelper;

    /**
     * 分享管理
     */
    private ShareController shareManager;

    /**
     * Caller switch for the big-image script; shouldShowBigImage also requires the item to opt in.
     */
    private boolean enableBigImg = true;

    /**
     * Set true when the keyboard shows; cleared 50 ms after it hides, so input arriving just after
     * the keyboard closes still sees it as showing.
     */
    public boolean inputMethodShowing = false;

    /**
     * Set by onReceivedError and cleared by reloadPage; while true, hideLoading leaves the error
     * layout visible.
     */
    public boolean loadError = false;

    /**
     * One-shot flags for the first script and first ad-image timestamps. loadPage sets both true
     * when remote config disables this reporting, so onLoadResource never records them.
     */
    public boolean firstJsReported = false;
    public boolean firstAdImgReported = false;

    /**
     * Elapsed-realtime value taken at the click, read from the Intent. Each *Boot field in adTimes
     * is SystemClock.elapsedRealtime() minus this value, so it counts time since the click and is
     * unaffected by wall-clock changes.
     */
    public long clickTimeBoot = 0; //点击时间到开机的毫秒数
    public long loadStartTime;
    /**
     * Timing record filled by nearly every lifecycle and loading step, and sent once by onDestroy.
     */
    protected AdTimes adTimes = new AdTimes();

    /**
     * Appended by shouldOverrideUrlLoading when the navigation has no hit-test target; it is never
     * cleared here.
     */
    public ArrayList<String> navigatedUrls = new ArrayList<>();

    /**
     * Set on any key press; no shown code reads it.
     */
    private boolean keyPressed;

    /**
     * Every constructor ends in init, which inflates the layout and finds the child views.
     */
    public RadDetailView(Context context) {
        super(context);
        init(context);
    }

    public RadDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters here. Cookies are synced before loadPage so the first request carries them.
     * loadPage must run before setListeners, because setListeners installs a download listener on
     * the same webView. The receiver is registered last and is undone in onDestroy.
     */
    protected void setUpPage() {
        // Wall-clock mark for setup, plus the same moment measured from the click on the boot
        // clock.
        adTimes.setContentView = System.currentTimeMillis();
        adTimes.stConViewBoot = SystemClock.elapsedRealtime() - clickTimeBoot;
        syncCookies();

        preloadCoverIfNeeded();

        loadPage();
        setupShare();
        setListeners();
        registerDownloadReceiver();
    }

    /**
     * May be null until parseIntent succeeds.
     */
    public Item getItem() {
        return item;
    }

    /**
     * 获得错误的布局视图
     */
    public View getOrInitErrorLayout() {
        // A ViewStub can inflate only once, so the inflated view is cached and the stub is not
        // touched again.
        if (errorLayout == null) {
            errorLayout = errorViewStub.inflate();
            errorLayout.setBackgroundColor(errorBgColor);
            // Starts hidden; showErrorLayout makes it visible after refreshing its text.
            errorLayout.setVisibility(GONE);
            errorAnimationView = errorLayout.findViewById(R.id.error_animation);
        }
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showSuccess(getResources().getString(R.string.network_tips_txt));
                } else {
                    // 重新加载页面
                    reloadPage();
                }
                // Forwards the click to the event collector after handling it, so the tap is
                // counted whether or not a reload happened.
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return errorLayout;
    }

    public ShareController getShareManager() {
        return shareManager;
    }

    /**
     * Returns null when the layout's WebView is not a NewsWebView, so callers such as
     * shouldInterceptRequest depend on the layout type.
     */
    protected NewsWebView getWebView() {
        if (this.webView instanceof NewsWebView) {
            return (NewsWebView) this.webView;
        } else {
            return null;
        }
    }

    /**
     * Returns the page URL after appendAdParams has added any missing ad parameters.
     */
    public String getmUrl() {
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyPressed = true;
        return super.onKeyDown(keyCode, event);
    }

    public void setEnableShowBigImg(boolean b) {
        enableBigImg = b;
    }

    /**
     * Posted to the main thread, so it may be called from a JS bridge thread. Portrait allows
     * user-driven rotation; any other value asks for the device's default rotation. It does
     * nothing when context is not an Activity.
     */
    public void setOrientationEnable(final int orientation) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    } else {
                        ((Activity) context).setRequestedOrientation(DeviceUtils2.getDefaultRotation());
                    }
                }
            }
        });
    }

    /**
     * JS API methods that pages with host filter type 2 may still call through the jsbridge URL;
     * shouldInterceptJsBridge matches against it ignoring case.
     */
    public static final String[] jsMethodNames = {
        "showNativeLoginWithType", "showNativeLoginWithInfo", "showNativeLogin",
        "showLoginWithType", "getWeixinUserInfo", "getQQUserInfo", "getAppInfo",
        "isQQLogin", "isWeixinLogin",
        "clearMainAccount", "clearUserData", "getMainAccount", "getUid", "getUserData",
        "weixinPay", "downloadApp", "createDownload", "startDownload",
        "pauseDownload", "queryDownload", "registerDownloadCallBackListener",
        "showShareMenu", "showActionMenu", "launchWechatMiniProgram"
    };

    /**
     * 自定义的js页面跳转，同时进行普通deeplink的拦截
     *
     * @param url 待处理的url
     * @return 返回0，表示当前url不需要拦截。返回1，拦截掉当前页面跳转。返回2，拉起deeplink失败
     */
    public int handleDeeplink(final Context context, String url) {
        // A null or empty url becomes "", which the next check turns into 0.
        String strTrimmedUrl = TextUtils.isEmpty(url) ? "" : url.trim();
        // Web, file, blank and jsbridge data URLs stay in the WebView, and a non-Activity context
        // cannot launch, so all of these return 0. Only the http check uses Locale.US; the others
        // lower-case with the default locale.
        if (TextUtils.isEmpty(strTrimmedUrl)
                || !(context instanceof Activity)
                || strTrimmedUrl.toLowerCase(Locale.US).startsWith("http")
                || strTrimmedUrl.toLowerCase().startsWith("jsbridge://get_with_json_data")
                || strTrimmedUrl.toLowerCase().startsWith("file")
                || strTrimmedUrl.toLowerCase().startsWith("about:blank")) {
            return 0;
        }

        // Common schemas are reported as handled (1) without launching anything here.
        if (jsapiUtil.isCommonSchema(strTrimmedUrl)) {
            return 1;
        } else {
            Uri uri = Uri.parse(strTrimmedUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the target app start in its own task instead of stacking on this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return 1;
            } catch (Exception e) {
                // A missing handler app ends up here, and the caller does not report a launch for
                // result 2.
                RadLog.logInfo("RadDetailActivity", "call deeplink with error!! url [" + strTrimmedUrl + "]", e);
                return 2;
            }
        }
    }

    /**
     * WebView client that routes navigations, records first-resource and page timings, runs the
     * conversion and image scripts when a page finishes, and falls back to an error page on load
     * failure.
     */
    public class RadWebViewClient extends BaseWebViewClient {
        /**
         * True when the last override had no hit-test target, false otherwise; reset after each
         * finished page.
         */
        private boolean fromUserClick;

        public RadWebViewClient(Object webViewPlugin, Item mItem, Activity mContext) {
            super(webViewPlugin, mItem, mContext);
        }

        /**
         * Decides whether a jsbridge data URL is swallowed, based on the host filter type of the
         * current page. Type 2 intercepts only whitelisted methods, and also intercepts when the
         * JSON can't be read, since shouldIntercept starts true. Type 1 falls through to false.
         * Any other type intercepts. Non-jsbridge URLs return false.
         */
        private boolean shouldInterceptJsBridge(String urlStr) {
            if (urlStr.toLowerCase(Locale.US).startsWith("jsbridge://get_with_json_data")) {
                int type = UrlFilter.getInstance().getHostFilterType(webView.getUrl());
                if (type == 1 || type == 2) {
                    if (type == 2) { // 本页面不支持调用API,只能是jsbridge的回调
                        boolean shouldIntercept = true;
                        try {
                            // The whole URL is lower-cased before parsing, so the method name is
                            // compared in lower case; containsIgnoreCase still matches the
                            // mixed-case whitelist.
                            Uri uri = Uri.parse(urlStr.toLowerCase(Locale.US));
                            String jsonStr = uri.getQueryParameter("json");
                            JSONObject paramObj = JSON.parseObject(jsonStr);
                            String method = paramObj.getString("method");
                            shouldIntercept = ArrayUtils.containsIgnoreCase(jsMethodNames, method);
                        } catch (Exception ignore) {
                        }
                        return shouldIntercept;
                    }
                } else {
                    return true;
                }
            }
            return false;
        }

        /**
         * Sends in-app scheme URLs to in-app screens. Host article_detail opens the article named
         * by the "nm" parameter, and article_ad opens another ad detail page. It returns true only
         * when one of these was launched; any other host, or a missing nm, lets the caller keep
         * handling the URL.
         */
        private boolean handleQnreadingScheme(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            //拦截若已经生效的分天页协议，复用分天页逻辑
            if (url.toLowerCase(Locale.US).startsWith("qnreading")) {
                Uri uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                }
                String targetHost = uri.getHost();
                if ("article_detail".equals(targetHost)) { //文章详情页
                    String articleId = uri.getQueryParameter("nm");
                    if (StringUtils2.isEmpty(articleId)) {
                        return false;
                    }
                    //拉起正常的文章页
                    openArticleDetail(articleId);
                } else if ("article_ad".equals(targetHost)) { //广告详情页
                    AdIntentBuilder.createDetailIntent(mContext, null, uri, chlid).launch();
                } else {
                    RadLog.logDebug("RadDetailActivity", "url starts with qnreading, but schema not article_ad!! url [" + url + "]");
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Runs for every subresource, not only navigations, so a resource request carrying a
         * deeplink also launches the app and reports the launch.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

            if (handleQnreadingScheme(url)) {
                return;
            }

            int handleResult = handleDeeplink(mContext, url);
            if (handleResult == 1) {
                ReportManager.getInstance().reportItemWithSource(mItem, via, 1, schemeFrom, chlid);
            }

            // Hostless URLs, such as data or about URLs, end timing checks here.
            Uri uri = Uri.parse(url);
            if (uri == null || uri.getHost() == null) {
                return;
            }
            // Only the first matching resource of each kind stamps adTimes; the flags keep later
            // matches, and the other branch's host, from overwriting it.
            if (!firstAdImgReported && uri.getHost().startsWith("pgdt.gtimg.cn")) {
                firstAdImgReported = true;
                adTimes.firstImgTime = System.currentTimeMillis();
            } else if (!firstJsReported && uri.getHost().startsWith("i.gtimg.cn")) {
                firstJsReported = true;
                adTimes.firstJsTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if ("about:blank".equals(url)) {
                webView.clearHistory();
                return;
            }

            hideLoading();
            adTimes.onPageFinish = System.currentTimeMillis();

            // Finish time since the click on the boot clock, the counterpart of the wall-clock
            // onPageFinish.
            adTimes.onPgFnshBoot = SystemClock.elapsedRealtime() - clickTimeBoot;

            onPageFinishHook();

            // The conversion script may run here as well as at progress 50; each successful run is
            // stamped separately.
            if (handleConversion()) {
                //广告上报注入结束
                adTimes.onPageFinishedInjection = System.currentTimeMillis();
            }

            //注入image click script
            if (shouldShowBigImage()) {
                injectImageClickScript();
            }
            // The flag is set by the next navigation override.
            fromUserClick = false;

            PerformanceReporter.getInstance().observeH5Timing(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
            adTimes.onpageStart = System.currentTimeMillis();

            if (null != webView) {
                // Lets network images through again once a page starts; initWebSettings blocks
                // them before the first load.
                webView.getSettings().setBlockNetworkImage(false);
                if (shouldShowLoadingOnStart()) {
                    showWebView();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            adTimes.onReceivedError = System.currentTimeMillis();

            // Keeps hideLoading from hiding the error layout that is about to show.
            loadError = true;
            hideLoading();
            //展示error页面
            if (!NetStatusReceiver.isNetworkAvailable() && webView != null) {
                ToastHelper.getInstance().showSuccess(getResources().getString(R.string.network_tips_txt));
                showErrorLayout();
                webView.loadUrl("about:blank");
            } else if (webView != null) {
                webView.loadUrl("file:///android_asset/error.html");
            }

            //错误上报
            if (mItem != null) {
                // Error code -11 is reported as type 1002 and every other code as 1001; the
                // summary is "reportId;type;description;code;url".
                String errorType = "1001";
                if (errorCode == -11) {
                    errorType = "1002";
                }
                PerformanceReporter.getInstance().reportH5Summary(webView,
                        mItem.getReportId() + ";" + errorType + ";" + description + ";" + errorCode + ";" + failingUrl);

                if (!StringUtils2.isEmpty(mItem.conversionId)) {
                    reportInjectStatus(2, "page load with error");
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse r = super.shouldInterceptRequest(view, url);
            if (url != null && url.contains("**injection-image**")) {
                String path = url.substring(url.indexOf("**injection-image**") + 19, url.length());
                try {
                    return new WebResourceResponse("image/*", "UTF-8",
                            RadDetailView.this.getWebView().getContext().getAssets().open(path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return r;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                navigatedUrls.add(url);
                fromUserClick = true;
            } else {
                fromUserClick = false;
            }

            // An empty URL is swallowed and nothing loads.
            if (StringUtils2.isEmpty(url)) {
                return true;
            }

            //如果为jsbridge优先交给jsapi判断
            if (shouldInterceptJsBridge(url)) {
                return true;
            }

            if (handleQnreadingScheme(url)) {
                return true;
            }

            int handleResult = handleDeeplink(mContext, url);
            // Both a launched deeplink (1) and a failed launch (2) stop the load, but only a
            // launch is reported.
            if (handleResult != 0) {
                if (handleResult == 1) {
                    ReportManager.getInstance().reportItemWithSource(mItem, via, 1, schemeFrom, chlid);
                }
                return true;
            }

            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Routes to the article screen and tags the channel extra so it can tell it was opened from
     * this page.
     */
    public void openArticleDetail(String articleId) {
        Router.createRequest(context, articleId, "RadDetailActivity").withExtra("com.tencent_news_detail_chlid", "rad_detail").start();
    }

    /**
     * True only when the caller has not disabled it and the item's open-big-image value is exactly
     * "1"; a null item gives false.
     */
    public boolean shouldShowBigImage() {
        return enableBigImg && item != null && "1".equals(item.getOpenBigImage());
    }

    // 供子类在加载url前重载
    protected void onPageLoadHook() {
    }

    // 供页面加载完成后需要处理事件的子类重载
    protected void onPageFinishHook() {
    }

    // 页面加载完成后是否让webview获取焦点，子类可重载
    protected boolean shouldFocusOnLoad() {
        return true;
    }

    /**
     * 在Activity的onResume阶段调用
     */
    public void onResume() {
        pageSessionId = String.valueOf(System.currentTimeMillis());
        ReportManager.getInstance().trackDurationBegin(pageSessionId);

        if (webView != null) {
            webView.onResume();
        }
        if (jsInterface != null) {
            jsInterface.resume();
        }
    }

    protected boolean shouldShowLoadingOnStart() {
        return true;
    }

    /**
     * Sends the share/duration report for the session started in onResume, with the click time as
     * a "CLIC=" strategy value, then pauses the WebView.
     */
    public void onPause() {
        adTimes.activityPause = System.currentTimeMillis();
        ShareEventReporter.reportShareEventWithChannel(item, chlid, null, via, pageSessionId, schemeFrom,
                "CLIC=" + adTimes.clickTime);
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * 归因，预置常规xpath的接口，直接注入 js 代码，returnvalue 为 null 表示执行失败
     *
     * @return true为执行了，false为未执行
     */
    public boolean handleConversion() {
        XpathScriptManager xpathScriptManager = RadConfig.getInstance().xpathConfig;
        if (xpathScriptManager != null && item != null) {
            String script = xpathScriptManager.buildScript(item.conversionId);
            if (!StringUtils2.isEmpty(script)) {
                webView.loadUrl("javascript:" + script);
                reportInjectStatus(0, "");
                return true;
            } else {
                reportInjectStatus(xpathScriptManager.loadStatus, xpathScriptManager.errorMessage);
            }
        }
        return false;
    }

    /**
     * Order: the JS interface is destroyed first, then the download receiver is removed, then the
     * WebView is stopped, detached from its clients, destroyed and nulled. Failures in WebView
     * teardown are swallowed, so the ad timing report always runs, with "" as the id when there is
     * no item.
     */
    public void onDestroy() {
        adTimes.goBack = System.currentTimeMillis();

        if (jsInterface != null) {
            jsInterface.destroy();
        }
        unregisterDownloadReceiver();

        try {
            if (null != webView) {
                stopWebView();
                // Clients are removed before destroy so late callbacks cannot reach this view
                // after the WebView is gone.
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setVisibility(GONE);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignored) {
        }
        AdTimesReporter.reportAdUseTimes(context, adTimes, item != null ? item.id : "");
    }

    /**
     * Stops the current load and replaces the page with about:blank, which onPageFinished then
     * drops from history.
     */
    protected void stopWebView() {
        if (webView == null) {
            return;
        }
        webView.stopLoading();

        webView.loadUrl("about:blank");
        webView.reload();
    }

    /**
     * Chrome client that asks the user before granting geolocation, sends prompts to the reporting
     * bridge first, and drives the loading and injection steps from progress.
     */
    public class RadChromeClient extends JavascriptBridgeChromeClient {
        public RadChromeClient(Object obj) {
            super(obj);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback permissionCallback = callback;
            new AlertDialog.Builder(RadDetailView.this.context)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            permissionCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The reporting bridge gets the first chance to consume a prompt; otherwise the base
            // bridge client handles it.
            if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
                return true;
            }

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JsInjector.getInstance().onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
                if (webView != null && shouldFocusOnLoad()) {
                    webView.requestFocus();
                }
            } else if (newProgress >= 25 && loadingLayout != null) {
                loadingLayout.setVisibility(GONE);
            }

            if (newProgress >= 50 && !injectionDone) {
                if (handleConversion()) {
                    //广告上报注入结束
                    adTimes.onProgressChangedInjection = System.currentTimeMillis();
                }
                injectionDone = true;

            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Requires webView to be non-null, so it runs after findViews.
     */
    protected void setListeners() {
        inputMethodView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                inputMethodShowing = true;
            }

            @Override
            public void onKeyboardHidden() {
                // The 50 ms delay keeps inputMethodShowing true through events that arrive right
                // as the keyboard closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputMethodShowing = false;
                    }
                }, 50);
            }
        });

        // Before downloading, the page's link is sent for server-side resolution. The resolved
        // download_link_url is used when present. An empty response, a missing item or any error
        // falls back to the original URL, with null turned into "".
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                //直接下载前先向后台请求解析下载地址
                Observable.create(new ObservableOnSubscribe<ParseDownloadUrl>() {
                    @Override
                    public void subscribe(ObservableEmitter<ParseDownloadUrl> emitter) throws Exception {
                        if (item == null) {
                            // Without an item there is nothing to build the resolve request from,
                            // so this error drives the fallback to the original URL.
                            emitter.onError(new Exception());
                            return;
                        }
                        ThreadPoolHelper.submitHttpRequest(
                                AdDownloadUrlManager.getInstance().buildDownloadUrlRequest(url, item.getId(), item.getAdNewsCommon()),
                                new RxHttpCallback(emitter));
                    }
                }).map(new Function<ParseDownloadUrl, String>() {
                    @Override
                    public String apply(ParseDownloadUrl parseDownloadUrl) throws Exception {
                        String downloadUrlStr = parseDownloadUrl.download_link_url;
                        if (!TextUtils.isEmpty(downloadUrlStr)) {
                            return downloadUrlStr;
                        }
                        return StringUtils2.nullToEmpty(url);
                    }
                })
                        //失败了直接使用原地址
                        .onErrorResumeNext(Observable.just(StringUtils2.nullToEmpty(url)))
                        .compose(RxLifecycleAndroid.bindView(RadDetailView.this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String urlPair) throws Exception {
                                onDownloadRequested(urlPair);
                            }
                        });
            }
        });
    }

    /**
     * Does nothing when offline or after teardown. Otherwise it shows the loading overlay, clears
     * loadError so the next finish can hide the error layout, reloads the original url and clears
     * history.
     */
    protected void reloadPage() {
        if (NetStatusReceiver.isNetworkAvailable()) {
            if (null == webView) {
                return;
            }
            showLoadingLayout();
            loadError = false;
            webView.loadUrl(url);
            webView.clearHistory();
        }
    }

    /**
     * Reads the image-click script from assets and runs it in the current page; onPageFinished
     * calls it only when shouldShowBigImage is true.
     */
    public void injectImageClickScript() {
        final String script = FileUtil2.readAssetText("js/browserImageClick.js");
        if (null != webView) {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Makes the WebView visible and hides the error layout; onPageStarted calls it when
     * shouldShowLoadingOnStart allows.
     */
    protected void showWebView() {
        webView.setVisibility(VISIBLE);
        hideErrorLayout();
    }

    private void showLoadingLayout() {
        if (null != progressHelper) {
            progressHelper.start();
        }
        if (null != loadingLayout) {
            //显示loading page
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Stops the progress animation and hides the overlay; the error layout is hidden only when no
     * load error was flagged.
     */
    protected void hideLoading() {
        if (null != progressHelper) {
            progressHelper.finish();
        }
        if (null != loadingLayout) {
            loadingLayout.setVisibility(GONE);
        }
        if (!loadError) {
            hideErrorLayout();
        }
    }

    /**
     * Inflates the error stub if needed and sets its text by current network state before showing
     * it and starting its animation.
     */
    public void showErrorLayout() {
        getOrInitErrorLayout();
        updateErrorText();
        errorLayout.setVisibility(VISIBLE);
        if (errorAnimationView != null) {
            errorAnimationView.playAnimation();
        }
    }

    protected void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(GONE);
            if (errorAnimationView != null) {
                errorAnimationView.cancelAnimation();
            }
        }
    }

    /**
     * Online means a server-side failure and shows the retry message; offline shows the
     * network-unavailable text.
     */
    private void updateErrorText() {
        if (errorLayout == null) {
            return;
        }
        TextView errorText = errorLayout.findViewById(R.id.error_text);
        String errorStr = NetStatusReceiver.isNetworkAvailable() ? NetErrorMessage.SERVER_ERROR_AND_RETRY.getErrorMsg()
                : getResources().getString(R.string.network_unavailable);
        errorText.setText(errorStr);
    }

    /**
     * Turns a JSON report from the page into a GeneralEvent, filling gaps from this page's state.
     * It returns null when the JSON is unreadable. It reads item directly, so it must only be
     * called after parseIntent has set an item.
     */
    public GeneralEvent buildReportEvent(String jsonString) {
        JSONObject object = null;
        try {
            object = JSON.parseObject(jsonString);
        } catch (Exception e) {
        }
        if (object == null) {
            return null;
        }

        String userAgent = "";
        if (webView != null && webView.getSettings() != null) {
            userAgent = webView.getSettings().getUserAgentString();
        }

        GeneralEvent.Builder builder = new GeneralEvent.Builder();
        ShareEventReporter.fillSourceFields(builder, item, schemeFrom);
        String sourcePvid = object.getString("sourcePvid");
        String channelId = object.getString("channelId");
        // The page's picShowType wins when it is non-empty; otherwise the item's own value is
        // used.
        String picShowType = item.getPicShowType();
        String picShowTypeRemote = object.getString("picShowType");
        if (!StringUtils2.isEmpty(picShowTypeRemote)) {
            picShowType = picShowTypeRemote;
        }

        String strategy = StringUtils2.nullToEmpty(object.getString("strategy"));
        if (adTimes != null) {
            // Example: a strategy of "a=1" with click time 123 becomes "a=1&CLIC=123"; if the item
            // should jump to video, it then becomes "a=1&CLIC=123&VTOP=1".
            strategy = appendQuery(strategy, "&CLIC=" + adTimes.clickTime);
        }
        if (RadAdHelper.shouldJumpVideo(item)) {
            strategy = appendQuery(strategy, "VTOP=1");
        }
        return builder.setNewsId(object.getString("newsid"))
                .setContextNewsId(object.getString("contextNewsid"))
                .setPvid(object.getString("pvid"))
                .setSourcePvid(sourcePvid)
                .setChannelId(StringUtils2.isEmpty(channelId) ? chlid : channelId)
                .setRelativePosition(object.getString("relativePosition"))
                .setAbsolutePosition(object.getString("absolutePosition"))
                .setListIndex(parseIntParam(object, "listIndex"))
                .setAction(parseIntParam(object, "action"))
                .setOperationStatus(parseIntParam(object, "status"))
                .setTargetType(parseIntParam(object, "targetType"))
                .setItemStatus(parseIntParam(object, "itemStatus"))
                .setNewsDetail(parseIntParam(object, "isNewsDetail"))
                .setAdStr(object.getString("adStr"))
                .setBeginTime(parseLongParam(object, "beginTime"))
                .setEndTime(parseLongParam(object, "endTime"))
                .setTimeLong(parseLongParam(object, "timeLong"))
                .setCallerVia(object.getString("via"))
                .appendExtraData(object.getString("extraData"))
                .setAppId(object.getString("appid"))
                .setAppChannelId(object.getString("appChannelId"))
                .setUserAgent(userAgent)
                .setAdFlag(1)
                .setArticleType(item.getArticletype())
                .setPicShowType(picShowType)
                .setResourceId(object.getString("resourceId"))
                .appendStrategy(strategy)
                .build2();
    }

    /**
     * fastjson's getIntValue returns 0 for a missing key; a value that can't be converted throws,
     * which is logged here and also yields 0.
     */
    private int parseIntParam(JSONObject object, String key) {
        try {
            return object.getIntValue(key);
        } catch (Exception ignored) {
            LogUploader.logError("RadDetailActivity", "h5 report parse int error! key:" + key);

        }
        return 0;
    }

    /**
     * Same rule as parseIntParam: a missing or unconvertible key yields 0, and only the
     * unconvertible case is logged.
     */
    private long parseLongParam(JSONObject object, String key) {
        try {
            return object.getLongValue(key);
        } catch (Exception ignored) {
            LogUploader.logError("RadDetailActivity", "h5 report parse long error! key:" + key);
        }
        return 0;
    }

    /**
     * Enables cookies and writes the user's login cookies, or default ones when no usable user
     * exists, then syncs before the first load. Any Exception or Error is swallowed, so a cookie
     * failure never blocks the page.
     */
    private void syncCookies() {
        try {
            CookieSyncManager cookieSyncManager =
                    CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager.getInstance().setAcceptCookie(true);

            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            } else {
                UserInfo.createDefaultCookieStrForWebView();
            }

            cookieSyncManager.sync();
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * Warms the image cache only for items whose article type equals "30", ignoring case.
     */
    private void preloadCoverIfNeeded() {
        if (item != null && "30".equalsIgnoreCase(item.getArticletype())) {
            preloadThumbnail();
        }
    }

    /**
     * Preloads just the first thumbnail; null or empty entries are skipped.
     */
    private void preloadThumbnail() {
        if (item != null && !ArrayUtils.isArrayEmpty(item.getThumbnails())) {
            String url = item.getThumbnails()[0];
            if (url != null && !"".equals(url)) {
                ThreadPoolManager.getInstance()
                        .createImageLoader(context)
                        .load(url)
                        .preload();
            }
        }
    }

    /**
     * Runs from every constructor. The layout must be inflated before findViews looks up the
     * children.
     */
    private void init(Context context) {
        this.context = context;
        errorBgColor = AppGlobals.getApplication().getResources().getColor(R.color.list_errorbar_bk_color);
        inflate(context, R.layout.rad_detail_webview_layout, this);
        findViews();
    }

    /**
     * Fills item, channel, source, url and click times from the Intent's extras. It returns false
     * when there are no extras, when the item can't be read or is null, or when the item has no
     * link URL. The read broadcast is sent only for an item with both a URL and an id.
     */
    private boolean parseIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        try {
            // Unparcelling can throw, for example on a class mismatch; that is treated like a
            // missing item.
            item = bundle.getParcelable("com.tencent.reading.detail");
        } catch (Throwable e) {
            return false;
        }
        if (null == item) {
            return false;
        }

        chlid = bundle.getString("com.tencent_news_detail_chlid");
        if (!StringUtils2.isEmpty(chlid)) {
            item.setChlid(chlid);
        }
        schemeFrom = bundle.getString("scheme_from");
        // appendAdParams writes the field url, not its argument, so url must be set before the
        // call.
        url = item.getLinkUrl();
        // Any failure in appendAdParams is logged and the URL keeps whatever was appended before
        // it failed.
        try {
            appendAdParams(url);
        } catch (Exception e) {
            LogUploader.logError("RadDetailActivity", "radDetail-fix url error.", e);
        }

        via = bundle.getString("via");
        enterFrom = bundle.getString("rad_detail_enter_from", null);
        // 发送阅读广播
        if (!StringUtils2.isEmpty(url) && !StringUtils2.isEmpty(item.getId())) {
            BroadcastHelper.sendReadBroadcastForItem(intent, chlid, item);
        }

        // Both click times default to 0 when absent, in which case the *Boot deltas equal the
        // elapsed time since boot.
        adTimes.clickTime = bundle.getLong("click_time", 0);
        clickTimeBoot = bundle.getLong("click_time_boot", 0);

        return !StringUtils2.isEmpty(url);
    }

    private void appendAdParams(String linkUrl) {
        if (StringUtils2.isEmpty(linkUrl)) {
            return;
        }
        Uri uri = Uri.parse(linkUrl);
        String queryStr = uri.getQuery();
        String appChannelId = "";

        DownloadInfo downloadInfo = item.getDownloadInfo();
        if (downloadInfo != null) {
            appChannelId = downloadInfo.appChannelId;
        }

        String adStr = "";
        try {
            if (!StringUtils2.isEmpty(item.getAdNewsCommon())) {
                adStr = URLEncoder.encode(item.getAdNewsCommon(), "UTF-8");
            }
        } catch (Exception e) {
            RadLog.logInfo("RadDetailActivity", "URLEncoder.encode adStr with exception :", e);
        }

        // With neither value available the URL is left unchanged, including the innerfrom step
        // below.
        if (StringUtils2.isEmpty(appChannelId) && StringUtils2.isEmpty(adStr)) {
            return;
        }

        String querySeprartor = StringUtils2.isEmpty(queryStr) ? "?" : "&";
        String adStrInUrl = uri.getQueryParameter("adStr");
        // Records the URL's own adStr first, so inject-status reports carry whichever adStr the
        // page was actually loaded with.
        adTimes.adStr = adStrInUrl;

        // 将url中缺少的参数追加到详情页url后
        if (StringUtils2.isEmpty(adStrInUrl) && !StringUtils2.isEmpty(adStr)) {
            url = url + querySeprartor;
            url = url + "adStr=" + adStr;
            adTimes.adStr = adStr;
            // After the first appended parameter, later ones are joined with "&".
            querySeprartor = "&";
        }
        if (StringUtils2.isEmpty(uri.getQueryParameter("appChannelId")) && !StringUtils2.isEmpty(appChannelId)) {
            url = url + querySeprartor;
            url = url + "appChannelId=" + appChannelId;
            querySeprartor = "&";
        }

        // uri.getScheme() is null for a link without a scheme, which throws here and is caught by
        // parseIntent.
        if (uri.getScheme().startsWith("qnreading")) {
            if (TextUtils.isEmpty(UriParamUtils.getUriParam(uri, "innerfrom"))) {
                url = url + querySeprartor;
                url = url + "innerfrom=rad";
            }
        }
    }


    /**
     * Joins two query-like strings with a single "&". A null or blank appendStr returns rootStr; a
     * blank rootStr returns the trimmed appendStr; appendStr already contained in rootStr is not
     * added twice. Example: ("a=1", "&CLIC=5") gives "a=1&CLIC=5", and ("a=1", "VTOP=1") gives
     * "a=1&VTOP=1".
     */
    private String appendQuery(String rootStr, String appendStr) {
        if (appendStr == null || TextUtils.isEmpty(appendStr = appendStr.trim())) {
            return rootStr;
        }
        if (TextUtils.isEmpty(rootStr = StringUtils2.nullToEmpty(rootStr).trim())) {
            return appendStr;
        }
        rootStr = rootStr.trim();
        if (rootStr.contains(appendStr)) {
            return rootStr;
        }
        if (appendStr.startsWith("&")) {
            rootStr = rootStr + appendStr;
        } else {
            rootStr = rootStr + "&" + appendStr;
        }
        return rootStr;
    }

    /**
     * Configures the page: no saved passwords, DOM storage, JavaScript, script-opened windows,
     * plugins, geolocation and the app's user-agent suffix. Network images stay blocked until
     * onPageStarted lifts the block.
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUserAgentString(settings.getUserAgentString() + " " + AppConfig.USER_AGENT_SUFFIX);
        settings.setGeolocationEnabled(true);
        webView.setScrollBarStyle(0);
        // On API 19 only, a blank page is loaded before the real URL.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Returns false when the page URL is itself a deeplink. In that case the app was launched or
     * the launch failed, and no page, JS interface or clients are created. Otherwise it loads the
     * URL, then builds the JS interface and installs both clients, and returns true, even when
     * webView is null.
     */
    protected boolean loadPage() {
        adTimes.webviewInit = System.currentTimeMillis();
        adTimes.webIniCostBoot = SystemClock.elapsedRealtime() - clickTimeBoot;
        if (webView != null) {
            initWebSettings();
            loadStartTime = System.currentTimeMillis();
            // 详情页url本身是deeplink时不再加载
            if (handleDeeplink(context, url) != 0) {
                return false;
            }
            adTimes.webviewLoadUrl = System.currentTimeMillis();
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfig != null) {
                // When remote config turns off script and image timing, both one-shot flags start
                // as already reported.
                firstAdImgReported = !remoteConfig.isCanAdReportJsImg();
                firstJsReported = !remoteConfig.isCanAdReportJsImg();
            }
            // Subclasses get their hook right before the URL is loaded.
            onPageLoadHook();
            webView.loadUrl(url);
            // Available memory is integer-divided by 1024*1024, so 3,145,728 becomes 3.
            adTimes.aviliableM = AppUtils2.MemoryUtils.getAvailableMemory(context) / 1048576L;
            DetailHost detailHost = context instanceof DetailHost ? (DetailHost) context : null;
            // The cast requires an Activity context; the host is passed along only if the context
            // also implements DetailHost.
            jsInterface = new RadDetailInterface((Activity) context, detailHost, radJsApiListener, webView, chlid, item);
            webView.setWebChromeClient(new RadChromeClient(jsInterface));
            webView.setWebViewClient(new RadWebViewClient(jsInterface, item, (Activity) context));
            adTimes.jsLoadFinish = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * Also starts the progress animation right away, so progress shows before any URL is loaded.
     */
    protected void findViews() {
        inputMethodView = findViewById(R.id.rad_detail_webview_layout);
        titleBar = findViewById(R.id.detail_info_webview_title_bar);
        webView = (BaseWebView) findViewById(R.id.detail_info_webview);
        progressBar = findViewById(R.id.detail_info_webview_progress_bar);
        progressHelper = new ProgressAnimator(progressBar);
        progressHelper.start();
        loadingLayout = findViewById(R.id.detail_info_webview_loading_layout);
        errorViewStub = findViewById(R.id.detail_network_error);
    }

    /**
     * Entry point for the host: it stores the JS listener before setup so loadPage can hand it to
     * the JS interface. It returns false without touching the WebView when the Intent lacks a
     * usable item or URL. On success it also runs onResume to start the duration session.
     */
    public boolean open2(Intent intent, IRadDetailBrowser jsListener) {
        radJsApiListener = jsListener;
        if (!parseIntent(intent)) {
            return false;
        }

        setUpPage();

        //init time val
        adTimes.activityInit = System.currentTimeMillis();
        onResume();
        return true;
    }

    /**
     * Set on the first startDownload call; until then the completion receiver ignores every
     * broadcast.
     */
    public DownloadManager downloadManager;

    /**
     * Created in loadPage and shared by both clients; null when the page was not loaded.
     */
    protected RadDetailInterface jsInterface;

    /**
     * Supplied through open2 and passed into the JS interface.
     */
    private IRadDetailBrowser radJsApiListener;

    /**
     * 正在下载的url
     */
    public ArrayList<String> downloadingUrls = new ArrayList<>();

    /**
     * 正在下载的url和id的绑定map
     */
    public HashMap<Long, String> downloadIdToUrl = new HashMap<>();

    /**
     * Lets the progress-based conversion injection run only once per view.
     */
    public boolean injectionDone = false;

    /**
     * Handles downloads finished by the system manager. Broadcasts for ids not started here are
     * ignored. A matching id is untracked first, so the URL can be downloaded again, then the
     * file's local path is looked up and passed to the APK installer. The cursor is closed
     * whenever it was returned.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an id yields 0, which is never a tracked key.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            if (!downloadIdToUrl.containsKey(id) || downloadManager == null) {
                return;
            }

            downloadingUrls.remove(downloadIdToUrl.get(id));
            downloadIdToUrl.remove(id);

            // A null URI means no downloaded file is available, so nothing is installed, though
            // the id is already untracked.
            Uri downloadFileUri = downloadManager.getUriForDownloadedFile(id);
            if (downloadFileUri != null) {
                Cursor downloading = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (downloading != null && downloading.moveToFirst()) {
                    String local_uri = downloading.getString(downloading
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Uri uri = Uri.parse(local_uri);
                    String apkPath = uri.getPath();
                    PackageUtil.installApk(RadDetailView.this.context, apkPath);
                }
                if (downloading != null) {
                    downloading.close();
                }
            }
        }
    };

    //取消广播
    private void unregisterDownloadReceiver() {
        try {
            context.unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
    }

    //注册
    private void registerDownloadReceiver() {
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns true only when the named file already exists in the given public directory and the
     * installer reports success; a missing directory or file gives false.
     */
    private boolean openDownloadedFile(String dir, String downloadPath) {
        File path = Environment
                .getExternalStoragePublicDirectory(dir);
        if (path != null && path.exists() && path.isDirectory()) {
            String filePath = path.getPath() + File.separator + downloadPath;
            File file = new File(filePath);
            if (file.exists()) {
                return PackageUtil.installApk(context, filePath);
            }
        }
        return false;
    }

    /**
     * Takes the last path segment as the file name. If that file is already in the public
     * Downloads folder, it is installed instead of downloaded. Otherwise only http and https URLs
     * are queued, and they are saved under the same name with a notification on completion.
     */
    private void startDownload(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        try {
            Uri uri = Uri.parse(urlStr);
            String scheme = uri.getScheme();
            String path = uri.getPath();

            //如果文件已经在下载目录中，弹框提示安装
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            // The existing-file check runs before the scheme check, so a non-http URL whose file
            // name already exists still triggers an install.
            boolean opened = openDownloadedFile(Environment.DIRECTORY_DOWNLOADS, fileName);
            if (opened) {
                return;
            }

            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                ToastHelper.getInstance().showPlain("仅支持http,https协议下载");
                return;
            }

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    fileName);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = downloadManager.enqueue(request);
            // Tracking both id and URL lets the receiver match the completion broadcast and allows
            // the same URL again afterwards.
            downloadIdToUrl.put(id, urlStr);
            downloadingUrls.add(urlStr);
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context.getApplicationContext(),
                "Downloading File", //To notify the Client that the file is being downloaded
                Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the share controller from the item's first thumbnail of each kind. Missing thumbnails
     * become "", and the same two-entry array is set for both share targets. It does nothing
     * without an item, so shareManager stays null.
     */
    private void setupShare() {
        if (null == item) {
            return;
        }
        String imgUrl = "";
        String imgUrlQQnews = "";
        if (!ArrayUtils.isArrayEmpty(item.getThumbnails())) {
            imgUrl = item.getThumbnails()[0];
        }
        if (!ArrayUtils.isArrayEmpty(item.getThumbnails_qqnews())) {
            imgUrlQQnews = item.getThumbnails_qqnews()[0];
        }
        shareManager = ShareMode.createShareManager(context);
        shareManager.setParams("", null, item, chlid);
        shareManager.setCallerVia(via);
        shareManager.setSchemaFrom(schemeFrom);
        String[] urls = {StringUtils2.nullToEmpty(imgUrl), StringUtils2.nullToEmpty(imgUrlQQnews)};
        shareManager.setImageWeiBoQZoneUrls(urls);
        shareManager.setImageWeiXinQQUrls(urls);
    }

    /**
     * Sends an xpath inject status with its reason and the current adStr. Status 0 comes from a
     * successful handleConversion, 2 from a page load error, and any other value from the xpath
     * manager.
     */
    public void reportInjectStatus(int status, String errorInfo) {
        final Properties properties = new PropertiesSafeWrapper();
        properties.put("status", status);
        properties.put("fail_reason", errorInfo);
        if (adTimes != null) {
            properties.put("adStr", adTimes.adStr);
        }
        BossReporter.trackEventWithProperties(context, "boss_xpath_inject_status", properties);
    }

    /**
     * Ignores a URL that is still downloading, so repeated taps do not queue duplicates; the URL
     * is released by the completion receiver.
     */
    public void onDownloadRequested(String urlStr) {
        if (downloadingUrls.contains(urlStr)) {
            return;
        } else {
            startDownload(urlStr);
        }
    }

    /**
     * Only API 17 and up has the gesture setting; older devices keep their default. Passing true
     * lets media play without a user tap.
     */
    public void setMediaAutoPlay(boolean autoPlay) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (autoPlay) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } else {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }
    }
}
