/*
 * Runs an in-app browser screen for an ad landing page. The host activity forwards its lifecycle
 * calls here through the ACTD methods, and the web view forwards its page events here through
 * InnerWebViewListener. The constructor reads the launch intent and builds the shared report
 * extras. onBeforeCreate then resets the start time, and onAfterCreate builds a toolbar and a web
 * view inside a FrameLayout and starts loading. The page callbacks set the flags pageStarted,
 * progressReported, pageFinished and loadFailed, which decide which stats are sent. File chooser
 * callbacks are held in fields until onActivityResult returns the chosen Uri.
 */
package com.qq.e.comm.plugin.base.ad.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;
import com.qq.e.comm.plugin.base.ad.AdType;
import com.qq.e.comm.plugin.base.ad.landing.browser.view.InnerBrowserToolBar;
import com.qq.e.comm.plugin.base.ad.landing.browser.view.RewardLandingView;
import com.qq.e.comm.plugin.base.ad.clickcomponent.report.ClickEventReporter;
import com.qq.e.comm.plugin.base.ad.clickcomponent.jump.ClickUrlUtil;
import com.qq.e.comm.plugin.config.SwitchConfig;
import com.qq.e.comm.plugin.util.DensityUtil;
import com.qq.e.comm.plugin.util.EventReporter;
import com.qq.e.comm.plugin.util.JsonUtils;
import com.qq.e.comm.plugin.util.StatParamsBuilder;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.stat.StatEvent;
import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.webview.WebViewHandlers;
import com.qq.e.comm.plugin.webview.report.WebViewEventReporter;
import com.qq.e.comm.plugin.webview.report.WebViewReportHelper;
import com.qq.e.comm.plugin.webview.inner.IInnerWebView;
import com.qq.e.comm.plugin.webview.inner.InnerWebViewListener;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one browser activity. Every field is per-screen state, and the start time,
 * flags and report extras are shared between the lifecycle methods and the page callbacks.
 */
public class InnerBrowserDelegate implements ACTD, InnerWebViewListener {

    private Activity activity;
    private IInnerWebView webView;
    private InnerBrowserToolBar toolBar;

    private String url;
    private String traceId;
    private String netLogRequestId;
    private String adId;
    private String posId;
    private boolean fromFeedback;
    private WebViewReportHelper reportHelper;
    private String lastUrl;
    private JSONObject adInfo;
    private JSONObject reportExtras;
    private StatEvent statParams = new StatEvent();
    private String defaultTitle;
    private boolean isInformation;
    /**
     * Base time for all elapsed-time stats. It is set when the object is built and set again in
     * onBeforeCreate.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * -1 means the screen has never been paused, so onResume adds nothing to pausedDuration.
     */
    private long pauseTime = -1;
    /**
     * Total time spent paused. onDestroy adds it to startTime, which moves the reported start
     * later by that amount.
     */
    private long pausedDuration;
    private volatile boolean pageFinished = false;
    /**
     * Set when the current url fails to load. While it is set, onPageFinished cannot mark the page
     * as finished. It is cleared on each navigation.
     */
    private volatile boolean loadFailed = false;
    private volatile boolean redirected = false;
    /**
     * Checked by back, close, back-press and destroy before each close report, so a user who
     * presses close and then triggers onDestroy is reported once.
     */
    private volatile boolean closeReported = false;
    /**
     * Pending multi-file chooser callback, paired with request code 1 in onActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending single-file chooser callback, paired with request code 2 in onActivityResult.
     */
    private ValueCallback<Uri> singleFileCallback;
    private boolean userTouched; //是否有触摸行为
    /**
     * 0 allows in-page back navigation and the reward overlay. 2 shows a delayed close button. An
     * intent value of 1 becomes 2 when the position switch is on.
     */
    private int barType;
    private RewardLandingView rewardView;//展示页面信息的view
    private boolean webViewPaused; // WebView 是否已经被暂停

    // 页面加载回调标志：
    // - pageStarted：onPageStarted 上报后置为 true，此后 onProgressChanged 才会上报
    // - progressReported：每次 onOverrideUrlLoading 时重置，保证 onProgressChanged 只上报一次
    private volatile boolean pageStarted = false;
    private volatile boolean progressReported = false;

