/*
 * Shows an ad landing page in a web view and reports how it loads. parseIntent reads the Item,
 * channel and link from the launching intent and adds ad parameters to the url. initAll then syncs
 * cookies, builds the views and web view, which starts the load, and attaches listeners and the
 * download receiver. RadChromeClient and RadWebViewClient send progress, redirects, custom schemes
 * and errors back into shared activity fields: adTimes timings, mUrls_302, originalUrl, hasError
 * and hasBaseCodeInjected. Downloads started by the page get their real link from a remote
 * request, are queued with the system DownloadManager and are installed when the completion
 * broadcast arrives.
 */
package com.tencent.reading.module.rad.ui;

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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.qq.e.tg.WebReporter;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.rad.RadConfig;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.model.ParseDownloadUrl;
import com.tencent.reading.module.rad.jsapi.IRadDetailBrowser;
import com.tencent.reading.module.rad.jsapi.RadDetailInterface;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.ShareEventReporter;
import com.tencent.reading.module.rad.report.model.AdTimes;
import com.tencent.reading.module.rad.request.AdDownloadUrlManager;
import com.tencent.reading.module.rad.xpath.XpathScriptManager;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.splash.AdConstants;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.ProgressAnimator;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.AsyncWebviewBaseActivity;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient;
import com.tencent.reading.webview.report.WebViewCallback;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.http.network.NetErrorMessage;
import com.tencent.renews.network.performance.report.PerformanceReporter;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.bizservice.router.Router;
import com.trello.rxlifecycle3.android.ActivityEvent;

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

import org.json.JSONObject;

/**
 * Acts as the browser callback given to RadDetailInterface and as its own visibility-callback
 * register, which holds at most one callback at a time.
 */
public class RadBaseActivity extends AsyncWebviewBaseActivity implements CommentPresenter.RetryCallback, IRadDetailBrowser, WebViewCallback, ComponentVisibilityCallback.ComponentVisibilityCallbackRegister {
    /**
     * shouldBlockJsBridgeCall blocks these method names on pages whose host filter type is 2. The
     * match ignores case because the bridge url is lower-cased before its json is read.
     */
    public static final String[] JSAPI_LIMITS = {"showNativeLoginWithType", "showNativeLoginWithInfo", "showNativeLogin", "showLoginWithType", "getWeixinUserInfo", "getQQUserInfo", "getAppInfo", "isQQLogin", "isWeixinLogin", "clearMainAccount", "clearUserData", "getMainAccount", "getUid", "getUserData", "weixinPay", "downloadApp", "createDownload", "startDownload", "pauseDownload", "queryDownload", "registerDownloadCallBackListener", "showShareMenu", "showActionMenu", "launchWechatMiniProgram"};
    public String callerVia;
    /**
     * Set only when startDownload queues a request; until then the completion receiver ignores
     * every broadcast.
     */
    public DownloadManager dm;
    protected RadDetailInterface detailInterface;
    protected InputMethodEventView inputMethodEventView;
    protected FrameLayout loadingLayout;
    protected ProgressAnimator loadingController;
    protected ProgressBar progressBar;
    protected TitleBar titleBar;
    protected WebReporter webReporter;
    private ComponentVisibilityCallback lifecycleCallback;
    /**
     * Set in onResume to the current millis as text. It starts duration tracking there and is
     * passed to the share report in onPause.
     */
    private String resumeTimestamp;
    public String title;
    protected String currentUrl;
    private boolean hasKeyDown = false;
    private boolean enableShowBigImg = true;
    /**
     * Urls that shouldOverrideUrlLoading saw without a known hit-test type, so they are treated as
     * redirects; canGoBackInWebView uses them to skip redirect-only history.
     */
    public ArrayList<String> mUrls_302 = new ArrayList<>();
    /**
     * True while the keyboard is shown. It is cleared 50 ms after the keyboard hides, so a back
     * press that arrives as the keyboard closes still returns early from onBackPressed instead of
     * quitting.
     */
    public boolean isInputMethodOpen = false;
    private ViewStub errorLayoutStub = null;
    private View errorLayout = null;
    private LottieAnimationView errorAnimationView = null;
    /**
     * Starts equal to currentUrl once parseIntent finishes and is replaced by each redirect target
     * let through in shouldOverrideUrlLoading. It is the url sent with the back, pause and destroy
     * web reports.
     */
    protected String originalUrl;
    private View contentRootView = null;
    /**
     * Set by onReceivedError and cleared by retryData; while true, hideLoadingState leaves the
     * error layout as it is.
     */
    public boolean hasError = false;
    /**
     * Once true, onLoadResource no longer records the first-script time. initWebView presets it to
     * true when remote config disallows this reporting.
     */
    public boolean mHasJsReport = false;
    /**
     * Same one-shot role as mHasJsReport, for the first-image time.
     */
    public boolean mHasImgReport = false;
    public long startLoadTime = 0;
    /**
     * Uptime at the click, read from the intent; adTimes fields ending in Boot store
     * elapsedRealtime minus this. When the extra is missing it is 0, so those fields hold raw
     * uptime.
     */
    public long mClickTimeBoot = 0;
    /**
     * Timing and adStr record shared by the activity and both web clients, and handed to
     * processReportEventStatic for JS report events.
     */
    protected AdTimes adTimes = new AdTimes();
    private int errorBackgroundColor = AppGlobals.getApplication().getResources().getColor(2131100030);
    /**
     * Limits the progress-based injection attempt to one per activity; onPageFinished still
     * injects on every finished page.
     */
    public boolean hasBaseCodeInjected = false;
    /**
     * Urls currently queued for download; downLoadFile skips any url already in this list, so a
     * repeated page download request does not start a second download.
     */
    public ArrayList<String> mDownloadingList = new ArrayList<>();
    /**
     * Maps each DownloadManager id to its url so the completion receiver can drop the url from
     * mDownloadingList.
     */
    public HashMap<Long, String> mDownloadingMap = new HashMap<>();
    /**
     * Handles system download-complete broadcasts. Ids this activity did not queue are ignored.
     * Finished ones are removed from both collections, and, when the file exists, its local_uri
     * path is handed to installApk.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id reads as 0 and is acted on only if 0 happens to be a key in the map.
            long longExtra = intent.getLongExtra("extra_download_id", 0L);
            if (!RadBaseActivity.this.mDownloadingMap.containsKey(Long.valueOf(longExtra)) || RadBaseActivity.this.dm == null) {
                return;
            }
            RadBaseActivity.this.mDownloadingList.remove(RadBaseActivity.this.mDownloadingMap.get(Long.valueOf(longExtra)));
            RadBaseActivity.this.mDownloadingMap.remove(Long.valueOf(longExtra));
            // getUriForDownloadedFile gives null for a download that did not succeed, so a failed
            // download is only dropped from tracking.
            if (RadBaseActivity.this.dm.getUriForDownloadedFile(longExtra) != null) {
                Cursor query = RadBaseActivity.this.dm.query(new DownloadManager.Query().setFilterById(longExtra));
                if (query != null && query.moveToFirst()) {
                    PackageUtil.installApk(RadBaseActivity.this, Uri.parse(query.getString(query.getColumnIndex("local_uri"))).getPath());
                }
                // The cursor is closed even when moveToFirst finds no row.
                if (query != null) {
                    query.close();
                }
            }
        }
    };

    private void appendAdParams(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getQuery();
        String adStr = "";
        DownloadInfo downloadInfo = this.mItem.getDownloadInfo();
        String appChannelId = downloadInfo != null ? downloadInfo.appChannelId : "";
        try {
            // An encoding failure is only logged; adStr stays empty, and appChannelId can still be
            // appended.
            if (!StringUtils2.isEmpty(this.mItem.getAdNewsCommon())) {
                adStr = URLEncoder.encode(this.mItem.getAdNewsCommon(), "UTF-8");
            }
        } catch (Exception e) {
            RadLog.logInfo("RadDetailActivity", "URLEncoder.encode adStr with exception :", e);
        }
        // With neither value there is nothing to add, and this early return also means innerfrom
        // is never added in that case.
        if (StringUtils2.isEmpty(appChannelId) && StringUtils2.isEmpty(adStr)) {
            return;
        }
        boolean isEmpty = StringUtils2.isEmpty(query);
        String innerfromSeparator = "&";
        // The first appended parameter opens the query with "?" only when the url has none yet;
        // later ones use "&".
        String separator = isEmpty ? "?" : "&";
        // Keeps the url's own adStr when present; otherwise it is replaced below by the value
        // appended.
        this.adTimes.adStr = uri.getQueryParameter("adStr");
        if (StringUtils2.isEmpty(this.adTimes.adStr) && !StringUtils2.isEmpty(adStr)) {
            this.currentUrl += separator;
            this.currentUrl += "adStr=" + adStr;
            this.adTimes.adStr = adStr;
            separator = "&";
        }
        // appChannelId is added only when the url lacks it; otherwise innerfrom takes the
        // separator left by the adStr step.
        if (StringUtils2.isEmpty(uri.getQueryParameter("appChannelId")) && !StringUtils2.isEmpty(appChannelId)) {
            this.currentUrl += separator;
            this.currentUrl += "appChannelId=" + appChannelId;
        } else {
            innerfromSeparator = separator;
        }
        // A url without a scheme makes getScheme null and throws here; parseIntent catches and
        // logs it, keeping the parameters already appended.
        if (uri.getScheme().startsWith("qnreading")) {
            // An existing innerfrom value is kept rather than overwritten.
            if (!TextUtils.isEmpty(UriParamUtils.getUriParam(uri, "innerfrom"))) {
                return;
            }
            this.currentUrl += innerfromSeparator;
            this.currentUrl += "innerfrom=rad";
        }
    }

    /**
     * Returns true only if a file with this name is already in the public directory and installApk
     * reports success; startDownload then skips queuing a new download.
     */
    private boolean openDownloadedFileIfExists(String dirType, String fileName) {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(dirType);
        if (externalStoragePublicDirectory != null && externalStoragePublicDirectory.exists() && externalStoragePublicDirectory.isDirectory()) {
            String filePath = externalStoragePublicDirectory.getPath() + File.separator + fileName;
            if (new File(filePath).exists()) {
                return PackageUtil.installApk(this, filePath);
            }
            return false;
        }
        return false;
    }

