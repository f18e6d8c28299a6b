/*
 * Web browser fragment for a single detail item or a bare URL; its address, back behaviour and
 * return tab come from fragment arguments. parseArguments calls resolveUrl, which either builds a
 * report request or sets url, and loadInitialUrl later loads whichever one was prepared. For
 * fiction articles, a Handler drives a welfare timer: showing the page, finishing a load and
 * scrolling resume it after 80 ms, while hiding the page or an error pauses it. App download
 * states recorded through addAppId are throttled before being pushed to the page as JavaScript
 * calls. onDestroy releases the package receiver and cancels pending download tasks.
 */
package com.tencent.reading.module.detail.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.DislikeUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsapi.BaseScriptInterface;
import com.tencent.reading.webview.jsapi.CustomWebBrowserForItemActivityInterface;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.RequestBuilder;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 具体详情页版本的WebBrowser
 */
public class CustomWebBrowserForItemFragment extends NewsWebBrowserFragment implements Handler.Callback, WebAppIdListener {
    /**
     * Built only in configWebSettings when the timer is enabled; every touch on the WebView is fed
     * to it.
     */
    public GestureDetector mGestureDetector;
    private String returnChlid;
    /**
     * Created only for fiction articles; its messages 100 and 101 resume and pause the timer in
     * handleMessage.
     */
    private Handler timerHandler;
    private String returnTab;
    private PackageReceiver packageReceiver;
    private String returnUrl;
    /**
     * downloadRecords用于记录下载中的app
     */
    private Map<String, ArrayList> downloadRecords;
    /**
     * A value of 1 clears the title bar's back text in initViews.
     */
    private int backType;
    private boolean timerEnabled;
    /**
     * True only after a load finishes on a real page; showError sets it back to false.
     */
    private boolean pageLoaded;
    // 需要上报详情时用于加载页面的请求数据
    private RequestBuilder.RequestData reportRequest;

    private void resolveUrl(Bundle bundle) {
        if (mItem != null) {
            url = mItem.getUrl();

            // Type 17 gets isnm=1, joined with '&' when the url already contains '?' and with '?'
            // otherwise; fiction items of this type also get the timer.
            if ("17".equals(mItem.getArticletype())) {
                url = url + (url.indexOf("?") > -1 ? "&" : "?");
                url += "isnm=1";

                initWritingCommentView();
            } else if ("36".equals(mItem.getArticletype()) || ArticleUtils.isType409(mItem)) {
                buildReportRequest(mItem, bundle);
            }
        } else if (bundle != null) {
            // Without an item, the report request is built only when the arguments ask for it and
            // carry a parcelled item; in that case url is left unset.
            if (bundle.getBoolean("need_report_detail_cgi", false)) {
                if (buildReportRequest((Item) bundle.getParcelable("report_detail_cgi_item"), bundle)) {
                    return;
                }
            }
            url = bundle.getString("com.tencent.reading.url");
        }
    }

    private boolean buildReportRequest(Item item, Bundle bundle) {
        if (item != null) {
            // The source is "relate_news" in related-news mode, otherwise the "activity_open_from"
            // argument or an empty string; the channel is passed only outside related-news mode
            // and only for RSS items.
            reportRequest = WebViewReportUtil.buildReportUrl(item, NavActivity.isRelateNews ? "relate_news" : bundle != null && bundle.containsKey("activity_open_from") ? bundle.getString("activity_open_from") : "", NavActivity.isRelateNews, (NavActivity.isRelateNews || !item.getIsRss().booleanValue()) ? "" : mChlid, null, false);
            return true;
        }
        return false;
    }