    /**
     * Reads every launch parameter from the intent. It also builds reportExtras, which is reused
     * by every later stat call, so it must be filled before any report fires.
     */
    public InnerBrowserDelegate(Activity activity) {
        this.activity = activity;
        this.url = this.activity.getIntent().getStringExtra("url");
        traceId = this.activity.getIntent().getStringExtra("traceid");
        netLogRequestId = this.activity.getIntent().getStringExtra("net_log_req_id");
        adId = this.activity.getIntent().getStringExtra("adId");
        posId = this.activity.getIntent().getStringExtra("posId");
        fromFeedback = this.activity.getIntent().getBooleanExtra("fromFeedback", false);
        boolean useVelen = this.activity.getIntent().getBooleanExtra("useVelen", false);
        GDTLogger.d("GDTInnerBrowserActivityDelegate posId =" + posId);
        WebViewReportHelper.reportStage(1500000, startTime, posId);
        String reportUrl = this.activity.getIntent().getStringExtra("reportUrl");
        if (!TextUtils.isEmpty(reportUrl)) {
            // The helper exists only when a report url was passed, so each later use checks it for
            // null.
            this.reportHelper = new WebViewReportHelper(reportUrl, startTime);
        }
        this.lastUrl = this.url;
        String adInfoString = this.activity.getIntent().getStringExtra("adInfo");
        try {
            // adInfo stays null when the extra is missing or is not valid JSON. Later code treats
            // both cases the same way.
            this.adInfo = null != adInfoString ? new JSONObject(adInfoString) : null;
        } catch (Exception e) {
            GDTLogger.e("GDTInnerBrowserActivityDelegate Parse adinfo failed:" + e.getMessage());
        }

        this.reportExtras = new JSONObject();
        try {
            this.reportExtras.putOpt("pid", this.posId);
            if (JsonUtils.isNotEmpty(this.adInfo)) {
                this.reportExtras.putOpt("aid", this.adInfo.optString("cl"));
                this.reportExtras.putOpt("traceid", this.adInfo.optString("traceid"));
            }
            this.reportExtras.putOpt("wv_progress", 1);
            this.reportExtras.putOpt("lp_type", 1);
            // 1 when the start url is a click url, otherwise 2. onAfterCreate sends an extra event
            // only for value 2.
            this.reportExtras.putOpt("click_req_type", ClickUrlUtil.isClickUrl(this.url) ? 1 : 2);
            this.reportExtras.putOpt("is_offline", useVelen ? 1 : 2);
        } catch (JSONException e) {
            GDTLogger.e(e.getMessage());
        }
        if (ClickUrlUtil.isClickUrl(this.url)) {
            ClickEventReporter.report(4000001, null, this.reportExtras, startTime, 3);
        }

        statParams.setPosId(posId);
        statParams.setTraceId(traceId);
        statParams.setAdId(adId);

        barType = this.activity.getIntent().getIntExtra("webPageBarType", 0);

        // Turns bar type 1 into 2 when the position switch is on. Any other intent value is kept
        // as it is.
        if (barType == 1) {
            boolean isShowClose = SwitchConfig.isPosSwitchOn(posId, "rewardWebViewShowClose", 0, 1);
            if (isShowClose) {
                barType = 2;
            }
        }
    }