    private void startDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String path = uri.getPath();
                // An opaque uri has a null path, which throws here and lands in the catch below.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                if (openDownloadedFileIfExists(Environment.DIRECTORY_DOWNLOADS, fileName)) {
                    return;
                }
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    this.dm = downloadManager;
                    // The id is stored so the completion receiver can match its broadcast back to
                    // this url.
                    long downloadId = downloadManager.enqueue(request);
                    this.mDownloadingMap.put(Long.valueOf(downloadId), url);
                    this.mDownloadingList.add(url);
                } else {
                    ToastHelper.getInstance().showPlain("仅支持http,https协议下载");
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only after a request was queued; the unsupported-scheme and failure paths
            // return before this toast.
            Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
        }
    }

    // Returns false when the only earlier entries are redirects, a blank page or the error page.
    protected boolean canGoBackInWebView() {
        // canGoBack is checked first, so the current index is at least 1 when the previous entry
        // is read below.
        if (this.mWebView == null || !this.mWebView.canGoBack()) {
            return false;
        }
        // On the error page the history checks are skipped and true is returned; callers then
        // check the error url themselves and quit.
        if (!"file:///android_asset/error.html".equals(this.mWebView.getUrl())) {
            WebBackForwardList copyBackForwardList = this.mWebView.copyBackForwardList();
            // History [about:blank, landing] at index 1 gives false, so back closes the page
            // instead of showing the blank page that configureWebSettings loads on API 19. The
            // same happens when entry 1 is a recorded redirect, or when the previous entry is the
            // error page.
            if (copyBackForwardList != null && copyBackForwardList.getSize() > 1 && ((copyBackForwardList.getCurrentIndex() == 1 && (this.mUrls_302.contains(copyBackForwardList.getItemAtIndex(1).getUrl()) || "about:blank".equals(copyBackForwardList.getItemAtIndex(0).getUrl()))) || "file:///android_asset/error.html".equals(copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex() - 1).getUrl()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void changeTitle(final String titleText) {
        TitleBar titleBar = this.titleBar;
        if (titleBar != null) {
            // Posting runs setTitleText on the title bar's UI thread, whatever thread calls
            // changeTitle.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    RadBaseActivity.this.titleBar.setTitleText(titleText);
                }
            });
        }
    }

    @Override
    public void changeToComment() {
    }

    @Override
    public void closeWindow() {
        quitActivity();
    }

    @Override
    public void disableSlide(boolean disable) {
        // An item whose gesture is "0" forces slide to stay disabled, whatever the caller asks
        // for.
        super.disableSlide(disable || (this.mItem != null && "0".equals(this.mItem.getGesture())));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The touch is reported before dispatch and again afterwards, together with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    public void downLoadFile(String url) {
        if (!this.mDownloadingList.contains(url)) {
            startDownload(url);
        }
    }

    @Override
    public void enableAutoPlay(boolean enable) {
        RadDetailInterface.enableAutoPlay(enable, this.mWebView);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    @Override
    public ComponentVisibilityCallback.ComponentVisibilityCallbackRegister getComponentVisibilityCallbackRegister() {
        return this;
    }

    /**
     * A ViewStub can be inflated only once, so the null check must come first. The click listener
     * is set again on every call. This relies on initViews having found errorLayoutStub.
     */
    public View getOrInitErrorLayout() {
        if (this.errorLayout == null) {
            View inflate = this.errorLayoutStub.inflate();
            this.errorLayout = inflate;
            inflate.setBackgroundColor(this.errorBackgroundColor);
            this.errorLayout.setVisibility(View.GONE);
            this.errorAnimationView = (LottieAnimationView) this.errorLayout.findViewById(2131362654);
        }
        this.errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline, the tap only shows a toast; retryData itself also checks the network.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showSuccess(RadBaseActivity.this.getResources().getString(2131756235));
                } else {
                    RadBaseActivity.this.retryData();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        return this.errorLayout;
    }

    @Override
    public String getmUrl() {
        return this.currentUrl;
    }

    @Override
    public void hideShareBtn() {
        TitleBar titleBar = this.titleBar;
        if (titleBar != null && titleBar.getRightBtn() != null) {
            this.titleBar.getRightBtn().setVisibility(View.INVISIBLE);
            this.titleBar.getRightBtn().setEnabled(false);
        }
    }

    /**
     * Builds the xpath script for the item's conversionId and runs it as a javascript: url. It
     * reports status 0 on success, or the manager's loadStatus and errorMessage when the script is
     * empty. With no config or no item it returns false and reports nothing.
     */
    public boolean injectBaseCode() {
        Item item;
        XpathScriptManager xpathScriptManager = RadConfig.getInstance().xpathConfig;
        if (xpathScriptManager != null && (item = this.mItem) != null) {
            String buildScript = xpathScriptManager.buildScript(item.conversionId);
            if (!StringUtils2.isEmpty(buildScript)) {
                this.mWebView.loadUrl("javascript:" + buildScript);
                bossReportStatus(0, "");
                return true;
            }
            bossReportStatus(xpathScriptManager.loadStatus, xpathScriptManager.errorMessage);
            return false;
        }
        return false;
    }

    /**
     * The start timestamps are taken before setup so they measure it. Cookies are synced before
     * initViews triggers the first load, and listeners come after views because they use titleBar
     * and mWebView.
     */
    protected void initAll() {
        this.adTimes.setContentView = System.currentTimeMillis();
        // Time since the click: a click at uptime 10000 ms and this call at 10350 ms gives 350.
        this.adTimes.stConViewBoot = SystemClock.elapsedRealtime() - this.mClickTimeBoot;
        syncCookies();
        prefetchCoverIfNeeded();
        initViews();
        setupListeners();
        registerDownloadReceiver();
    }

    /**
     * Subclass hook; when it returns false, RadChromeClient does not give the web view focus at
     * full progress.
     */
    protected boolean isWebBackAllowed() {
        return true;
    }

    // Returns 0 when the url is left to the web view, 1 when it was handled, 2 when opening it failed.
    public int interceptNoLimit(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            url = url.trim();
        }
        if (!TextUtils.isEmpty(url) && (context instanceof Activity) && !url.toLowerCase(Locale.US).startsWith("http") && !url.toLowerCase().startsWith("jsbridge://get_with_json_data") && !url.toLowerCase().startsWith("file") && !url.toLowerCase().startsWith("about:blank")) {
            // Schemes that jsapiUtil counts as common are reported as handled without starting any
            // activity.
            if (jsapiUtil.isCommonSchema(url)) {
                return 1;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setData(uri);
            // NEW_TASK lets the launch work from a context passed in as a plain Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
                return 1;
            } catch (Exception e) {
                RadLog.logInfo("RadDetailActivity", "call deeplink with error!! url [" + url + "]", e);
                return 2;
            }
        }
        return 0;
    }

    public boolean isEnableShowBigImg() {
        // Big images need both the runtime switch from setEnableShowBigImg and the item's
        // OpenBigImage flag set to "1".
        return this.enableShowBigImg && this.mItem != null && "1".equals(this.mItem.getOpenBigImage());
    }

    @Override
    public boolean isSlideDisable() {
        return super.isSlideDisable() || (this.mItem != null && "0".equals(this.mItem.getGesture()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        WebReporter webReporter = this.webReporter;
        if (webReporter != null) {
            // The back event is reported before deciding whether to navigate back or quit.
            webReporter.report(this.originalUrl, 10);
        }
        if (!canGoBackInWebView()) {
            // Back is swallowed while the keyboard is open, which lets the keyboard close without
            // leaving the page.
            if (this.isInputMethodOpen) {
                return;
            }
            quitActivity();
        } else if ("file:///android_asset/error.html".equals(this.mWebView.getUrl())) {
            quitActivity();
        } else {
            this.mWebView.goBack();
        }
    }

    @Override
    public void onChannelGuideBarClick() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // parseIntent runs before super.onCreate, so the item and url are already set while the
        // base class creates the activity; on failure the activity still finishes after creation.
        boolean parseIntent = parseIntent();
        super.onCreate(bundle);
        if (!parseIntent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy time and web report come first, then the JS interface is torn down and the
        // download receiver removed.
        this.adTimes.goBack = System.currentTimeMillis();
        WebReporter webReporter = this.webReporter;
        if (webReporter != null) {
            webReporter.report(this.originalUrl, 12);
        }
        preDestroy();
        RadDetailInterface radDetailInterface = this.detailInterface;
        if (radDetailInterface != null) {
            radDetailInterface.destroy();
        }
        unregisterDownloadReceiver();
        try {
            KBConfigData.Data kBConfigData = LuaController.getInstance().getKBConfigData();
            // Web view teardown runs only when the remote Lua config sets webViewCleanOnDestroy to
            // 1. The clients are cleared before destroy so no callbacks reach the finishing
            // activity. Any exception is swallowed so super.onDestroy always runs.
            if (this.mWebView != null && kBConfigData != null && kBConfigData.webViewCleanOnDestroy == 1) {
                reloadWebview();
                this.mWebView.setWebChromeClient(null);
                this.mWebView.setWebViewClient(null);
                this.mWebView.setVisibility(View.GONE);
                this.mWebView.clearHistory();
                this.mWebView.destroy();
                this.mWebView = null;
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        this.hasKeyDown = true;
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onPause() {
        this.adTimes.activityPause = System.currentTimeMillis();
        // The share event is sent before super.onPause, with the click time as "CLIC=" plus
        // clickTime in millis.
        ShareEventReporter.reportShareEventWithChannel(this.mItem, this.mChlid, null, this.callerVia, this.resumeTimestamp, this.mSchemeFrom, "CLIC=" + this.adTimes.clickTime);
        super.onPause();
        WebReporter webReporter = this.webReporter;
        if (webReporter != null) {
            webReporter.report(this.originalUrl, 11);
        }
        // A null mWebView, such as after teardown, casts to null and is skipped.
        BaseWebView baseWebView = (BaseWebView) this.mWebView;
        if (baseWebView != null) {
            baseWebView.onPause();
        }
        ComponentVisibilityCallback componentVisibilityCallback = this.lifecycleCallback;
        if (componentVisibilityCallback != null) {
            componentVisibilityCallback.onPause();
        }
    }

    @Override
    protected void onResume() {
        // The same timestamp starts duration tracking and is later sent with the share report in
        // onPause.
        this.resumeTimestamp = String.valueOf(System.currentTimeMillis());
        ReportManager.getInstance().trackDurationBegin(this.resumeTimestamp);
        super.onResume();
        BaseWebView baseWebView = (BaseWebView) this.mWebView;
        if (baseWebView != null) {
            baseWebView.onResume();
        }
        ComponentVisibilityCallback componentVisibilityCallback = this.lifecycleCallback;
        if (componentVisibilityCallback != null) {
            componentVisibilityCallback.onResume();
        }
        RadDetailInterface radDetailInterface = this.detailInterface;
        if (radDetailInterface != null) {
            radDetailInterface.resume();
        }
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Hides the keyboard using the title bar's window token, which assumes initViews has set
        // titleBar.
        AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(this.titleBar.getWindowToken());
        quitActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TitleBar titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.resetTitle();
        }
    }

    @Override
    public GeneralEvent processReportEvent(String jsJson) {
        return RadDetailInterface.processReportEventStatic(jsJson, this.mWebView, this.mItem, this.mSchemeFrom, this.adTimes, this.mChlid);
    }

    @Override
    public void quitActivity() {
        super.quitActivity();
    }

    @Override
    public void register(ComponentVisibilityCallback componentVisibilityCallback) {
        this.lifecycleCallback = componentVisibilityCallback;
    }

    @Override
    public void reportSuccess(JSONObject jSONObject) {
    }

    @Override
    public void retryData() {
        // Needs both network and a web view. It reloads currentUrl, the intent link with the ad
        // parameters, rather than any redirect target.
        if (NetStatusReceiver.isNetworkAvailable() && this.mWebView != null) {
            showLoadingState();
            this.hasError = false;
            this.mWebView.loadUrl(this.currentUrl);
            this.mWebView.clearHistory();
        }
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(2130772055, 2130772042);
    }

    @Override
    public void setEnableShowBigImg(boolean enable) {
        this.enableShowBigImg = enable;
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(2130772042, 2130772059);
    }

    @Override
    public void setOrientationEnable(final int enable) {
        // 1 allows user rotation and any other value restores the device default. Posting to the
        // main handler lets this be called from any thread.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RadBaseActivity.this.setRequestedOrientation(enable == 1 ? ActivityInfo.SCREEN_ORIENTATION_USER : DeviceUtils2.getDefaultRotation());
            }
        });
    }

    public void showErrorLayout() {
        // The text is refreshed on each call because it depends on whether the network is up at
        // that moment.
        getOrInitErrorLayout();
        updateErrorText();
        this.errorLayout.setVisibility(View.VISIBLE);
        LottieAnimationView lottieAnimationView = this.errorAnimationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
        }
    }

    public void startNextActivity(String str) {
        // Routes to str with the channel id fixed to "rad_detail".
        Router.createRequest(this, str, "RadDetailActivity").putExtra("com.tencent_news_detail_chlid", "rad_detail").start();
    }

    @Override
    public void unregister(ComponentVisibilityCallback componentVisibilityCallback) {
        this.lifecycleCallback = null;
    }

    public void addImageClickListner() {
        // Injects the image-click script from assets into the current page; isEnableShowBigImg
        // gates it in onPageFinished.
        String readAssetText = FileUtil2.readAssetText("js/browserImageClick.js");
        BaseWebView baseWebView = (BaseWebView) this.mWebView;
        if (baseWebView != null) {
            baseWebView.loadUrl("javascript:" + readAssetText);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // contentRootView is found in initViews, so this relies on the views being initialized.
        this.contentRootView.setBackgroundColor(getResources().getColor(2131100054));
    }

    public void bossReportStatus(int status, String failReason) {
        // Sends the xpath injection outcome with the item's adStr. The status values used here are
        // 0 for success, the manager's loadStatus for an empty script, and 2 for a page error.
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("status", status);
        propertiesSafeWrapper.put("fail_reason", failReason);
        AdTimes adTimes = this.adTimes;
        if (adTimes != null) {
            propertiesSafeWrapper.put("adStr", adTimes.adStr);
        }
        BossReporter.trackEventWithProperties(this, "boss_xpath_inject_status", propertiesSafeWrapper);
    }

    protected void initViews() {
        // The progress animation starts before initWebView begins loading, and errorLayoutStub is
        // kept for later inflation. setupShareParams runs after the title bar is found because it
        // configures its right button.
        this.inputMethodEventView = (InputMethodEventView) findViewById(2131363691);
        TitleBar titleBar = (TitleBar) findViewById(2131363692);
        this.titleBar = titleBar;
        titleBar.showTips(this.mSchemeFrom, null, null);
        this.titleBar.hideRightBtn();
        this.contentRootView = findViewById(2131363423);
        this.mWebView = (BaseWebView) findViewById(2131363984);
        this.progressBar = (ProgressBar) findViewById(2131363919);
        this.loadingController = new ProgressAnimator(this.progressBar);
        this.loadingController.start();
        this.loadingLayout = (FrameLayout) findViewById(2131363358);
        this.errorLayoutStub = (ViewStub) findViewById(2131362652);
        initWebView();
        setupShareParams();
        setStatusBarLightMode(true);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    protected void initWebView() {
        // Both timestamps are recorded even when there is no web view and setup stops.
        this.adTimes.webviewInit = System.currentTimeMillis();
        this.adTimes.webIniCostBoot = SystemClock.elapsedRealtime() - this.mClickTimeBoot;
        if (this.mWebView == null) {
            return;
        }
        configureWebSettings();
        this.startLoadTime = System.currentTimeMillis();
        // A non-web link, such as an app scheme, is opened outside by interceptNoLimit, and the
        // activity quits without loading anything.
        if (interceptNoLimit(this, this.currentUrl) != 0) {
            quitActivity();
            return;
        }
        this.adTimes.webviewLoadUrl = System.currentTimeMillis();
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfig != null) {
            // Both flags follow the same config check: when reporting is disallowed they start
            // true, so no first-image or first-script time is recorded.
            this.mHasImgReport = !remoteConfig.isCanAdReportJsImg();
            this.mHasJsReport = !remoteConfig.isCanAdReportJsImg();
        }
        onBeforeLoadUrl();
        LogUploader.logDebug("RadDetailActivity", "loadUrl: " + this.currentUrl);
        this.mWebView.loadUrl(this.currentUrl);
        // Bytes divided by 1048576 gives MiB: 2147483648 bytes records 2048.
        this.adTimes.aviliableM = AppUtils2.MemoryUtils.getAvailableMemory(this) / 1048576;
        // The JS interface and both clients share this activity, item and channel.
        this.detailInterface = new RadDetailInterface(this, this, this, this.mWebView, this.mChlid, this.mItem);
        this.mWebView.setWebChromeClient(new RadChromeClient(this.detailInterface));
        this.mWebView.setWebViewClient(new RadWebViewClient(this.detailInterface, this.mItem, this));
        this.adTimes.jsLoadFinish = System.currentTimeMillis();
    }

    protected void onBeforeLoadUrl() {
    }

    protected void setupListeners() {
        // Hides the keyboard, then goes back in history unless only redirects, a blank page or the
        // error page lie behind, in which case it quits. After onDestroy has nulled the web view
        // it does nothing.
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(RadBaseActivity.this.titleBar.getWindowToken());
                if (RadBaseActivity.this.mWebView != null) {
                    if (RadBaseActivity.this.canGoBackInWebView() && !"file:///android_asset/error.html".equals(RadBaseActivity.this.mWebView.getUrl())) {
                        RadBaseActivity.this.mWebView.goBack();
                    } else {
                        RadBaseActivity.this.quitActivity();
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadBaseActivity.this.mWebView.scrollTo(0, 0);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share list code changes for items whose id starts with "KBAD_"; getId must
                // not be null here.
                int i = 118;
                if (RadBaseActivity.this.mItem != null && RadBaseActivity.this.mItem.getId().startsWith("KBAD_")) {
                    i = 143;
                }
                RadBaseActivity.this.getShareManager().showShareList(RadBaseActivity.this, i);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnSecondLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadBaseActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.inputMethodEventView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onKeyboardHidden() {
                // The 50 ms delay keeps isInputMethodOpen true briefly, so a back press that came
                // with hiding the keyboard is still swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RadBaseActivity.this.isInputMethodOpen = false;
                    }
                }, 50L);
            }

            @Override
            public void onKeyboardShown(int i) {
                RadBaseActivity.this.isInputMethodOpen = true;
            }
        });
        // Asks AdDownloadUrlManager for the real link and uses download_link_url when it is
        // non-empty. Without an item, or when the request fails, it falls back to the page's url.
        // Binding to DESTROY drops results that arrive after the activity is gone, and
        // downLoadFile skips urls already downloading.
        this.mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
                Observable.create(new ObservableOnSubscribe<ParseDownloadUrl>() {
                    @Override
                    public void subscribe(ObservableEmitter<ParseDownloadUrl> observableEmitter) throws Exception {
                        if (RadBaseActivity.this.mItem == null) {
                            observableEmitter.onError(new Exception());
                        } else {
                            ThreadPoolHelper.submitHttpRequest(AdDownloadUrlManager.getInstance().buildDownloadUrlRequest(url, RadBaseActivity.this.mItem.getId(), RadBaseActivity.this.mItem.getAdNewsCommon()), new RxHttpCallback(observableEmitter));
                        }
                    }
                }).map(new Function<ParseDownloadUrl, String>() {
                    @Override
                    public String apply(ParseDownloadUrl parseDownloadUrl) throws Exception {
                        String downloadUrl = parseDownloadUrl.download_link_url;
                        return !TextUtils.isEmpty(downloadUrl) ? downloadUrl : StringUtils2.nullToEmpty(url);
                    }
                }).onErrorResumeNext(Observable.just(StringUtils2.nullToEmpty(url))).compose(RadBaseActivity.this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String downloadUrl) throws Exception {
                        RadBaseActivity.this.downLoadFile(downloadUrl);
                    }
                });
            }
        });
    }

    /**
     * Without an item the share button stays hidden and disabled. Otherwise the first thumbnail of
     * each list, or "" when a list is empty, becomes the same image pair for both share targets.
     */
    private void setupShareParams() {
        if (this.mItem == null) {
            this.titleBar.hideRightBtn();
            this.titleBar.getRightBtn().setEnabled(false);
            return;
        }
        this.titleBar.showRightBtn();
        this.titleBar.getRightBtn().setEnabled(true);
        getShareManager().setParams("", null, this.mItem, this.mChlid);
        getShareManager().setCallerVia(this.callerVia);
        getShareManager().setSchemaFrom(this.mSchemeFrom);
        String thumbnail = !ArrayUtils.isArrayEmpty(this.mItem.getThumbnails()) ? this.mItem.getThumbnails()[0] : "";
        String qqnewsThumbnail = !ArrayUtils.isArrayEmpty(this.mItem.getThumbnails_qqnews()) ? this.mItem.getThumbnails_qqnews()[0] : "";
        String[] imageUrls = {StringUtils2.nullToEmpty(thumbnail), StringUtils2.nullToEmpty(qqnewsThumbnail)};
        getShareManager().setImageWeiBoQZoneUrls(imageUrls);
        getShareManager().setImageWeiXinQQUrls(imageUrls);
    }

    protected void showWebView() {
        this.mWebView.setVisibility(View.VISIBLE);
        hideErrorLayout();
    }

    private void showLoadingState() {
        ProgressAnimator progressAnimator = this.loadingController;
        if (progressAnimator != null) {
            progressAnimator.start();
        }
        FrameLayout frameLayout = this.loadingLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error layout is hidden only while no error is pending. onReceivedError sets hasError
     * before calling this, so its error view survives.
     */
    protected void hideLoadingState() {
        ProgressAnimator progressAnimator = this.loadingController;
        if (progressAnimator != null) {
            progressAnimator.finish();
        }
        FrameLayout frameLayout = this.loadingLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
        if (!this.hasError) {
            hideErrorLayout();
        }
    }

    private void registerDownloadReceiver() {
        // Registered in initAll and removed in onDestroy.
        registerReceiver(this.downloadCompleteReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    private void unregisterDownloadReceiver() {
        // unregisterReceiver throws if the receiver was never registered, for example when initAll
        // did not run, so the exception is ignored.
        try {
            unregisterReceiver(this.downloadCompleteReceiver);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns false when there are no extras, when the item cannot be read or is null, or when the
     * final url is empty; onCreate then finishes.
     */
    private boolean parseIntent() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return false;
        }
        Bundle extras = getIntent().getExtras();
        try {
            this.mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
        } catch (Throwable unused) {
            return false;
        }
        if (this.mItem == null) {
            return false;
        }
        String string = extras.getString("com.tencent_news_detail_chlid");
        this.mChlid = string;
        // The channel is copied onto the item only when present, so an empty extra keeps the
        // item's own channel.
        if (!StringUtils2.isEmpty(string)) {
            this.mItem.setChlid(this.mChlid);
        }
        this.isRelateNews = extras.getBoolean("is_related_news");
        this.mSchemeFrom = extras.getString("scheme_from");
        this.currentUrl = this.mItem.getLinkUrl();
        try {
            appendAdParams(this.currentUrl);
        } catch (Exception e) {
            LogUploader.logError("RadDetailActivity", "radDetail-fix url error.", e);
        }
        this.callerVia = extras.getString("via");
        this.title = extras.getString("rad_detail_enter_from", null);
        // The read broadcast is sent only when both the url and the item id exist.
        if (!StringUtils2.isEmpty(this.currentUrl) && !StringUtils2.isEmpty(this.mItem.getId())) {
            BroadcastHelper.sendReadBroadcastForItem(getIntent(), this.mChlid, this.mItem);
        }
        this.adTimes.clickTime = extras.getLong("click_time", 0L);
        this.mClickTimeBoot = extras.getLong("click_time_boot", 0L);
        setGestureQuit(getIntent().getBooleanExtra("gestureQuit", false));
        String string2 = extras.getString(AdConstants.webReportUrlKey, "");
        // A missing click start time defaults to now.
        long j = extras.getLong(AdConstants.clickStartTimeKey, System.currentTimeMillis());
        // originalUrl starts as the url with ad parameters appended.
        this.originalUrl = this.currentUrl;
        // Web reporting is set up only when the intent carries a report url; every webReporter use
        // checks for null.
        if (!StringUtils2.isEmpty(string2)) {
            this.webReporter = new WebReporter(this, AdConstants.appId, string2, j);
        }
        return !StringUtils2.isEmpty(this.currentUrl);
    }

    protected void hideErrorLayout() {
        View view = this.errorLayout;
        if (view != null) {
            view.setVisibility(View.GONE);
            LottieAnimationView lottieAnimationView = this.errorAnimationView;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
        }
    }

    private void syncCookies() {
        try {
            // Writes login cookies when a usable user exists and default cookies otherwise, then
            // syncs. Any Exception or Error is ignored, so the page then loads without those
            // cookies.
            CookieSyncManager createInstance = CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().setAcceptCookie(true);
            UserInfo userInfo2 = UserInfoManager.getInstance().getUserInfo();
            if (userInfo2 != null && userInfo2.isAvailable()) {
                userInfo2.createCookieStrForWebView();
            } else {
                UserInfo.createDefaultCookieStrForWebView();
            }
            createInstance.sync();
        } catch (Exception | Error unused) {
        }
    }

    private void prefetchCoverIfNeeded() {
        Item item = this.mItem;
        // Only items of article type "30" prefetch their cover.
        if (item != null && "30".equalsIgnoreCase(item.getArticletype())) {
            prefetchCoverImage();
        }
    }

    private void prefetchCoverImage() {
        String[] thumbnails;
        Item item = this.mItem;
        // Starts loading the first thumbnail through the image loader when it is non-empty.
        if (item != null && !ArrayUtils.isArrayEmpty(item.getThumbnails()) && (thumbnails = this.mItem.getThumbnails()) != null && thumbnails[0] != null && !"".equals(thumbnails[0])) {
            ThreadPoolManager.getInstance().createImageLoader(this).load(thumbnails[0]).start();
        }
    }

    private void configureWebSettings() {
        // Network images are blocked here and unblocked in onPageStarted. The user agent gets
        // Constants.sPendingLabel appended.
        WebSettings settings = this.mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUserAgentString(settings.getUserAgentString() + " " + Constants.sPendingLabel);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.mWebView.setScrollBarStyle(0);
        // Below API 17 these three named JavaScript interfaces are removed from the web view.
        if (Build.VERSION.SDK_INT < 17) {
            removeUnsafeJsInterfaces();
        }
        // On API 19 about:blank is loaded first; onPageFinished clears history for it, and
        // canGoBackInWebView will not go back to it.
        if (Build.VERSION.SDK_INT == 19) {
            this.mWebView.loadUrl("about:blank");
        }
    }

    private void removeUnsafeJsInterfaces() {
        this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.mWebView.removeJavascriptInterface("accessibility");
        this.mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Online, the server-error message is shown; offline, a resource string is shown instead.
     */
    private void updateErrorText() {
        View view = this.errorLayout;
        if (view == null) {
            return;
        }
        ((TextView) view.findViewById(2131364937)).setText(NetStatusReceiver.isNetworkAvailable() ? NetErrorMessage.SERVER_ERROR_AND_RETRY.getErrorMsg() : getResources().getString(2131755889));
    }

    /**
     * Uses load progress to hide the loading layout, inject the xpath script once and focus the
     * page, and handles geolocation and JS prompts.
     */
    public class RadChromeClient extends JavascriptBridgeChromeClient {
        public RadChromeClient(Object object) {
            super(object);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            JsInjector.getInstance().onProgressChanged(webView, newProgress);
            // At 100 the web view takes focus. From 25 to 99 the loading layout is hidden. A jump
            // from 10 straight to 100 leaves it to hideLoadingState in onPageFinished.
            if (newProgress >= 100) {
                if (RadBaseActivity.this.mWebView != null && RadBaseActivity.this.isWebBackAllowed()) {
                    RadBaseActivity.this.mWebView.requestFocus();
                }
            } else if (newProgress >= 25 && RadBaseActivity.this.loadingLayout != null) {
                RadBaseActivity.this.loadingLayout.setVisibility(View.GONE);
            }
            // From 50 upward injection is tried once; the flag is set even when it fails, so this
            // path does not retry.
            if (newProgress >= 50 && !RadBaseActivity.this.hasBaseCodeInjected) {
                if (RadBaseActivity.this.injectBaseCode()) {
                    RadBaseActivity.this.adTimes.onProgressChangedInjection = System.currentTimeMillis();
                }
                RadBaseActivity.this.hasBaseCodeInjected = true;
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // While finishing, no dialog is shown and the origin is denied.
            if (RadBaseActivity.this.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The third argument false means the choice is not remembered, so each request
                    // prompts again.
                    callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                }
            };
            new AlertDialog.Builder(RadBaseActivity.this).setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, onClickListener)
                    .setNegativeButton(android.R.string.cancel, onClickListener)
                    .setCancelable(false).show();
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            // The video-report JS bridge gets first look at every prompt; only prompts it does not
            // claim reach the base bridge client.
            if (JsBridgeController.getInstance().shouldIntercept(webView, message, url, jsPromptResult)) {
                return true;
            }
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
    }

    /**
     * pendingRedirect is true from a navigation without a known hit-test type until the page
     * finishes.
     */
    public class RadWebViewClient extends BaseWebViewClient {
        private boolean pendingRedirect;

        public RadWebViewClient(Object object, Item item, Activity activity) {
            super(object, item, activity);
            this.pendingRedirect = false;
        }

        private boolean handleQnReadingScheme(String url) {
            Uri uri;
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (url.toLowerCase(Locale.US).startsWith("qnreading")) {
                if ((uri = Uri.parse(url)) == null) {
                    return false;
                }
                String host = uri.getHost();
                if ("article_detail".equals(host)) {
                    String queryParameter = uri.getQueryParameter("nm");
                    if (StringUtils2.isEmpty(queryParameter)) {
                        return false;
                    }
                    RadBaseActivity.this.startNextActivity(queryParameter);
                    return true;
                } else if ("article_ad".equals(host)) {
                    AdIntentBuilder.createDetailIntent(RadBaseActivity.this, null, uri, RadBaseActivity.this.mChlid).launch();
                    return true;
                } else {
                    RadLog.logDebug("RadDetailActivity", "url starts with qnreading, but schema not article_ad!! url [" + url + "]");
                    return false;
                }
            }
            return false;
        }

        // Decides whether a js bridge call is blocked for the current page's host.
        private boolean shouldBlockJsBridgeCall(String url) {
            // Only jsbridge urls can be blocked. Filter type 1 allows all; type 2 blocks only
            // methods in JSAPI_LIMITS, and also blocks when the json cannot be read; any other
            // type blocks all. Example: type 2 with method "getUid" is blocked and "share" is
            // allowed.
            if (url.toLowerCase(Locale.US).startsWith("jsbridge://get_with_json_data")) {
                int hostFilterType = UrlFilter.getInstance().getHostFilterType(RadBaseActivity.this.mWebView.getUrl());
                if (hostFilterType == 1 || hostFilterType == 2) {
                    if (hostFilterType != 2) {
                        return false;
                    }
                    try {
                        if (!ArrayUtils.containsIgnoreCase(RadBaseActivity.JSAPI_LIMITS, JSON.parseObject(Uri.parse(url.toLowerCase(Locale.US)).getQueryParameter("json")).getString("method"))) {
                            return false;
                        }
                    } catch (Exception unused) {
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Subresource urls also pass the qnreading and external-scheme checks; an external launch
         * is reported as a click.
         */
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            if (handleQnReadingScheme(url)) {
                return;
            }
            if (RadBaseActivity.this.interceptNoLimit(RadBaseActivity.this, url) == 1) {
                ReportManager.getInstance().reportItemWithSource(this.mItem, RadBaseActivity.this.callerVia, 1, RadBaseActivity.this.mSchemeFrom, RadBaseActivity.this.mChlid);
            }
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                // Only the first resource from each host prefix records its time, and one resource
                // can record at most one of the two.
                if (!RadBaseActivity.this.mHasImgReport && uri.getHost().startsWith("pgdt.gtimg.cn")) {
                    RadBaseActivity.this.mHasImgReport = true;
                    RadBaseActivity.this.adTimes.firstImgTime = System.currentTimeMillis();
                } else if (!RadBaseActivity.this.mHasJsReport && uri.getHost().startsWith("i.gtimg.cn")) {
                    RadBaseActivity.this.mHasJsReport = true;
                    RadBaseActivity.this.adTimes.firstJsTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            WebResourceResponse response = super.shouldInterceptRequest(webView, url);
            if (url != null && url.contains("**injection-image**")) {
                String assetPath = url.substring(url.indexOf("**injection-image**") + 19, url.length());
                try {
                    return new WebResourceResponse("image/*", "UTF-8", RadBaseActivity.this.getWebView().getContext().getAssets().open(assetPath));
                } catch (Exception e) {
                    e.printStackTrace();
                    return response;
                }
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A navigation with a known hit-test type counts as user-initiated; an unknown type is
            // recorded as a redirect.
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult != null && hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                this.pendingRedirect = false;
            } else {
                RadBaseActivity.this.mUrls_302.add(url);
                this.pendingRedirect = true;
            }
            // An empty url is consumed so nothing loads.
            if (StringUtils2.isEmpty(url)) {
                return true;
            }
            if (shouldBlockJsBridgeCall(url) || handleQnReadingScheme(url)) {
                return true;
            }
            int interceptNoLimit = RadBaseActivity.this.interceptNoLimit(RadBaseActivity.this, url);
            if (interceptNoLimit != 0) {
                if (interceptNoLimit == 1) {
                    ReportManager.getInstance().reportItemWithSource(this.mItem, RadBaseActivity.this.callerVia, 1, RadBaseActivity.this.mSchemeFrom, RadBaseActivity.this.mChlid);
                }
                // Any external handling consumes the url, whether or not the launch worked, and
                // only a successful one is reported.
                return true;
            } else if (this.pendingRedirect) {
                RadBaseActivity.this.originalUrl = url;
                return false;
            } else {
                webView.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Finishing about:blank clears history so the blank page is never a back target, and
            // the load reporting below is skipped.
            if ("about:blank".equals(url)) {
                RadBaseActivity.this.mWebView.clearHistory();
                return;
            }
            if (RadBaseActivity.this.webReporter != null) {
                RadBaseActivity.this.webReporter.report(url, 2);
            }
            RadBaseActivity.this.hideLoadingState();
            RadBaseActivity.this.adTimes.onPageFinish = System.currentTimeMillis();
            RadBaseActivity.this.adTimes.onPgFnshBoot = SystemClock.elapsedRealtime() - RadBaseActivity.this.mClickTimeBoot;
            RadBaseActivity.this.onWebLoaded();
            if (RadBaseActivity.this.injectBaseCode()) {
                RadBaseActivity.this.adTimes.onPageFinishedInjection = System.currentTimeMillis();
            }
            // A null title keeps the bar as it is, an empty one uses the page title, and anything
            // else is shown as given.
            if (RadBaseActivity.this.title != null) {
                RadBaseActivity.this.changeTitle(RadBaseActivity.this.title.length() == 0 && RadBaseActivity.this.mWebView != null ? RadBaseActivity.this.mWebView.getTitle() : RadBaseActivity.this.title);
            }
            // The second left button appears once going back is possible, giving a way to close
            // from a deeper page.
            if (RadBaseActivity.this.canGoBackInWebView()) {
                RadBaseActivity.this.titleBar.showSecondLeftBtn();
            }
            if (RadBaseActivity.this.isEnableShowBigImg()) {
                RadBaseActivity.this.addImageClickListner();
            }
            // Reset so the next navigation is classified afresh.
            this.pendingRedirect = false;
            PerformanceReporter.getInstance().observeH5Timing(RadBaseActivity.this.mWebView);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // The script injector is told about the page before super handles the start.
            JsInjector.getInstance().onPageStarted(webView);
            super.onPageStarted(webView, url, favicon);
            if (RadBaseActivity.this.webReporter != null) {
                RadBaseActivity.this.webReporter.report(url, 1);
            }
            RadBaseActivity.this.adTimes.onpageStart = System.currentTimeMillis();
            RadBaseActivity.this.onWebLoadStart();
            if (RadBaseActivity.this.mWebView != null) {
                // Lifts the image block set in configureWebSettings as soon as a page starts.
                RadBaseActivity.this.mWebView.getSettings().setBlockNetworkImage(false);
                // shouldShowOnPageStart decides whether the web view is shown now or later.
                if (RadBaseActivity.this.shouldShowOnPageStart()) {
                    RadBaseActivity.this.showWebView();
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (RadBaseActivity.this.webReporter != null) {
                RadBaseActivity.this.webReporter.report(failingUrl, 3);
            }
            RadBaseActivity.this.adTimes.onReceivedError = System.currentTimeMillis();
            // hasError is set before hideLoadingState so that call keeps the error layout.
            RadBaseActivity.this.hasError = true;
            RadBaseActivity.this.hideLoadingState();
            // Offline, a toast and the native error layout are shown over about:blank; online, the
            // bundled error page is loaded into the web view.
            if (!NetStatusReceiver.isNetworkAvailable() && RadBaseActivity.this.mWebView != null) {
                ToastHelper.getInstance().showSuccess(RadBaseActivity.this.getResources().getString(2131756235));
                RadBaseActivity.this.showErrorLayout();
                RadBaseActivity.this.mWebView.loadUrl("about:blank");
            } else if (RadBaseActivity.this.mWebView != null) {
                RadBaseActivity.this.mWebView.loadUrl("file:///android_asset/error.html");
            }
            if (this.mItem != null) {
                // The summary is "reportId;code;description;errorCode;failingUrl", with code 1002
                // for an SSL handshake failure and 1001 for any other error.
                String summaryCode = errorCode == ERROR_FAILED_SSL_HANDSHAKE ? "1002" : "1001";
                PerformanceReporter.getInstance().reportH5Summary(RadBaseActivity.this.mWebView, this.mItem.getReportId() + ";" + summaryCode + ";" + description + ";" + errorCode + ";" + failingUrl);
                // Items with a conversionId also report injection status 2 for the failed load.
                if (!StringUtils2.isEmpty(this.mItem.conversionId)) {
                    RadBaseActivity.this.bossReportStatus(2, "page load with error");
                }
            }
        }
    }
}