    private void initWritingCommentView() {
        if (mItem == null) {
            return;
        }
        timerEnabled = ArticleUtils.isFictionArticle(mItem);
        if (timerEnabled) {
            // handleMessage checks for the 9966 retype before it drives the timer.
            mItem.setArticletype("9966");
            timerHandler = new Handler(this);
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private boolean shouldShowTitleBar() {
        boolean isStandardUrl = false;
        // No custom title bar is shown for item pages or for an empty url.
        if (mItem != null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            String host = Uri.parse(url).getHost();
            // Returns true only for hosts outside the three listed domain suffixes; a url without
            // a host throws inside the try block and also yields true.
            if (host.toLowerCase().endsWith(".qq.com")) {
                isStandardUrl = true;
            }
            if (!(isStandardUrl || host.toLowerCase().endsWith(".tencent.com"))) {
                if (!host.toLowerCase().endsWith(".qq.cn")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void addAppId(String appId, int state) {
        // Each record is a list holding the state as an Integer at index 0 and the time in
        // milliseconds as a Long at index 1; a repeated app id replaces its earlier record.
        if (downloadRecords == null) {
            downloadRecords = new HashMap();
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(state);
        arrayList.add(System.currentTimeMillis());
        downloadRecords.put(appId, arrayList);
    }

    public void checkProcessTimerTask(boolean isShowing) {
        if (mItem != null && timerHandler != null && timerEnabled) {
            // Resuming needs the caller's flag, a shown fragment and a loaded page. Pending
            // messages are dropped first, so repeated scroll calls keep pushing the resume 80 ms
            // further out.
            if (isShowing && isShow() && pageLoaded) {
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.sendEmptyMessageDelayed(100, 80);
            } else if (!isShowing) {
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.sendEmptyMessage(101);
            }
        }
    }

    @Override
    public boolean consumeActivityBackPressed() {
        if (!mBackToMain) {
            return super.consumeActivityBackPressed();
        }
        mSchemeFrom = "";
        if (StringUtils2.isEmpty((CharSequence) returnTab)) {
            return true;
        }
        Router.build(getContext(), Uri.parse("qnreading://tab_" + returnTab)).navigate();
        return true;
    }

    public void downloadStateChanged(String appId, int state, int progress, String errorMsg) {
        if (webView != null && downloadRecords != null) {
            long nowtime = System.currentTimeMillis();
            ArrayList ids = (ArrayList) downloadRecords.get(appId);
            if (ids == null) {
                return;
            }
            // A push happens only when the state changed or at least 1500 ms have passed since the
            // last one. For example, the same state 1000 ms later is dropped, but 1600 ms later it
            // is sent.
            if (((Integer) ids.get(0)).intValue() != state || nowtime - ((Long) ids.get(1)).longValue() >= 1500) {
                // The JavaScript arguments are, in order: app id, state, progress and error
                // message.
                loadWebUrl("javascript:downloadStateChanged('" + escapeJsString(appId) + "'," + state + "," + progress + ",'" + escapeJsString(errorMsg) + "');");
                ids.set(0, state);
                ids.set(1, nowtime);
                downloadRecords.put(appId, ids);
            }
        }
    }

    @Override
    public String getBossPageId() {
        // Types 40 to 43 map to page id "70", type 409 to "12", and all other items fall back to
        // the superclass value.
        return ArticleUtils.isType40To43(mItem) ? "70" : ArticleUtils.isType409(mItem) ? "12" : super.getBossPageId();
    }

    public String getCurrentUrl() {
        return mWebViewClient.getCurrUrl();
    }

    @Override
    public String getDTPageId() {
        return "11";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> pageParams) {
        // Works on a copy, so the caller's map is left as it was; login status (1 or 0) and the
        // page name are added only when extraTag came from the arguments.
        Map<String, Object> params = new HashMap(pageParams);
        if (!TextUtils.isEmpty(this.extraTag)) {
            params.put("status", Integer.valueOf(UserInfoManager.isLoggedIn() ? 1 : 0));
            params.put("dt_pgname", this.extraTag);
        }
        return params;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message == null || mItem == null) {
            return false;
        }
        // Only items retyped to 9966 by initWritingCommentView reach the timer calls, which pass
        // 3000 and the item id.
        if (!"9966".equals(mItem.getArticletype())) {
            return false;
        }
        switch (message.what) {
            case 100:
                AppManifest.getInstance().queryService(IWelfareService.class).continueTimer(mItem.getArticletype(), 3000, mItem.getId());
                break;
            case 101:
                AppManifest.getInstance().queryService(IWelfareService.class).pauseTimer(mItem.getArticletype(), 3000, mItem.getId());
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The url parameters landscape=1 and fullScreen=1 switch the orientation and the window
        // flags; any other value is ignored.
        if (!StringUtils2.isEmpty((CharSequence) url)) {
            Map<String, String> urlPairs = StringUtils2.parseUrlParams(url);
            if (urlPairs.containsKey("landscape") && "1".equals(urlPairs.get("landscape"))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (urlPairs.containsKey("fullScreen") && "1".equals(urlPairs.get("fullScreen"))) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (downloadRecords != null) {
            // Every app id recorded by addAppId has its download task cancelled.
            for (String appid : downloadRecords.keySet()) {
                FileDownloadManager.getInstance().cancelTaskById(appid);
            }
        }
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public void onHide(boolean isRealHidden) {
        super.onHide(isRealHidden);
        checkProcessTimerTask(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        checkProcessTimerTask(true);
    }

    @Override
    public void onWebLoaded() {
        String url = webView != null ? webView.getUrl() : null;
        // about:blank, which is loaded first on KitKat, does not count as a page, so the timer is
        // paused rather than resumed.
        this.pageLoaded = ("about:blank".equals(url) || TextUtils.isEmpty(url)) ? false : true;
        checkProcessTimerTask(this.pageLoaded);
    }

    public void popUpDialog(String msgUrl) {
        // Opens the download url in an external handler; if no handler is found, the error is
        // logged.
        if (isHostAlive()) {
            try {
                if (msgUrl != null) {
                    if (msgUrl.length() > 0) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msgUrl)));
                    }
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reportSceneChange() {
        if (timerEnabled) {
            // Fiction pages report scene 3000; all other pages keep the superclass behaviour.
            AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(3000);
        } else {
            super.reportSceneChange();
        }
    }

    @Override
    protected PageVisitReporter decorateReporter(PageVisitReporter pageVisitReporter) {
        // An empty rowkey is sent when there is no item.
        return pageVisitReporter.addParam("rowkey", mItem != null ? mItem.getRowkey() : "");
    }

    @Override
    protected BaseScriptInterface createScriptInterface() {
        return initPlayer();
    }

    protected ScriptInterface initPlayer() {
        return new CustomWebBrowserForItemActivityInterface(getActivity(), this, webView, mChlid);
    }

    @Override
    protected void initDraggable(Bundle bundle, Bundle savedInstanceState) {
        super.initDraggable(bundle, savedInstanceState);
        // mItem is filled from the detail argument only when nothing set it earlier.
        if (mItem == null) {
            mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
        }
    }

    @Override
    protected boolean shouldShowNewsTitle() {
        return false;
    }

    @Override
    protected void reportGoodEvent(boolean skipReportEvent) {
        // Good events are skipped for types 40 to 43.
        if (!ArticleUtils.isType40To43(mItem)) {
            super.reportGoodEvent(skipReportEvent);
        }
    }

    @Override
    protected void showError() {
        super.showError();
        // An error counts as an unloaded page, so the timer is paused.
        pageLoaded = false;
        checkProcessTimerTask(false);
    }

    @Override
    protected void configWebSettings() {
        if (timerEnabled) {
            mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Any vertical movement resumes the timer through the 80 ms delayed message.
                    if (Math.abs(distanceY) > 0.0f) {
                        checkProcessTimerTask(true);
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mGestureDetector.onTouchEvent(motionEvent);
                    // Returning false leaves touch handling to the WebView itself.
                    return false;
                }
            });
        }
        super.configWebSettings();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Registered here and unregistered in onDestroy.
        packageReceiver = new PackageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
        if (webView != null) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeTetype, long contentLength) {
                    // Downloads started by the page are passed to an external app through
                    // popUpDialog.
                    popUpDialog(url);
                }
            });
        }
        if (shouldShowTitleBar()) {
            mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // The share sheet gets a throwaway Item with id "17", the current url and the
                    // dislike options.
                    Item tempItem = new Item();
                    tempItem.setId("17");
                    tempItem.disableReport = 0;

                    tempItem.setUrl(url);
                    tempItem.setDislikeOption(DislikeUtils.getNotInterestedOptions());
                    getShareManager().setContext(clickedView.getContext(), tempItem);
                    getShareManager().showShareList(clickedView.getContext(), 405);
                    EventCollector.getInstance().onViewClicked(clickedView);
                }
            });
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBar.setLeftBtnText(R.string.back_btn_str);
        mTitleBar.setLeftBtnTextColor(R.color.item_back_color);
        if (shouldShowTitleBar()) {
            mTitleBar.hideLeftIcon();
        }
        // backType comes from parseArguments.
        if (backType == 1) {
            mTitleBar.setLeftBtnText("");
        }
    }

    @Override
    protected void parseArguments() {
        int i = 0;
        super.parseArguments();
        Bundle bundle = getBundle();
        try {
            // A failure while reading this flag is ignored.
            disableSlidingLayout(bundle.getBoolean("params_disable_sliding", false));
        } catch (Exception e) {
        }
        // back_type is accepted as either a string or an int: "2" gives 2, while an unparsable
        // string leaves the value at 0.
        String backTypeStr = bundle.getString("com.tencent.reading.webbrowser.back_type");
        if (TextUtils.isEmpty(backTypeStr)) {
            i = bundle.getInt("com.tencent.reading.webbrowser.back_type", 0);
        } else {
            try {
                i = Integer.parseInt(backTypeStr);
            } catch (Exception e2) {
            }
        }
        this.backType = i;
        this.returnUrl = bundle.getString("return_url");
        this.returnTab = bundle.getString("return_tab");
        this.returnChlid = bundle.getString("return_chlid");
        this.extraTag = bundle.getString("key_mine_tab_h5_page_id");
        // Sets url or reportRequest, which loadInitialUrl then reads.
        resolveUrl(bundle);
    }

    @Override
    protected void loadInitialUrl() {
        // Without network the page shows the error state, which also pauses the timer, and loads
        // nothing.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.network_error));
            showError();
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // On KitKat a blank page is loaded first; onWebLoaded does not treat it as a loaded
            // page.
            loadWebUrl("about:blank");
        }
        // A report request with a body is sent by POST, otherwise it is loaded with its headers;
        // the plain url is used only when there is no report request.
        if (reportRequest != null) {
            if (reportRequest.body != null) {
                webView.postUrl(reportRequest.url, reportRequest.body);
            } else {
                loadWebUrl(reportRequest.url, reportRequest.headers);
            }
        } else {
            loadWebUrl(url);
        }
        // The loading indicator is shown unless the arguments asked to hide the progress bar.
        if (mLoadingController != null && !mHideProgressBar) {
            mLoadingController.showLoading();
        }
    }
}