    // 解析落地页关闭按钮展示延迟时间：取配置值，被 adinfo 中 reward_info.landingpage_close_cd_ms 覆盖
    private int resolveCloseDelay(JSONObject adInfo) {
        // Example: the config gives 3000. An ad with reward_info.landingpage_close_cd_ms of 0
        // returns 0, and an ad without that key returns 3000. A value of -1 counts as absent, so
        // it can never override the config.
        int closeShowDelayTime = SwitchConfig.getPosInt(posId, "landingPageCloseIconShowDelayTime", 0);
        try {
            if (JsonUtils.isNotEmpty(adInfo)) {
                JSONObject rewardInfo = adInfo.optJSONObject("reward_info");
                if (rewardInfo != null) {
                    int adCloseShowDelayTime = rewardInfo.optInt("landingpage_close_cd_ms", -1);
                    if (adCloseShowDelayTime != -1) {
                        closeShowDelayTime = adCloseShowDelayTime;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GDTLogger.d("RewardSwitch webView  closeShowDelayTime == " + closeShowDelayTime);
        return closeShowDelayTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 1 comes from onShowFileChooser. The callback gets null when the user
            // cancels or no Uri comes back, so the page's pending chooser still gets an answer.
            if (1 == requestCode && filePathCallback != null) {
                // 文件选择器列表返回值
                Uri[] fileUris = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri result = data.getData();
                        if (result != null) {
                            fileUris = new Uri[]{result};
                        }
                    }
                }

                filePathCallback.onReceiveValue(fileUris);
                // Cleared so that a later result with the same code cannot hit a callback that has
                // already been answered.
                filePathCallback = null;
            }
            // Request code 2 comes from openFileChooser and hands back a single Uri, or null.
            if (2 == requestCode && singleFileCallback != null) {
                //文件选择器单选返回值
                Uri fileUris = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    fileUris = data.getData();
                }
                singleFileCallback.onReceiveValue(fileUris);
                singleFileCallback = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Root container. The toolbar sits at the top, the web view fills the rest, and the reward
        // overlay views are stacked above both.
        final FrameLayout content = new FrameLayout(this.activity);
        if (SwitchConfig.isSwitchOn("SplashFitStatusBar", 1, 1)) {
            content.setFitsSystemWindows(true);
        }
        // From API 28 on, the window is kept out of the display cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            activity.getWindow().setAttributes(lp);
        }
        try {
            activity.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            e.printStackTrace();
            // If setting the content view throws, the activity is asked to finish.
            finishWithReport();
        }
        toolBar = new InnerBrowserToolBar(this.activity,barType);
        // 45dp converted to pixels. It is used as the toolbar height and again as the web view's
        // top margin, so the web view starts just below the toolbar.
        int toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources()
                .getDisplayMetrics());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                toolbarHeight);
        layoutParams.gravity = Gravity.TOP;
        toolBar.setLayoutParams(layoutParams);
        toolBar.setBackgroundColor(Color.WHITE);
        // adInfo is parsed again from the intent into a local copy. That copy drives the title,
        // the orientation and the web view build.
        String adInfoString = this.activity.getIntent().getStringExtra("adInfo");
        JSONObject adInfo = null;
        if (null != adInfoString) {
            try {
                adInfo = new JSONObject(adInfoString);
            } catch (Exception e) {
                GDTLogger.e("GDTInnerBrowserActivityDelegate Parse adinfo failed:" + e.getMessage());
            }
        }
        // With no ad info the default title is an empty string. With ad info but no "txt" key it
        // stays null.
        if (null != adInfo) {
            if (adInfo.has("txt")) {
                this.defaultTitle = adInfo.optString("txt");
            }
        } else {
            this.defaultTitle = "";
        }
        int adType = this.activity.getIntent().getIntExtra("adType", 0);
        // Only reward video ads lock the orientation: 1 means portrait, 2 means landscape, and any
        // other value leaves it unchanged.
        if (adInfo != null && adType == AdType.REWARDVIDEOAD.getValue()) {

            int landingpagePort = adInfo.optInt("landingpage_ori");
            GDTLogger.d("GDTInnerBrowserActivityDelegate InnerBrowser landingpagePort ==" + landingpagePort);
            /*
             1- 端竖屏
             2- 端横屏
             */
            if (landingpagePort == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (landingpagePort == 2) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Information-type pages keep their toolbar title, because onReceivedTitle returns early
        // for them.
        isInformation = (null != adInfo && adInfo.has("type")) && "information".equals(adInfo.optString("type"));

        toolBar.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With bar type 0 and page history, back goes to the previous page and reveals the
                // close button. Otherwise it sends the close report once and finishes.
                if (webView != null && webView.canGoBack() && barType == 0) {
                    webView.goBack();
                    toolBar.showCloseButton();
                } else {
                    if (!closeReported) {
                        closeReported = true;
                        WebViewEventReporter.INSTANCE.reportClose(webView, posId, reportExtras);
                    }
                    finishWithReport();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // The delay comes from the position config and defaults to 0, so by default the back icon
        // appears on the next posted frame.
        long backShowDelayTime = SwitchConfig.getPosInt(posId, "landingPageBackIconShowDelayTime", 0);
        toolBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                toolBar.showBackButton();
            }
        }, backShowDelayTime);
        // The close button appears after a delay only for bar type 2 and only outside the feedback
        // flow.
        if (barType == 2) {
            // 非反馈页时，延迟展示关闭按钮
            if (!fromFeedback) {
                int closeShowDelayTime = resolveCloseDelay(adInfo);
                toolBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolBar.showCloseButton();
                    }
                }, closeShowDelayTime);
            }
        }
        toolBar.setCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closeReported) {
                    closeReported = true;
                    WebViewEventReporter.INSTANCE.reportClose(webView, posId, reportExtras);
                }
                // Only the close button sets result code 1, so the caller can tell this exit apart
                // from back or destroy.
                activity.setResult(1);
                finishWithReport();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        content.addView(toolBar);
        StatTracer.trackEvent(4003005, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));

        // When the module cannot build a web view, or the view is null, the method returns here.
        // The screen then shows only the toolbar.
        webView = PublicApiHelper.getModuleApi(PublicApi.WebViewApi.class).buildInnerWebView(activity,adInfo);
        if (null == webView || null == webView.getView()) {
            return;
        }
        StatTracer.trackEvent(4003007, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
        webView.setInnerWebViewListener(this);
        WebViewReportHelper.reportStage(1500001, startTime, posId);
        if (ClickUrlUtil.isClickUrl(this.url)) {
            WebViewReportHelper.reportStage(1500009, startTime, posId);
        }
        // This extra event fires only when the start url is not a click url (value 2).
        if (reportExtras.optInt("click_req_type") == 2) {
            StatTracer.trackEvent(4003008, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
        }

        // Loading starts before the view is attached to the container.
        webView.loadUrl(url);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.topMargin = toolbarHeight;
        if (null != webView.getView()) {
            webView.getView().setLayoutParams(lp1);
            // Records that the user touched the page for the destroy stats. Returning false leaves
            // the touch for the web view to handle as usual.
            webView.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userTouched = true;
                    return false;
                }
            });
        }
        if (webView.getView() != null) {
            content.addView(webView.getView());
        }
        
        // The reward overlay is added only for bar type 0 outside the feedback flow. Otherwise
        // rewardView stays null, and onPageFinished checks for that.
        if (barType == 0) {
            if (!fromFeedback) {
                rewardView = new RewardLandingView(activity, webView);
                // The mask covers the whole screen. The image is 108dp square and centered, and
                // the bottom view spans the width at the bottom.
                content.addView(rewardView.getMaskView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
                    
                FrameLayout.LayoutParams rewardImageParam = new FrameLayout.LayoutParams(
                        DensityUtil.dpToPx(activity, 108),
                        DensityUtil.dpToPx(activity, 108));
                rewardImageParam.gravity = Gravity.CENTER;
                content.addView(rewardView.getImageView(), rewardImageParam);
                
                FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParam.gravity = Gravity.BOTTOM;
                content.addView(rewardView.getBottomView(), textParam);
                // The menu button only makes the bottom view and the mask visible. The views
                // themselves were created above.
                toolBar.setMenuClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardView.getBottomView().setVisibility(View.VISIBLE);
                        rewardView.getMaskView().setVisibility(View.VISIBLE);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            }
        }
        
        // In the feedback flow, a "feedbackService" handler is registered on the web view for this
        // activity.
        if (fromFeedback) {
            EventReporter.report(40496, 0, statParams, null, 0);
            PublicApiHelper.getModuleApi(PublicApi.WebViewApi.class).addHandler(WebViewHandlers.FEEDBACK, webView, "feedbackService", this.activity);
        }
    }

    @Override
    public void onBackPressed() {
        // Helper reports are skipped in the feedback flow here and in every other lifecycle and
        // page callback.
        if (null != reportHelper && !fromFeedback) {
            reportHelper.report(lastUrl, WebViewReportHelper.BACK_PRESSED);
        }
        GDTLogger.d("GDTInnerBrowserActivityDelegate onBackPressed");
        if (!closeReported) {
            closeReported = true;
            WebViewEventReporter.INSTANCE.reportClose(webView, posId, reportExtras);
        }
        // The screen finishes itself only when the SDK version code is at least 9. Below that,
        // this method only reports.
        if (SDKStatus.getSDKVersionCode() >= 9) {
            finishWithReport();
        }
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The start time is reset here, so timings count from window setup rather than from
        // construction.
        startTime = System.currentTimeMillis();
        StatTracer.trackEvent(4003001, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {
        if (null != reportHelper && !fromFeedback) {
            reportHelper.report(lastUrl, WebViewReportHelper.DESTROY);
        }
        GDTLogger.d("GDTInnerBrowserActivityDelegate onDestroy");
        // Fallback close report for exits that bypassed the toolbar buttons and back press.
        if (!closeReported) {
            closeReported = true;
            WebViewEventReporter.INSTANCE.reportClose(webView, posId, reportExtras);
        }
        if (null != webView) {
            webView.destroySafely();
        }

        // Exactly one of three events is sent: one when the page never finished, one when it
        // finished without a touch, and one when it finished after a touch. The last two use the
        // start time shifted by the paused time.
        if (!pageFinished) {
            StatTracer.trackEvent(4003023, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
        } else if (!userTouched) {
            StatTracer.trackEvent(4003024, 0, StatParamsBuilder.build(statParams, reportExtras, startTime + pausedDuration));
        } else {
            StatTracer.trackEvent(4003026, 0, StatParamsBuilder.build(statParams, reportExtras, startTime + pausedDuration));
        }
    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onLoadError(String url, int errorCode, String description) {

    }

    @Override
    public void onLoadSuccess(String url) {

    }

    @Override
    public void onOverrideUrlLoading(String url) {
        GDTLogger.d("GDTInnerBrowserActivityDelegate onOverrideUrlLoading url: " + url);
        // When the url being left was a click url, its redirect is reported before lastUrl moves
        // on.
        if (ClickUrlUtil.isClickUrl(lastUrl)) {
            ClickEventReporter.report(4000003, null, reportExtras, startTime, 3);
            StatTracer.trackEvent(4003008, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
        }
        // lastUrl follows the current page. Error callbacks compare against it, and helper reports
        // use it.
        lastUrl = url;
        // 跳转后重置加载失败标志
        loadFailed = false;
        // 跳转后重置页面加载上报标志
        resetLoadFlags();
        // Runs only on the first navigation, and only when the start url was a click url. Example:
        // a click at 1000 that redirects at 1350 logs 350 ms.
        if (!redirected && ClickUrlUtil.isClickUrl(this.url)) {
            redirected = true;
            GDTLogger.d("GDTInnerBrowserActivityDelegate 302 to url:" + url);
            redirectTime = System.currentTimeMillis();
            GDTLogger.d("GDTInnerBrowserActivityDelegate 点击到302耗时：" + (redirectTime - startTime));
            WebViewReportHelper.reportStage(1500010, startTime, posId);
        }
    }

    /**
     * Time of the first successful page finish, used only for logging.
     */
    private long pageFinishTime;
    /**
     * Set only on the first redirect away from a click url. It is the base for the page-finish
     * log.
     */
    private long redirectTime;

    @Override
    public void onPageFinished(String url) {
        GDTLogger.d("GDTInnerBrowserActivityDelegate onPageFinished, url: " + url);
        // Only the first successful finish counts. A failure on the current url blocks it until
        // the next navigation clears loadFailed.
        if (!loadFailed && !pageFinished) {
            StatTracer.trackEvent(4003010, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
            pageFinished = true;
            GDTLogger.d("InnerBrowser PageFinished url=" + url);
            pageFinishTime = System.currentTimeMillis();
            GDTLogger.d("页面加载完成，耗时：" + (pageFinishTime - redirectTime));
        }
        if (null != reportHelper && !fromFeedback) {
            reportHelper.report(url, WebViewReportHelper.PAGE_FINISHED);
        }
        // With the switch on, performance collection happens here instead of in onPageStarted and
        // onProgressChanged.
        if (isPerformanceInjectEnabled()) {
            WebViewEventReporter.INSTANCE.injectPerformanceScript(webView, posId, startTime, traceId, netLogRequestId);
        }
        if (null != webView) {
            // The script returns a JSON string with the title, the first 100 characters of body
            // text with newlines removed, an image url and the page url. It picks the first image
            // with width over 200 and a width-to-height ratio strictly between 0.5 and 2, for
            // example 400x300 (ratio 1.33) but not 150x150. When none fits, it falls back to the
            // first image.
            String script = "var title=document.title||'';"
                    + "var description=document.body&&document.body.innerText.slice(0,100).replace(/\\n/g,'').trim()||'';"
                    + "var imageList=document.getElementsByTagName('img');"
                    + "var imageResult='';"
                    //优先取宽高比在1:2到2:1之间且宽度超过200的图片
                    + "var urlInfoList=Array.from(imageList).map(function(imageDom,index){return{url:imageDom.src,width:imageDom.width,height:imageDom.height}});"
                    + "fitUrlList=urlInfoList.filter(function(urlInfo,index){var rate=urlInfo.width/urlInfo.height;return rate>0.5&&rate<2&&urlInfo.width>200});"
                    + "console.log(urlInfoList);"
                    + "if(fitUrlList.length>0){imageResult=fitUrlList[0].url}else{imageResult=urlInfoList[0]&&urlInfoList[0].url}"
                    + "JSON.stringify({"
                    + "title:title,"
                    + "description:description,"
                    + "imageResult:imageResult,"
                    + "url:location.href});";

            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                private void handleResult(String result) {
                    if (TextUtils.isEmpty(result))
                        return;
                    try {
                        // evaluateJavascript returns the string as a quoted JSON literal with
                        // escaped quotes. Stripping the backslashes and cutting from the first "{"
                        // to the last "}" turns it back into object text.
                        result = result.replace("\\", "");
                        int start = result.indexOf("{");
                        int end = result.lastIndexOf("}");
                        result = result.substring(start, end + 1);
                        JSONObject data = new JSONObject(result);
                        String title = data.optString("title");
                        String imageResult = data.optString("imageResult");
                        String url = data.optString("url");
                        String description = data.optString("description");
                        // Page info reaches the overlay only when it was built, meaning bar type 0
                        // outside the feedback flow.
                        if (rewardView != null) {
                            rewardView.setPageInfo(title, url, description, imageResult);
                        }
                    } catch (JSONException e) {
                        GDTLogger.e(e.getMessage());
                    } catch (Exception e) {
                        GDTLogger.e(e.getMessage());
                    }
                }
            });
        }
        if (fromFeedback) {
            EventReporter.report(40497, 0, statParams, null, 0);
        } else {
            // The toolbar's page-loaded state is updated only outside the feedback flow.
            toolBar.onPageLoaded();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        GDTLogger.d("GDTInnerBrowserActivityDelegate onPageStarted url: " + url);
        if (isPerformanceInjectEnabled()) {
            // 如果开关打开，在 onPageFinished 里上报，onPageStarted 里不上报
        } else {
            // With the switch off, only non-click-cgi pages get the performance script. Setting
            // pageStarted allows one progress report for that page.
            if (!WebViewReportHelper.isClickCgi(url)) {
                GDTLogger.d("GDTInnerBrowserActivityDelegate onPageStarted, not clickCgi.");
                WebViewEventReporter.INSTANCE.injectPerformanceScript(webView, posId, startTime, traceId, netLogRequestId);
                pageStarted = true;
            }
        }
        if (null != reportHelper && !fromFeedback) {
            reportHelper.report(url, WebViewReportHelper.PAGE_STARTED);
        }
    }

    @Override
    public void onPause() {
        // Stored so that onResume can add the paused span to pausedDuration.
        pauseTime = System.currentTimeMillis();
        if (null != reportHelper && !fromFeedback) {
            reportHelper.report(lastUrl, WebViewReportHelper.PAUSE);
        }

        try {
            if (webView != null && webView.getView() != null) {
                // 通过反射调用 WebView 的 onPause
                webView.getView().getClass().getMethod("onPause").invoke(webView.getView(), (Object[]) null);
                webViewPaused = true;
            }
        } catch (Exception e) {
            GDTLogger.e("GDTInnerBrowserActivityDelegate InnerBrowser onPause err" + e);
        }

    }

    @Override
    public void onProgressChanged(int newProgress) {
        GDTLogger.d("GDTInnerBrowserActivityDelegate onProgressChanged progress: " + newProgress);
        // 100 completes the toolbar progress bar. Any other value moves it.
        if (100 == newProgress) {
            toolBar.completeProgress();
        } else {
            toolBar.updateProgress(newProgress);
        }
        if (isPerformanceInjectEnabled()) {
            // 如果开关打开，在 onPageFinished 里上报，onProgressChanged 里不上报
        } else {
            // 仅在 onPageStarted 上报之后上报一次
            if (shouldReportProgressOnce()) {
                WebViewEventReporter.INSTANCE.collectPerformance(webView, posId, startTime, traceId, netLogRequestId);
            }
        }
    }

    /**
     * 判断是否应该在 onProgressChanged 中上报：
     * - 必须已经过 onPageStarted 上报；
     * - 两次跳转之间只上报一次，避免重复。
     */
    private boolean shouldReportProgressOnce() {
        // Example: onPageStarted sets pageStarted. The first progress call returns true, and later
        // calls return false until onOverrideUrlLoading clears both flags.
        if (!pageStarted || progressReported) {
            return false;
        }
        progressReported = true;
        return true;
    }

    /** page performance 数据是否在 onPageFinished 中采集 */
    private boolean isPerformanceInjectEnabled() {
        return SwitchConfig.isSwitchOn("webviewPerformanceInjectInFinished", 0, 1);
    }

    /** 重置页面生命周期相关的加载标志 */
    private void resetLoadFlags() {
        // Both flags are cleared together so that the next page start can enable one new progress
        // report.
        pageStarted = false;
        progressReported = false;
    }

    @Override
    public void onReceivedError(int errorCode, String description,String failingUrl) {
        // Errors on click urls are reported with the same event whether or not they hit the
        // current page.
        if (ClickUrlUtil.isClickUrl(failingUrl)) {
            ClickEventReporter.report(4000002, null, reportExtras, startTime, 3);
        }
        if (null != reportHelper && !fromFeedback) {
            reportHelper.report("", WebViewReportHelper.LOAD_ERROR);
        }
        // Only a failure of the current url marks loadFailed. Errors on other urls do not block
        // the finished event.
        if (failingUrl.equals(lastUrl)) {
            StatTracer.trackEvent(4003009, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
            loadFailed = true;
        }
    }

    @Override
    public void onReceivedHttpError(int errorCode, String failingUrl) {
        // Same as onReceivedError, except that no helper report is sent for HTTP errors.
        if (ClickUrlUtil.isClickUrl(failingUrl)) {
            ClickEventReporter.report(4000002, null, reportExtras, startTime, 3);
        }
        if (failingUrl.equals(lastUrl)) {
            StatTracer.trackEvent(4003009, 0, StatParamsBuilder.build(statParams, reportExtras, startTime));
            loadFailed = true;
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        if (isInformation) {
            return;
        }
        GDTLogger.d("GDTInnerBrowserActivityDelegate onReceivedTitle title:" + title);
        // An empty page title falls back to the ad's "txt" value, or to an empty or null default.
        if (TextUtils.isEmpty(title)) {
            toolBar.setTitle(this.defaultTitle);
        } else {
            toolBar.setTitle(title);
        }
    }

    @Override
    public void onResume() {
        GDTLogger.d("GDTInnerBrowserActivityDelegate onResume");
        if (pauseTime != -1) {
            // Example: a pause at 5000 and a resume at 8000 add 3000. pauseTime is not reset,
            // because the next pause overwrites it.
            pausedDuration += System.currentTimeMillis() - pauseTime;
        }
        try {
            // Resumes the view only when the reflective pause succeeded. The flag is then cleared
            // so the view is not resumed twice.
            if (webViewPaused) {
                // 通过反射调用 WebView 的 onResume
                if (webView != null && webView.getView() != null) {
                    webView.getView().getClass().getMethod("onResume").invoke(webView.getView(), (Object[]) null);
                }
                webViewPaused = false;
            }
        } catch (Exception e) {
            GDTLogger.e("GDTInnerBrowserActivityDelegate InnerBrowser onResume err");
        }
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserIntent) {
        // Returning false tells the web view that no chooser was opened, so it does not wait for a
        // result.
        if (filePathCallback == null || fileChooserIntent == null) {
            return false;
        }
        this.filePathCallback = filePathCallback;
        // The result comes back through onActivityResult with request code 1.
        this.activity.startActivityForResult(fileChooserIntent, 1);
        return true;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, Intent fileChooserIntent) {
        if (uploadFile == null || fileChooserIntent == null) {
            return;
        }
        this.singleFileCallback = uploadFile;
        // The result comes back through onActivityResult with request code 2.
        this.activity.startActivityForResult(fileChooserIntent, 2);
    }

    private void finishWithReport() {
        // Pending stats for this position are sent before the activity finishes.
        StatTracer.instantReport(posId);
        activity.finish();
    }
}
