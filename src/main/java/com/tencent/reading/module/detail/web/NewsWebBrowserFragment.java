/*
 * Hosts a web page in a fragment and ties its title bar, optional bottom web bar, loading and
 * error views and comment bar to how the page loads and to a JavaScript bridge. onCreate reads the
 * arguments bundle and syncs cookies. onCreateView then builds the views, attaches click listeners
 * and configures the WebView, and that last step loads the initial URL. The inner
 * WebViewClientImpl and WebChromeClientImpl write page progress, errors and titles back into
 * fragment fields such as mLoadError, mReportData, mVisitedUrls and mShareButtonMode. Back
 * navigation treats the bundled error page and a leading about:blank entry specially, and URLs on
 * qq.com hosts get common request parameters as extra headers.
 */
package com.tencent.reading.module.detail.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.b.DetailBar;
import com.tencent.reading.module.loading.LoadingStateController;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.WebBarView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsapi.BaseScriptInterface;
import com.tencent.reading.webview.jsapi.NewsWebBrowserActivityInterface;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.report.WebViewCallback;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.CommonParams;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.HttpParamsUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The WebViewControl and WebViewCallback overrides below act on the title bar, share button, back
 * handling and WebView settings. createScriptInterface hands this fragment to the script interface
 * as their receiver.
 */
public class NewsWebBrowserFragment extends AbsWebViewFragment implements WebViewControl, WebViewCallback, TitleBar.ShareButtonListener {
    protected View mBottomView;
    protected String mTitleText;
    private DetailBar mWritingCommentView;
    /**
     * Created only by showWarningDialog and set back to null when its 4-second auto-dismiss runs,
     * so while it is non-null a second call shows nothing.
     */
    public CustomCommonDialog waringDialog;
    protected boolean mFromSearchH5 = false;
    protected boolean mShareSupported = false;
    protected boolean mFromEnvelope = false;
    protected String mListPosition = null;
    protected boolean mHideProgressBar = false;
    protected boolean mShowWritingComment = false;
    protected LoadingStateController mLoadingController = null;
    protected String mSourceScheme = "";
    /**
     * Set by every back press from the title bar or the activity. Once it is true, onPageFinished
     * and consumeActivityBackPressed keep showing the second left (close) button.
     */
    protected boolean mBackPressed = false;
    protected boolean mImmersiveMode = true;
    /**
     * Set when the soft keyboard shows and cleared 50 ms after it hides. While it is true and no
     * history or JS callback applies, consumeActivityBackPressed defers to the superclass.
     */
    public boolean isInputMethodOpen = false;
    /**
     * Starts true and nothing in this class changes it. It gates cookie sync in onCreate, title
     * updates in onReceivedTitle and the outcome of shouldShowTencentSiteWarning.
     */
    protected boolean mNotifyImmersive = true;
    protected BaseWebChromeClient mWebChromeClient = null;
    protected boolean mJavaScriptEnabled = true;
    /**
     * Starts false and is never set true in this class, so onReceivedTitle leaves the title from
     * the arguments in place unless something else enables it.
     */
    protected boolean mTitleUpdatable = false;
    protected boolean mLoadError = false;
    protected boolean mHideImgIconLayout = false;
    protected boolean mHideTitleBar = false;
    private InputMethodEventView mInputMethodView = null;
    /**
     * "0" makes the title bar's right button open the share list and "1" makes it reload the page.
     * Only changeShareToRefresh switches it.
     */
    protected String mShareButtonMode = "0";
    /**
     * Name of a page JavaScript function. When it is set, back presses call it once WebView
     * history can no longer go back.
     */
    protected String mBackEventCallbackName = null;
    protected TitleBar mTitleBar = null;
    /**
     * -1 means no welfare page. The values 0 and 1 choose which welfare info onFinishEnd
     * refreshes.
     */
    protected int mWelfareH5Type = -1;
    protected boolean mBackToMain = false;
    protected JSONObject mPageReportParams = null;
    protected boolean mForceShowPrivacy = false;
    /**
     * When false, a back press that nothing else handles counts as consumed without finishing.
     */
    protected boolean mBackToFinishEnabled = true;
    protected BaseWebViewClient mWebViewClient = null;
    protected BaseScriptInterface mScriptInterface = null;
    /**
     * Holds the first load's start and finish times and the URL, which feed the load-time and
     * page-error reports.
     */
    protected WebViewReportUtil.ReportData mReportData = new WebViewReportUtil.ReportData();
    /**
     * Read from the arguments. The bottom WebBarView is made visible only when this is false.
     */
    protected boolean mShowToolbar = true;
    protected boolean mEnableBigImg = true;
    public WebBarView mWebBarView = null;
    /**
     * URLs the WebView was allowed to load by itself in shouldOverrideUrlLoading.
     * canGoBackByWebView treats such a page at history index 1 as the start of history.
     */
    protected ArrayList<String> mVisitedUrls = new ArrayList<>();

    protected boolean shouldShowNewsTitle() {
        return true;
    }

    @Override
    protected int releaseAll() {
        return R.layout.fragment_news_web_browser_view;
    }

    @Override
    public void enableTouchArea(boolean enable) {
    }

    @Override
    public void onTitleHidden(boolean hidden) {
    }

    @Override
    public void reportSuccess(JSONObject jSONObject) {
    }

    @Override
    public void showInterestTips(String str, boolean z) {
    }

    @Override
    public void shareToWX(int i) {
    }

    protected BaseScriptInterface createScriptInterface() {
        // Needs webView and mChlid already set, so it may run only after initViews and
        // parseArguments. configWebSettings calls it there.
        return new NewsWebBrowserActivityInterface(getActivity(), this, this.webView, this.mChlid);
    }

    protected BaseWebChromeClient getReportParams() {
        // Builds a WebChromeClientImpl around mScriptInterface, so configWebSettings calls it only
        // after createScriptInterface.
        return new WebChromeClientImpl(this.mScriptInterface, getActivity());
    }

    // Refreshes the welfare info that matches the H5 page type, then clears the type.
    @Override
    protected void onFinishEnd() {
        super.onFinishEnd();
        // Type 0 fetches reward info and type 1 fetches treasure-box info. Any other value returns
        // before the reset, so mWelfareH5Type keeps that value.
        int type = this.mWelfareH5Type;
        if (type != 0) {
            if (type != 1) {
                return;
            }
            AppManifest.getInstance().queryService(IEnvelopeManagerService.class).fetchTreasureBoxInfoFromNet();
        } else {
            AppManifest.getInstance().queryService(IEnvelopeManagerService.class).fetchRewardInfoFromNet();
        }
        this.mWelfareH5Type = -1;
    }

    protected void onAfterWebInit() {
    }

    @Override
    public void openShareBtn() {
        // Records support first so initViews and onProgressChanged honour it later, then shows the
        // right button if the title bar already exists.
        this.mShareSupported = true;
        if (this.mTitleBar != null) {
            this.mTitleBar.showRightBtn();
        }
    }

    @Override
    public void disableShareBtn() {
        // Clearing the flag also stops onProgressChanged from refreshing share data at 100%
        // progress.
        this.mShareSupported = false;
        if (this.mTitleBar != null) {
            this.mTitleBar.hideRightBtn();
        }
    }

    @Override
    public void changeToComment() {
    }

    /**
     * channelIds is a comma-separated list of share channel ids, and a null or empty string changes
     * nothing. When the item id is empty and the list holds "all" or every id in "0"–"6" plus "8",
     * the right button becomes refresh (mode "1"). Otherwise the list configures the share manager
     * and the button shows share (mode "0"). For example, "0,1,2,3,4,5,6,8" with an empty id gives
     * refresh, and "0,1" gives share with two channels.
     */
    @Override
    public void changeShareToRefresh(String channelIds) {
        List arrayList;
        if (channelIds != null && channelIds.length() != 0 && (arrayList = Arrays.asList(channelIds.split(","))) != null && arrayList.size() != 0) {
            List list = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "8");
            if ("".equals(this.mItem.getId()) && (arrayList.contains("all") || arrayList.containsAll(list))) {
                // Both title bar updates are posted to the main thread and mShareButtonMode is
                // written inside the post, so the right-button listener sees the new mode only
                // after the post runs.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        NewsWebBrowserFragment.this.mTitleBar.setRightIconCode(R.string.icon_refresh);
                        NewsWebBrowserFragment.this.mShareButtonMode = "1";
                    }
                });
                return;
            }
            // Only the share branch passes the channel list to the share manager. The refresh
            // branch leaves the share data untouched.
            getShareManager().initDataByJS(arrayList);
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    NewsWebBrowserFragment.this.mTitleBar.setRightIconCode(R.string.icon_share);
                    NewsWebBrowserFragment.this.mShareButtonMode = "0";
                }
            });
        }
    }

    @Override
    public String getBossPageId() {
        // Article type "36" maps to page id "11". Every other case, including a missing bundle or
        // a missing item, gives "999".
        Bundle bundle = getBundle();
        if (bundle != null) {
            Item item = (Item) bundle.getParcelable("com.tencent.reading.detail");
            if (item != null && "36".equals(item.getArticletype())) {
                return "11";
            }
            return "999";
        }
        return "999";
    }

    public void refresh() {
        // Without a WebView or a network connection the call does nothing.
        if (this.webView == null || !NetStatusReceiver.isNetworkAvailable()) {
            return;
        }
        // On the bundled error page, reload would only load the error page again. The original URL
        // is loaded instead, and history is cleared so back does not return to the error page.
        if ("file:///android_asset/error.html".equals(this.webView.getUrl())) {
            loadWebUrl(this.url);
            this.webView.clearHistory();
            return;
        }
        // Any other page is reloaded in place, keeping its history.
        this.webView.reload();
    }

    protected void updateLoadingErrorState() {
        if (this.mLoadingController != null) {
            this.mLoadingController.hideAll(this.mLoadError);
        }
    }

    protected void showWarningDialog() {
        if (this.waringDialog == null) {
            // The title, message and button labels are fixed strings. The cancel button finishes
            // the host activity, and the confirm button only closes the dialog.
            this.waringDialog = new CustomCommonDialog(getActivity()).setTitle("\u8b66\u544a").setMessage("\u60a8\u6b63\u5728\u8bbf\u95ee\u5916\u90e8\u7f51\u7ad9\uff0c\u8bf7\u6ce8\u610f\u60a8\u7684\u5e10\u53f7\u548c\u8d22\u4ea7\u5b89\u5168");
            this.waringDialog.setCancelButton("\u9000\u51fa", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsWebBrowserFragment.this.getActivity().finish();
                    NewsWebBrowserFragment.this.waringDialog.dismiss();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.waringDialog.setConfirmButton("\u7ee7\u7eed", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsWebBrowserFragment.this.waringDialog.dismiss();
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.waringDialog.setCancelable(true);
            this.waringDialog.setCanceledOnTouchOutside(true);
            this.waringDialog.show();
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. After 4000 ms the dialog is dismissed and the field reset,
            // which lets a later call show it again.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NewsWebBrowserFragment.this.waringDialog != null) {
                        NewsWebBrowserFragment.this.waringDialog.dismiss();
                        NewsWebBrowserFragment.this.waringDialog = null;
                    }
                }
            }, 4000L);
        }
    }

    @Override
    public void setOrientationEnable(final int i) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsWebBrowserFragment.this.setRequestedOrientation(i == 1 ? 2 : DeviceUtils2.getTenDpPx());
            }
        });
    }

    @Override
    public void hiddenNavigationBar(boolean hidden) {
        if (this.mTitleBar == null) {
            return;
        }
        // GONE rather than INVISIBLE frees the title bar's space in the layout.
        this.mTitleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void changeWebBrowserTitle(String title) {
        if (this.mTitleBar != null) {
            // A null or empty title clears the text instead of being passed through.
            if (!StringUtils.isEmpty(title)) {
                this.mTitleBar.setTitleText(title);
            } else {
                this.mTitleBar.setTitleText("");
            }
        }
    }

    public void setWebBrowserTitle(String title) {
        // Kept as a separate entry point. initViews calls it with the title from the arguments.
        changeWebBrowserTitle(title);
    }

    @Override
    public boolean isEnableShowBigImg() {
        // mEnableBigImg starts true, so the item's open-big-image flag "1" matters only after
        // setEnableShowBigImg(false).
        return this.mEnableBigImg || (this.mItem != null && "1".equals(this.mItem.getOpenBigImage()));
    }

    @Override
    public void setEnableShowBigImg(boolean enable) {
        this.mEnableBigImg = enable;
    }

    @Override
    public void closeWindow() {
        performFinish();
    }

    @Override
    public void enableAutoPlay(boolean enable) {
        if (this.webView == null) {
            return;
        }
        // setMediaPlaybackRequiresUserGesture exists from API 17, so on older devices the request
        // has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (enable) {
                this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } else {
                this.webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }
    }

    @Override
    public boolean consumeActivityBackPressed() {
        // The checks run in a fixed order: close a full-screen custom view, step back in WebView
        // history, call the page's JS back callback, defer while the keyboard is open, and only
        // then finish. Hiding a custom view reports the press as not consumed.
        this.mBackPressed = true;
        if (this.mWebChromeClient != null && this.mWebChromeClient.hideCustomView()) {
            return false;
        }
        if (canGoBackByWebView()) {
            // canGoBackByWebView returns true on the error page, and this branch then finishes
            // instead of stepping back to the failed URL.
            if ("file:///android_asset/error.html".equals(this.webView.getUrl())) {
                return performFinish();
            }
            goBackByWebView();
            // mBackPressed was set at the top, so the close button is shown after every history
            // step taken here.
            if (this.mBackPressed) {
                this.mTitleBar.showSecondLeftBtn();
            }
            return true;
        } else if (!StringUtils.isEmpty(this.mBackEventCallbackName)) {
            // Runs the page's handler as a javascript: URL with no arguments. For example, the
            // callback name "onBack" gives "javascript:onBack()".
            this.webView.loadUrl("javascript:" + this.mBackEventCallbackName + "()");
            return true;
        } else if (this.isInputMethodOpen) {
            return super.consumeActivityBackPressed();
        } else {
            // With mBackToFinishEnabled false the press counts as consumed without finishing.
            // Otherwise the result of performFinish is returned.
            return !this.mBackToFinishEnabled || performFinish();
        }
    }

    /**
     * Reports whether a back press should be handled inside the WebView history. It returns false
     * when there is no WebView or no history. On the bundled error page it always returns true,
     * and the caller then finishes instead of going back. When the current index is 1, it returns
     * false if entry 1 was recorded in mVisitedUrls or entry 0 is about:blank, so the first real
     * page counts as the start. When the entry just behind the current one is the error page, it
     * returns whether two steps back are possible; goBackByWebView then takes them.
     */
    public boolean canGoBackByWebView() {
        if (this.webView != null && this.webView.canGoBack()) {
            if ("file:///android_asset/error.html".equals(this.webView.getUrl())) {
                return true;
            }
            // The checks below need at least two history entries. With fewer, the result is the
            // WebView's own canGoBack, which is already true here.
            WebBackForwardList copyBackForwardList = this.webView.copyBackForwardList();
            if (copyBackForwardList != null && copyBackForwardList.getSize() > 1) {
                // Example: after the API 19 about:blank preload in loadInitialUrl, the real page
                // sits at index 1 behind about:blank, so back is not handled inside the WebView.
                if (copyBackForwardList.getCurrentIndex() == 1 && (this.mVisitedUrls.contains(copyBackForwardList.getItemAtIndex(1).getUrl()) || "about:blank".equals(copyBackForwardList.getItemAtIndex(0).getUrl()))) {
                    return false;
                }
                // Step over the error page that sits right behind the current entry.
                if ("file:///android_asset/error.html".equals(copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex() + (-1)).getUrl())) {
                    return this.webView.canGoBackOrForward(-2);
                }
                return true;
            }
            return true;
        }
        return false;
    }

    private void goBackByWebView() {
        // Uses the same error-page rule as canGoBackByWebView. History [A, error, B] at index 2
        // jumps two steps straight to A. A null list gives index 0 and a plain goBack.
        WebBackForwardList list = this.webView.copyBackForwardList();
        int index = list != null ? list.getCurrentIndex() : 0;
        if (index > 0 && "file:///android_asset/error.html".equals(list.getItemAtIndex(index - 1).getUrl())) {
            this.webView.goBackOrForward(-2);
        } else {
            this.webView.goBack();
        }
    }

    protected void initListeners() {
        // initViews must run first, because every view and mLoadingController used below is
        // assigned there.
        this.mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsWebBrowserFragment.this.mBackPressed = true;
                NewsWebBrowserFragment.this.consumeActivityBackPressed();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mTitleBar.setOnSecondLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsWebBrowserFragment.this.finish();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode "1" comes from changeShareToRefresh. Otherwise the share list gets the
                // clicked view's context and the current item on every click.
                if ("1".equals(NewsWebBrowserFragment.this.mShareButtonMode)) {
                    NewsWebBrowserFragment.this.refresh();
                } else {
                    NewsWebBrowserFragment.this.getShareManager().setContext(view.getContext(), NewsWebBrowserFragment.this.mItem);
                    NewsWebBrowserFragment.this.getShareManager().showShareList(view.getContext(), 101);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // The web-bar buttons use plain goBack and goForward, without the error-page and
        // visited-URL rules of canGoBackByWebView.
        this.mWebBarView.setBtnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewsWebBrowserFragment.this.webView.canGoBack()) {
                    NewsWebBrowserFragment.this.webView.goBack();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mWebBarView.setBtnForwardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewsWebBrowserFragment.this.webView.canGoForward()) {
                    NewsWebBrowserFragment.this.webView.goForward();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mWebBarView.setBtnRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewsWebBrowserFragment.this.webView != null && NetStatusReceiver.isNetworkAvailable()) {
                    // Loads the URL tracked by mWebViewClient through loadWebUrl, so qq.com pages
                    // get the common headers again.
                    NewsWebBrowserFragment.this.loadWebUrl(NewsWebBrowserFragment.this.mWebViewClient.getCurrUrl());
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mInputMethodView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {
            @Override
            public void onKeyboardHidden() {
                // Clearing the flag 50 ms late means a back press inside that window still sees
                // the keyboard as open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewsWebBrowserFragment.this.isInputMethodOpen = false;
                    }
                }, 50L);
            }

            @Override
            public void onKeyboardShown(int i) {
                NewsWebBrowserFragment.this.isInputMethodOpen = true;
            }
        });
        // The loading controller's click listener retries through reloadPage, which also clears
        // mLoadError and the WebView history.
        this.mLoadingController.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsWebBrowserFragment.this.reloadPage();
                EventCollector.getInstance().onViewClicked(view);
            }
        };
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Hides the soft keyboard using the title bar's window token while the page slides away.
        AppManifest.getInstance().queryService(IApplicationProxy.class).hideSoftInputFromWindow(this.mTitleBar.getWindowToken());
    }

    protected void initViews() {
        this.mTitleBar = (TitleBar) findViewById(R.id.main_news_title);
        this.mBottomView = findViewById(R.id.news_web_browser_bom);
        this.webView = (WebView) findViewById(R.id.news_content_web);
        LoadingStateController.LoadingViews loadingViews = new LoadingStateController.LoadingViews();
        loadingViews.progressBar = (ProgressBar) findViewById(R.id.open_prog_bar);
        loadingViews.container = (FrameLayout) findViewById(R.id.img_icon_layout);
        loadingViews.viewStub = (ViewStub) findViewById(R.id.test_empty_view_stub);
        this.mLoadingController = new LoadingStateController(loadingViews);
        // suppressContent copies mHideImgIconLayout, so parseArguments must already have run in
        // onCreate.
        this.mLoadingController.suppressContent = this.mHideImgIconLayout;
        this.mInputMethodView = (InputMethodEventView) findViewById(R.id.input_method_event);
        if (this.mHideProgressBar) {
            this.mLoadingController.hideProgress();
        }
        if (this.mHideImgIconLayout) {
            this.mLoadingController.hideContainer();
        }
        // Both branches look up the same web bar. Its back and forward buttons start disabled
        // until onPageFinished updates them.
        if (!this.mShowToolbar) {
            this.mWebBarView = (WebBarView) findViewById(R.id.web_bar);
            this.mWebBarView.setVisibility(View.VISIBLE);
        } else {
            this.mWebBarView = (WebBarView) findViewById(R.id.web_bar);
            this.mWebBarView.setVisibility(View.GONE);
        }
        this.mWebBarView.setBtnBackEnable(false);
        this.mWebBarView.setBtnForwardEnable(false);
        if (shouldShowTitleBar()) {
            this.mTitleBar.setVisibility(View.VISIBLE);
        } else {
            this.mTitleBar.setVisibility(View.GONE);
        }
        if (this.mImmersiveMode) {
            // The host activity must implement ImmersiveHelper.ImmersiveHost, or this cast throws
            // ClassCastException.
            ImmersiveHelper.applyImmersivePadding(this.mBottomView, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
        }
        // shouldShowNewsTitle returns true in this class, so the title from the arguments is shown
        // unless a subclass overrides it.
        setWebBrowserTitle(shouldShowNewsTitle() ? this.mTitleText : "");
        // Applies the share flag from the arguments, or the one left by an earlier openShareBtn or
        // disableShareBtn call.
        if (this.mShareSupported) {
            this.mTitleBar.showRightBtn();
        } else {
            this.mTitleBar.hideRightBtn();
        }
        initWritingCommentView();
    }

    private void initWritingCommentView() {
        this.mWritingCommentView = (DetailBar) findViewById(R.id.detail_bar);
        // With comments enabled, the bar is bound to the channel and item, shows only the comment
        // entry and is made visible. Otherwise it is hidden.
        if (this.mShowWritingComment) {
            this.mWritingCommentView.setItem(this.mChlid, this.mItem);
            this.mWritingCommentView.setShowComment(true);
            this.mWritingCommentView.setShowFavorAndShare(false);
            this.mWritingCommentView.setCanChangeWithCommentAndDetail(false);
            this.mWritingCommentView.updateStyle();
            showWritingCommentView();
            return;
        }
        hideWritingCommentView();
    }

    public void showWritingCommentView() {
        if (this.mWritingCommentView != null) {
            this.mWritingCommentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWritingCommentView() {
        if (this.mWritingCommentView != null) {
            this.mWritingCommentView.setVisibility(View.GONE);
        }
    }

    protected void parseArguments() {
        // Runs in onCreate before any view exists. With no bundle, every field keeps its initial
        // value and url stays as the superclass left it.
        Bundle bundle = getBundle();
        if (bundle != null) {
            this.mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
            this.mChlid = bundle.getString("com.tencent_news_detail_chlid");
            this.mTitleText = bundle.getString("com.tencent.reading.newsdetail");
            this.mListPosition = bundle.getString("com.tencent_news_list_item");
            this.mShareSupported = bundle.getBoolean("is_share_support", false);
            this.mSchemeFrom = bundle.getString("scheme_from");
            this.mSourceScheme = this.mSchemeFrom;
            this.mFromEnvelope = bundle.getBoolean("is_from_envelope", false);
            this.mHideProgressBar = bundle.getBoolean("is_hide_progress_bar", false);
            this.mHideImgIconLayout = bundle.getBoolean("is_hide_img_icon_layout", false);
            this.mHideTitleBar = bundle.getBoolean("is_hide_title_bar", false);
            this.mBackToFinishEnabled = bundle.getBoolean("back_to_finish_enabled", true);
            // The item's URL takes precedence over the plain URL argument whenever an item is
            // present.
            this.url = this.mItem != null ? this.mItem.getUrl() : bundle.getString("com.tencent.reading.url");
            this.mShowWritingComment = bundle.getBoolean("is_show_writing_comment", false);
            this.mShowToolbar = bundle.getBoolean("com.tencent.reading.webbrowser.toolbar", true);
            this.mBackToMain = bundle.getBoolean("com.tencent.reading.webbrowser.back_to_main", false);
            this.mWelfareH5Type = bundle.getInt("welfare_h5_type", -1);
            this.mForceShowPrivacy = bundle.getBoolean("show_privacy", false);
            // Built after mItem, mChlid and mListPosition are read, because the report JSON uses
            // them.
            this.mPageReportParams = buildPageReportParams();
            this.mImmersiveMode = bundle.getBoolean("enable_immsersive_mode", true);
            this.mFromSearchH5 = "search_h5".equals(bundle.getString("entrancefrom"));
        }
    }

    protected void loadInitialUrl() {
        // With no network, a toast is shown and the error view replaces the WebView without any
        // load attempt.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.string_network_no_signal));
            showError();
            return;
        }
        // On API 19, about:blank is loaded first. onPageFinished ignores it, and
        // canGoBackByWebView treats it at index 0 as the start of history.
        if (Build.VERSION.SDK_INT == 19) {
            loadWebUrl("about:blank");
        }
        loadWebUrl(this.url);
        // The loading indicator appears after the load starts, unless the arguments hid the
        // progress bar.
        if (this.mLoadingController != null && !this.mHideProgressBar) {
            this.mLoadingController.showLoading();
        }
    }

    protected JSONObject buildPageReportParams() {
        // Produces page_id, ref_area, ref_element_type (defaulting to "article"), ref_element_info
        // holding channel_list and position, and item as a JSON string when an item exists.
        // org.json drops a key whose value is null, and any exception returns the partly filled
        // object.
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("channel_list", this.mChlid);
            jSONObject2.put("position", this.mListPosition);
            jSONObject.put("page_id", getBossPageId());
            jSONObject.put("ref_area", this.mItem != null ? this.mItem.boss_ref_area : null);
            jSONObject.put("ref_element_type", (this.mItem == null || this.mItem.boss_ref_element == null) ? "article" : this.mItem.boss_ref_element);
            jSONObject.put("ref_element_info", jSONObject2);
            if (this.mItem != null) {
                jSONObject.put("item", this.mItem.toJsonString());
            }
            return jSONObject;
        } catch (Exception e) {
            return jSONObject;
        }
    }

    @Override
    public void reportSceneChange() {
        AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(2100);
    }

    public void shareNewsData() {
        // Without an item, the share button is hidden and nothing is configured.
        if (this.mItem == null) {
            disableShareBtn();
            return;
        }
        this.mTitleBar.getRightBtn().setEnabled(true);
        openShareBtn();
        getShareManager().setParams("", null, this.mItem, this.mChlid);
        // A share image URL starting with "http" in any case is used alone. Otherwise the item's
        // thumbnails are collected by ShareImageCollector, and if neither applies the array stays
        // empty. Both share targets get the same array.
        String[] strArr = new String[0];
        if (this.mItem.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            strArr = new String[]{this.mItem.getShareImg()};
        } else if (this.mItem.getThumbnails_qqnews() != null && this.mItem.getThumbnails_qqnews().length > 0) {
            strArr = ShareImageCollector.collectShareImages(this.mItem, null);
        }
        getShareManager().setImageWeiBoQZoneUrls(strArr);
        getShareManager().setImageWeiXinQQUrls(strArr);
    }

    public void addImageClickListner() {
        // The asset script runs as a javascript: URL. loadWebUrl passes non-http URLs straight to
        // the WebView.
        String readAssetText = FileUtil2.readAssetText("js/browserImageClick.js");
        if (this.webView != null) {
            loadWebUrl("javascript:" + readAssetText);
        }
    }

    public void sendBroadCastforRead() {
        if (this.mItem == null) {
            return;
        }
        // The broadcast carries the arguments bundle's extras plus the channel and item id.
        // onProgressChanged calls this each time progress reaches 100.
        BroadcastHelper.sendReadBroadcast(new Intent().putExtras(getBundle()), this.mChlid, this.mItem.getId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cookies are created here for a logged-in user. syncUserCookies repeats this, uses
        // default cookies otherwise, and swallows any failure.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfoManager.getInstance().getUserInfo().createCookieStrForWebView();
        }
        // Must come before onCreateView, because initViews and configWebSettings read the parsed
        // flags, item and URL.
        parseArguments();
        if (this.mNotifyImmersive) {
            syncUserCookies();
            onAfterWebInit();
        }
    }

    @Override
    public void setBackEventCallback(String callbackName) {
        this.mBackEventCallbackName = callbackName;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = null;
        try {
            view = super.onCreateView(layoutInflater, viewGroup, bundle);
        } catch (Exception e) {
            // rethrowWebViewException always throws, so the setup below never runs after the
            // superclass fails to create the view.
            rethrowWebViewException(e, viewGroup.getContext());
        }
        // The order matters. initViews assigns the views, initListeners attaches handlers to them,
        // and configWebSettings installs the clients and starts the first load.
        initViews();
        initListeners();
        configWebSettings();
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    private void rethrowWebViewException(Exception exc, Context context) {
        // Only the WebView shared-data-directory error gets extra detail. The message records the
        // private "webview_mainProcess" directory's state, for example "webview_mainProcess: a,b"
        // for two entries, or a note that it is missing or cannot be listed. Every exception is
        // then rethrown wrapped in a RuntimeException.
        if (Log.getStackTraceString(exc).contains("Using WebView from more than one process at once with the same data directory is not supported")) {
            File file = new File(context.getDir("webview_mainProcess", Context.MODE_PRIVATE).getPath());
            String dirState = "webview_mainProcess";
            if (file.exists()) {
                String[] list = file.list();
                if (list == null) {
                    dirState = "webview_mainProcess's fileList is null";
                } else {
                    dirState = dirState + ": " + TextUtils.join(",", list);
                }
            } else {
                dirState = "webview_mainProcess's folder not exist";
            }
            exc = new Exception(dirState, exc);
        }
        throw new RuntimeException(exc);
    }

    protected void configWebSettings() {
        this.webView.getSettings().setSavePassword(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(this.mJavaScriptEnabled);
        // Network images stay blocked until onPageFinished unblocks them for a finished page other
        // than about:blank.
        this.webView.getSettings().setBlockNetworkImage(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Appends Constants.sPendingLabel to the default user agent, separated by a space.
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel);
        this.webView.setScrollBarStyle(0);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT < 19) {
            this.webView.getSettings().setDatabasePath(this.webView.getContext().getDir("databases", 0).getPath());
        }
        // The script interface is created before both clients because each client is constructed
        // around it.
        this.mScriptInterface = createScriptInterface();
        if (this.mScriptInterface instanceof ScriptInterface) {
            ((ScriptInterface) this.mScriptInterface).setPageReportParams(this.mPageReportParams);
        }
        this.mScriptInterface.setShareManager(getShareManager());
        this.mScriptInterface.setData(this.mItem, this.mChlid);
        this.mWebChromeClient = getReportParams();
        // Stores the file-chooser callback that the chrome client receives in uploadCallback.
        this.mWebChromeClient.setUploadInfoSetter(new BaseWebChromeClient.WebChromeUploadInfoSetter() {
            @Override
            public void onGetUploadMsg(ValueCallback<Uri> valueCallback) {
                NewsWebBrowserFragment.this.uploadCallback = valueCallback;
            }
        });
        this.webView.setWebChromeClient(this.mWebChromeClient);
        this.mWebViewClient = new WebViewClientImpl(this.mScriptInterface, this.mItem, getActivity());
        this.webView.setWebViewClient(this.mWebViewClient);
        this.mWebViewClient.setForceShowPrivacy(this.mForceShowPrivacy);
        // On API levels below 17, the three named JavaScript interfaces are removed from the
        // WebView.
        if (Build.VERSION.SDK_INT < 17) {
            removeUnsafeJsInterfaces();
        }
        // The URL is recorded for the reports before the first load. Loading starts last so that
        // both clients are installed before any of its callbacks.
        this.mReportData.mUrl = this.url;
        loadInitialUrl();
    }

    private void syncUserCookies() {
        // Catches Error as well as Exception, so a cookie setup failure never stops onCreate.
        try {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            } else {
                UserInfo.createDefaultCookieStrForWebView();
            }
        } catch (Exception | Error e) {
        }
    }

    private void removeUnsafeJsInterfaces() {
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void onShow() {
        if (this.webView != null) {
            // The WebView and the script interface resume before the superclass onShow runs.
            // onHide pauses the WebView after the superclass onHide.
            this.webView.onResume();
        }
        if (this.mScriptInterface != null) {
            this.mScriptInterface.resume();
        }
        super.onShow();
    }

    @Override
    public void onHide(boolean shownOnly) {
        super.onHide(shownOnly);
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        onFragmentDestroyed2();
        try {
            if (this.webView != null) {
                // webView is set to null after destroy. showError's posted runnable and the client
                // callbacks check for null before touching it, and exceptions here are printed
                // while the rest of onDestroy still runs.
                loadLocalSlidingConfig();
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getShareManager().clearWebBrowserData();
        if (this.mScriptInterface != null) {
            this.mScriptInterface.destroy();
        }
        // Set to null so that a pending showError post finds no controller and does nothing.
        this.mLoadingController = null;
        if (this.mWebChromeClient != null) {
            this.mWebChromeClient.release();
        }
        super.onDestroy();
    }

    private boolean shouldShowTitleBar() {
        return !this.mHideTitleBar;
    }

    protected void reloadPage() {
        // After starting the load, clears mLoadError and the WebView history so back does not
        // return to pages from before the retry.
        loadInitialUrl();
        this.mLoadError = false;
        this.webView.clearHistory();
    }

    public void loadWebUrl(String url) {
        if (url != null && url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            // Common request params are only attached for qq.com and its subdomains.
            if (uri != null && !StringUtils.isEmpty(uri.getHost()) && (uri.getHost().equals("qq.com") || uri.getHost().endsWith(".qq.com"))) {
                HashMap hashMap = new HashMap();
                hashMap.putAll(CommonParams.getInstance().params);
                hashMap.putAll(HttpParamsUtils.getParamsFor(url));
                loadWebUrl(url, hashMap);
                return;
            }
        }
        this.webView.loadUrl(url);
    }

    /**
     * The headers are sent as extra HTTP request headers for this load only.
     */
    public void loadWebUrl(String url, Map<String, String> headers) {
        this.webView.loadUrl(url, headers);
    }

    protected boolean shouldShowTencentSiteWarning() {
        // An empty URL or a source scheme other than "http" gives false. With a non-empty
        // whitelist, the warning is shown only when mNotifyImmersive is false and the URL's host
        // is not listed. With an empty list, it is shown only when mNotifyImmersive is false. With
        // that flag's default of true, the result is always false.
        if (TextUtils.isEmpty(this.url)) {
            return false;
        }
        if (!TextUtils.equals(this.mSourceScheme, "http")) {
            return false;
        }
        boolean showWarning = true;
        List<String> list = DetailRemoteConfig2Holder.loadDefault().noTecnetSiteWhiteList;
        if (!ListUtils.isEmpty(list)) {
            showWarning = !this.mNotifyImmersive && !list.contains(Uri.parse(this.url).getHost());
        } else if (this.mNotifyImmersive) {
            showWarning = false;
        }
        LogUploader.logInfo("webviewbug", "checkShouldShowTencentSiteWaring: " + showWarning + " mUrl: " + this.url);
        return showWarning;
    }

    public class WebViewClientImpl extends BaseWebViewClient {
        public WebViewClientImpl(Object object, Item item, Activity activity) {
            super(object, item, activity);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // JsInjector is notified before logging and the superclass call. The start time is
            // recorded only once, so mReportData measures the first load.
            JsInjector.getInstance().onPageStarted(webView);
            LogUploader.logInfo("CustomWebViewClient", "onPageStarted:" + url);
            super.onPageStarted(webView, url, favicon);
            if (NewsWebBrowserFragment.this.mReportData.mStartTime == 0) {
                NewsWebBrowserFragment.this.mReportData.mStartTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUploader.logInfo("CustomWebViewClient", "onPageFinished:" + url);
            super.onPageFinished(webView, url);
            // Finishing loads of about:blank, such as the API 19 preload, are ignored entirely.
            if (!"about:blank".equals(url)) {
                // The finish time is set and the use time reported only once, using the first page
                // other than about:blank.
                if (NewsWebBrowserFragment.this.mReportData.mFinishTime == 0) {
                    NewsWebBrowserFragment.this.mReportData.mFinishTime = SystemClock.elapsedRealtime();
                    WebViewReportUtil.reportUseTime(NewsWebBrowserFragment.this.mReportData);
                }
                NewsWebBrowserFragment.this.onWebLoaded();
                if (NewsWebBrowserFragment.this.webView != null) {
                    // Hides the loading views according to mLoadError, unblocks network images and
                    // reveals the WebView.
                    NewsWebBrowserFragment.this.updateLoadingErrorState();
                    NewsWebBrowserFragment.this.webView.getSettings().setBlockNetworkImage(false);
                    NewsWebBrowserFragment.this.webView.setVisibility(View.VISIBLE);
                    if (NewsWebBrowserFragment.this.mBackPressed) {
                        NewsWebBrowserFragment.this.mTitleBar.showSecondLeftBtn();
                    }
                    if (NewsWebBrowserFragment.this.isEnableShowBigImg()) {
                        NewsWebBrowserFragment.this.addImageClickListner();
                    }
                    // A feedback report page, whose URL contains "report" and "#feed_back", clears
                    // history so back leaves it instead of returning to earlier pages.
                    if (url.contains("report") && url.contains("#feed_back")) {
                        NewsWebBrowserFragment.this.webView.clearHistory();
                    }
                    if (NewsWebBrowserFragment.this.webView != null) {
                        // The result of canGoBackByWebView drives both the web bar's back button
                        // and the title bar's close button and left label.
                        if (NewsWebBrowserFragment.this.canGoBackByWebView()) {
                            NewsWebBrowserFragment.this.mWebBarView.setBtnBackEnable(true);
                            NewsWebBrowserFragment.this.mTitleBar.showSecondLeftBtn();
                            NewsWebBrowserFragment.this.mTitleBar.setLeftBtnText(R.string.string_guanbi);
                        } else {
                            NewsWebBrowserFragment.this.mWebBarView.setBtnBackEnable(false);
                            NewsWebBrowserFragment.this.mTitleBar.hideSecondLeftBtn();
                        }
                        if (NewsWebBrowserFragment.this.webView.canGoForward()) {
                            NewsWebBrowserFragment.this.mWebBarView.setBtnForwardEnable(true);
                        } else {
                            NewsWebBrowserFragment.this.mWebBarView.setBtnForwardEnable(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            LogUploader.logInfo("CustomWebViewClient", "onReceivedError: errorCode: " + errorCode + ", description: " + description + ", url: " + failingUrl);
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // With no network the error view is shown. Otherwise the bundled error page is loaded,
            // which refresh, canGoBackByWebView and goBackByWebView treat specially.
            NewsWebBrowserFragment.this.mLoadError = true;
            if (!NetStatusReceiver.isNetworkAvailable()) {
                NewsWebBrowserFragment.this.showError();
            } else if (NewsWebBrowserFragment.this.webView != null) {
                NewsWebBrowserFragment.this.loadWebUrl("file:///android_asset/error.html");
            }
            WebViewReportUtil.reportPageError(NewsWebBrowserFragment.this.mReportData, errorCode, description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // URLs matched by jsapiUtil are consumed without loading. A hit test type of 0
            // (UNKNOWN_TYPE) lets the WebView load the URL itself and records it in mVisitedUrls.
            // Any other type loads the URL explicitly and cancels the original navigation.
            if (jsapiUtil.intercept(url)) {
                return true;
            }
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult == null || hitTestResult.getType() == 0) {
                NewsWebBrowserFragment.this.mVisitedUrls.add(url);
                return false;
            }
            webView.loadUrl(url);
            return true;
        }
    }

    protected class WebChromeClientImpl extends BaseWebChromeClient {
        public WebChromeClientImpl(Object object, Activity activity) {
            super(object, activity);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            JsInjector.getInstance().onProgressChanged(webView, i);
            // Once progress reaches 25, the loading container is hidden unless the arguments
            // already suppressed it.
            if (!NewsWebBrowserFragment.this.mHideImgIconLayout && i >= 25 && NewsWebBrowserFragment.this.mLoadingController != null) {
                NewsWebBrowserFragment.this.mLoadingController.hideContainer();
            }
            // Runs each time progress reports 100. Share data is refreshed only while share is
            // supported and the right button is in share mode, and the read broadcast is sent
            // every time.
            if (i >= 100) {
                if (NewsWebBrowserFragment.this.mShareSupported) {
                    if (!"1".equals(NewsWebBrowserFragment.this.mShareButtonMode)) {
                        NewsWebBrowserFragment.this.shareNewsData();
                    }
                    if (NewsWebBrowserFragment.this.webView != null) {
                        NewsWebBrowserFragment.this.webView.requestFocus();
                    }
                }
                NewsWebBrowserFragment.this.sendBroadCastforRead();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The page title replaces the bar text only when both flags are set. Otherwise the
            // title from the arguments stays.
            if (NewsWebBrowserFragment.this.mNotifyImmersive && NewsWebBrowserFragment.this.mTitleUpdatable) {
                NewsWebBrowserFragment.this.mTitleText = title;
                if (NewsWebBrowserFragment.this.mTitleBar != null) {
                    NewsWebBrowserFragment.this.mTitleBar.setTitleText(NewsWebBrowserFragment.this.mTitleText);
                }
            }
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            // JsBridgeController sees each prompt message first, and only prompts it does not
            // intercept reach the base chrome client.
            if (JsBridgeController.getInstance().shouldIntercept(webView, message, url, jsPromptResult)) {
                return true;
            }
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
    }

    protected void showError() {
        // The work is posted to the main thread, and the null checks cover a fragment destroyed
        // before the post runs.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (NewsWebBrowserFragment.this.webView != null && NewsWebBrowserFragment.this.mLoadingController != null) {
                    NewsWebBrowserFragment.this.webView.setVisibility(View.GONE);
                    NewsWebBrowserFragment.this.mLoadingController.showError();
                }
            }
        });
    }
}
