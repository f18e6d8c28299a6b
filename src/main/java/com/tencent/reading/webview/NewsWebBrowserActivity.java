/*
 * Shows a web page in a WebView inside an activity with a title bar, an optional bottom web
 * toolbar and an optional comment box. onCreate reads Intent extras first, then builds the views
 * from those flags, wires the listeners, and finally configures the WebView and starts loading
 * mUrl. The inner CustomWebViewClient and CustomChromeClient feed page events back into the
 * activity's fields: load timing in mReportData, redirect URLs in mUrls_302, mHasError, the share
 * data and the state of the back/close buttons. The back button, back key and slide-to-close all
 * check the WebView history through canGoBackByWebView, which skips the bundled error page and a
 * leading blank or redirect entry. Each exit ends in targetActivity and then quitActivity, which
 * clears any pending envelope state.
 */
package com.tencent.reading.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.config.WelfareConfig;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.loading.ProgressBarLoadingMgr;
import com.tencent.reading.report.boss.BossReporter.ReportCallback;
import com.tencent.reading.share.image.ShareImageHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.ui.view.WebBarView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.titlebar.TitleBarHelper;
import com.tencent.reading.utils.toast.TipsToaster;
import com.tencent.reading.webview.jsapi.NewsWebBrowserActivityInterface;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.utils.WebViewReportUtil;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class NewsWebBrowserActivity extends AsyncWebviewBaseActivity implements ReportCallback, TitleBar.OnTitleBarListener {

    /**
     * Values stored in mTitleRightBtnType; the right title button click and onProgressChanged
     * compare against TYPE_REFRESH to choose between reloading the page and the share flow.
     */
    public static final String TYPE_REFRESH = "1";
    public static final String TYPE_SHARE = "0";
    protected String mClickPosition;
    // 分享和刷新按钮的类型(刷新 或 分享更多)
    protected String mTitleRightBtnType = TYPE_SHARE;
    protected String mTitleText;
    /**
     * -1 means nothing to clear; quitActivity clears the matching WelfareConfig entry for 0 or 1
     * and then resets this to -1, so a second quit does not clear it again.
     */
    protected int mEnvelopType = -1;
    // 网页重定向
    protected ArrayList<String> mUrls_302 = new ArrayList<String>();
    /**
     * Only one of three conditions in isEnableShowBigImg; the item must also exist and ask for big
     * images.
     */
    protected boolean enableShowBigImg = true;
    /**
     * 是否隐藏进度圈
     */
    protected boolean mHideProgressBar;
    /**
     * 是否隐藏图标布局
     */
    protected boolean mHideImgIconLayout;
    /**
     * 是否隐藏titlebar
     */
    protected boolean mHideTitleBar;

    protected boolean mShowWritingComment = false; // 是否显示评论框
    protected boolean mIsFromEnvelope;
    protected boolean mHideWebToolBar = true; // 是否隐藏WebToolbar
    protected boolean isTencentSite = true;
    protected boolean isBackToMain = false; //返回时是否回到首页
    protected boolean enableJs = true;
    // 是否按下过返回键
    protected boolean hasClickBackBtn;
    protected ScriptInterface mScriptInterface;
    protected TitleBar mTitleBar;
    protected BaseWebChromeClient mWebViewChromeClient;
    protected BaseWebViewClient mWebViewClient;
    protected boolean mShareSupported;
    protected ProgressBarLoadingMgr mProgressBarLoadingMgr;
    // 评论输入框
    private WritingCommentView mWritingCommentView;
    private WebBarView mWebBarView;
    private InputMethodEventView mKeyboardEventView;
    /**
     * Stays true for 50 ms after the keyboard closes, and while true onBackPressed ignores a back
     * press that would otherwise close the page.
     */
    private boolean isInputMethodOpen = false;
    // 获取web自身的标题
    protected boolean isUseReceivedTitle = false;
    //加载失败
    protected boolean mHasError = false;
    /**
     * Lets onKeyUp ignore a key-up whose key-down this activity never received.
     */
    private boolean bhasKeyDown;

    /**
     * Start and finish times are each set only while still zero, so only the first page start and
     * first real page finish are timed and reported.
     */
    protected WebViewReportUtil.ReportData mReportData = new WebViewReportUtil.ReportData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AccountManager.getInstance().getUserInfo().isAvailable()) {
            AccountManager.getInstance().getUserInfo().createCookieStrForWebView();
        }
        setContentView(R.layout.activity_news_web_browser_layout);
        // Must come before initView and initWebviewData, because those read the flags, the title
        // and mUrl set here.
        getIntentData();
        initView();
        // Cookie preparation and the setWebParams hook run only when isTencentSite is true, which
        // is its default.
        if (isTencentSite) {
            prepareCookie();
            setWebParams();
        }
        initListener();
        // Runs last because it starts loading the page, and the page callbacks use the views and
        // listeners set up above.
        initWebviewData();
    }

    protected void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // When the extras carry an Item, its URL is used below and the plain URL extra is
                // ignored.
                mItem = (Item) b.getParcelable("com.tencent.reading.detail");
                mChlid = b.getString("com.tencent_news_detail_chlid");
                mTitleText = b.getString("com.tencent.reading.newsdetail");
                mClickPosition = b.getString("com.tencent_news_list_item");

                // Share defaults to on when the extra is absent.
                mShareSupported = b.getBoolean("is_share_support", true);
            }
            mSchemeFrom = intent.getStringExtra("scheme_from");
            mIsFromEnvelope = intent.getBooleanExtra("is_from_envelope", false);
            mHideProgressBar = intent.getBooleanExtra("is_hide_progress_bar", false);
            mHideImgIconLayout = intent.getBooleanExtra("is_hide_img_icon_layout", false);
            mHideTitleBar = intent.getBooleanExtra("is_hide_title_bar", false);
            // A missing or empty title is replaced by a fixed default string.
            if (TextUtils.isEmpty(mTitleText)) {
                mTitleText = "\u5929\u5929\u5feb\u62a5";
            }
            if (mItem != null) {
                mUrl = mItem.getUrl();
            } else {
                mUrl = intent.getStringExtra("com.tencent.reading.url");
            }
            mShowWritingComment = intent.getBooleanExtra("is_show_writing_comment", false);
            mHideWebToolBar = intent.getBooleanExtra(
                    "com.tencent.reading.webbrowser.toolbar", true);
            isBackToMain = intent.getBooleanExtra("com.tencent.reading.webbrowser.back_to_main", false);
            mEnvelopType = intent.getIntExtra("welfare_h5_type", -1);
        }
    }

    protected void initView() {

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        mWebView = (WebView) findViewById(R.id.webview);
        ProgressBarLoadingMgr.Views views = new ProgressBarLoadingMgr.Views();
        views.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        views.loadingBgView = (FrameLayout) findViewById(R.id.loading_bg_view);
        views.errorStub = (ViewStub) findViewById(R.id.errorLayoutStub);
        mProgressBarLoadingMgr = new ProgressBarLoadingMgr(views);
        // The same flag is also checked in onProgressChanged, which then leaves the loading icon
        // alone.
        mProgressBarLoadingMgr.setImgIconLayoutHidden(mHideImgIconLayout);

        mKeyboardEventView = (InputMethodEventView) findViewById(R.id.chat_keyboardevent);

        if (mHideProgressBar) {
            mProgressBarLoadingMgr.hideProgressBar();
        }
        if (mHideImgIconLayout) {
            mProgressBarLoadingMgr.hideLoading();
        }

        mWebBarView = (WebBarView) findViewById(R.id.web_bar);
        if (!mHideWebToolBar) {
            mWebBarView.setVisibility(View.VISIBLE);
        } else {
            mWebBarView.setVisibility(View.GONE);
        }
        // Both buttons start disabled; onPageFinished turns them on once the WebView has back or
        // forward history.
        mWebBarView.setBtnBackEnable(false);
        mWebBarView.setBtnForwardEnable(false);

        if (shouldShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        TitleBarHelper.init(mTitleBar, this, 0);
        // showTitle is true unless overridden; otherwise the title stays blank until
        // onReceivedTitle sets one.
        if (showTitle()) {
            setWebBrowserTitle(mTitleText);
        } else {
            setWebBrowserTitle("");
        }

        if (mShareSupported) {
            mTitleBar.showShareButton();
        } else {
            mTitleBar.hideShareButton();
        }

        initWritingCommentView();
    }

    private void initWritingCommentView() {
        mWritingCommentView = (WritingCommentView) findViewById(R.id.writing_comment_view);
        // When the comment box is not wanted it is hidden and never bound to the item.
        if (!mShowWritingComment) {
            hideWritingCommentView();
            return;
        }

        mWritingCommentView.setItem(mChlid, mItem);
        mWritingCommentView.setCommentEnabled(true);
        mWritingCommentView.setShowFavorAndShare(false);
        mWritingCommentView.setCanChangeWithCommentAndDetail(false);
        mWritingCommentView.refreshView();

        showWritingCommentView();
    }

    @Override
    protected void onResume() {
        // The WebView and the script interface are resumed before super.onResume, while onPause
        // pauses the WebView after super.onPause.
        if (mWebView != null) {
            mWebView.onResume();
        }
        if (mScriptInterface != null) {
            mScriptInterface.resume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    protected void initListener() {

        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Marks that the user used back, so the next onPageFinished shows the back button.
                hasClickBackBtn = true;
                onBackPressed();
            }
        });

        mTitleBar.setOnSecondLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                targetActivity();
            }
        });

        mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 1 刷新， 0 分享
                if (TYPE_REFRESH.equals(mTitleRightBtnType)) {
                    refresh();
                } else {
                    // The share manager is given this activity and the current item before the
                    // share list opens.
                    getShareManager().setContext(NewsWebBrowserActivity.this, mItem);
                    getShareManager().showShareList(NewsWebBrowserActivity.this, 101);
                }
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
                // Reloads whatever URL the web client reports as current, and only when the
                // network is up; offline the tap does nothing.
                if (mWebView != null
                        && NetStatusReceiver.isNetworkAvailable()) {
                    mWebView.loadUrl(mWebViewClient.getCurrUrl());
                }
            }
        });

        mKeyboardEventView.setInputMethodChangeListener(new InputMethodEventView.InputMethodChangeListener() {

            @Override
            public void onInputMethodOpen(int keyboardHeight) {
                isInputMethodOpen = true;
            }

            @Override
            public void onInputMethodClose() {
                // The open flag is cleared 50 ms late, so a back press that arrives together with
                // the keyboard closing does not close the page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInputMethodOpen = false;
                    }
                }, 50);
            }
        });

        mProgressBarLoadingMgr.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                retryData();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebviewData() {
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(enableJs);
        // Network images stay blocked until onPageFinished unblocks them.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Keeps the WebView's own user agent and appends the app's suffix after a space.
        mWebView.getSettings().setUserAgentString(
                mWebView.getSettings().getUserAgentString() + " " + AppConfig.USER_AGENT);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 是否能访问数据库存储
        mWebView.getSettings().setDatabaseEnabled(true);
        // 是否能访问地理位置
        mWebView.getSettings().setGeolocationEnabled(true);

        // 低版本系统需指定数据库路径
        if (Build.VERSION.SDK_INT < 19) {
            String databasePath = mWebView.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
            mWebView.getSettings().setDatabasePath(databasePath);
        }

        // The script interface has to exist before the chrome and web clients are built, because
        // both receive it in their constructors.
        mScriptInterface = getScriptInterface();
        mScriptInterface.setShareManager(getShareManager());
        mScriptInterface.setData(mItem, mChlid);
        mWebViewChromeClient = getWebChromeClient();
        mWebViewChromeClient.setUploadInfoSetter(new BaseWebChromeClient.WebChromeUploadInfoSetter() {
            @Override
            public void onGetUploadMsg(ValueCallback<Uri> uploadMsg) {
                // Keeps the file-chooser callback the chrome client hands over, in the inherited
                // mUploadMsg field.
                mUploadMsg = uploadMsg;
            }
        });
        mWebView.setWebChromeClient(mWebViewChromeClient);
        mWebViewClient = new CustomWebViewClient(mScriptInterface, mItem, this);
        mWebView.setWebViewClient(mWebViewClient);

        // On platform levels below 17 the three named JavaScript interfaces are removed from the
        // WebView.
        if (Build.VERSION.SDK_INT < 17) {
            fixWebView();
        }

        // The report data gets its URL before loading starts, so the timing and error reports from
        // the clients refer to it.
        mReportData.mUrl = mUrl;
        startLoadUrl();
    }

    /**
     * Overridable factory; the default builds the chrome client from the already created
     * mScriptInterface.
     */
    protected BaseWebChromeClient getWebChromeClient() {
        return new CustomChromeClient(mScriptInterface, this);
    }

    /**
     * Overridable factory bound to this activity and the WebView found in initView.
     */
    protected ScriptInterface getScriptInterface() {
        return new NewsWebBrowserActivityInterface(this, mWebView);
    }

    protected void startLoadUrl() {
        // Without a network the URL is never loaded; a toast appears and the error layout replaces
        // the WebView.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            TipsToaster.getInstance().show(getResources()
                    .getString(R.string.string_http_data_nonet));
            loadError();
        } else {
            // On level 19 about:blank is loaded first; onPageFinished ignores that URL and
            // canGoBackByWebView blocks going back onto it when it sits at history index 0.
            if (Build.VERSION.SDK_INT == 19) {
                mWebView.loadUrl("about:blank");
            }
            mWebView.loadUrl(mUrl);
            if (null != mProgressBarLoadingMgr && !mHideProgressBar) {
                mProgressBarLoadingMgr.showLoading();
            }
        }
    }

    protected void retryData() {
        // Loads again, resets the error flag and clears the WebView's back/forward history.
        startLoadUrl();
        mHasError = false;
        mWebView.clearHistory();
    }

    private void loadError() {
        // Posted to the UI thread. The null checks cover a post that runs after onDestroy has set
        // both fields to null.
        Application.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (null == mWebView || null == mProgressBarLoadingMgr) {
                    return;
                }
                mWebView.setVisibility(View.GONE);
                mProgressBarLoadingMgr.showError();
            }
        });
    }

    /**
     * Removes three named JavaScript interfaces from the WebView; initWebviewData calls this only
     * below level 17.
     */
    private void fixWebView() {
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void prepareCookie() {
        // Any Exception or Error from building the cookie string is swallowed, so a failure here
        // never stops onCreate.
        try {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            }
        } catch (Exception ignore) {
        } catch (Error ignore) {
        }
    }

    private boolean shouldShowTitleBar() {
        return !mHideTitleBar;
    }

    // 关闭页面
    @Override
    public void closeWindow() {
        targetActivity();
    }

    // 禁用分享按钮
    @Override
    public void disableShareBtn() {
        // Besides hiding the button, clearing this flag stops onProgressChanged from rebuilding
        // share data and sending the read broadcast.
        mShareSupported = false;
        if (null != mTitleBar) {
            mTitleBar.hideShareButton();
        }
    }

    // 开启分享按钮
    @Override
    public void openShareBtn() {
        mShareSupported = true;
        if (null != mTitleBar) {
            mTitleBar.showShareButton();
        }
    }

    /**
     * Called from onProgressChanged when the page reaches 100% and the right button is in share
     * mode; with no item, share is turned off instead.
     */
    private void shareNewsData() {
        if (null == mItem) {
            disableShareBtn();
            return;
        }

        mTitleBar.getRightBtn().setEnabled(true);
        openShareBtn();

        getShareManager().setParams("", null, mItem, mChlid);

        String[] shareUrls = null;
        if (mItem.getShareImg().toLowerCase(Locale.US).startsWith("http")) {
            shareUrls = new String[]{mItem.getShareImg()};
        } else if (null != mItem.getThumbnails_qqnews() && mItem.getThumbnails_qqnews().length > 0) {
            shareUrls = ShareImageHelper.getShareImageUrls(mItem, null);
        } else {
            shareUrls = new String[]{};
        }

        // The same URL array is given to both setters.
        getShareManager().setImageWeiBoQZoneUrls(shareUrls);
        getShareManager().setImageWeiXinQQUrls(shareUrls);
    }

    /**
     * 点击量监测,发送广播
     */
    private void sendBroadCastforRead() {
        // Without an item there is no id to report, so nothing is sent.
        if (null == mItem) {
            return;
        }
        BroadcastHelper.sendReadBroadcast(getIntent(), mChlid, mItem.getId());
    }

    public void setWebBrowserTitle(String title) {
        if (mTitleBar != null) {
            // Null or empty titles both become an empty title text; nothing happens if the title
            // bar is absent.
            if (!StringUtils.isEmpty((CharSequence) title)) {
                mTitleBar.setTitleText(title);
            } else {
                mTitleBar.setTitleText("");
            }
        }
    }

    /**
     * 页面加载完成之后的操作
     */
    protected void loadComplete() {
        if (mProgressBarLoadingMgr != null) {
            // Passes the error flag set by onReceivedError, so the loading manager knows whether
            // the load failed.
            mProgressBarLoadingMgr.onLoadComplete(mHasError);
        }
    }

    public boolean isEnableShowBigImg() {
        // All three must hold: the local switch, an item, and the item's big-image flag equal to
        // "1".
        return enableShowBigImg && null != mItem && "1".equals(mItem.getOpenBigImage());
    }

    public void setEnableShowBigImg(boolean enableShowBigImg) {
        this.enableShowBigImg = enableShowBigImg;
    }

    private void addImageClickListner() {
        // Reads the script from the app's assets and runs it in the current page through a
        // javascript: URL.
        String script = FileUtils.readAsset("js/browserImageClick.js");
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + script);
        }
    }

    public void showWritingCommentView() {
        if (mWritingCommentView != null) {
            mWritingCommentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWritingCommentView() {
        if (mWritingCommentView != null) {
            mWritingCommentView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置自动播放
     *
     * @param allow 如果为true，则可以自动播放；若为false，则只能手动触发播放。
     */
    public void enableAutoPlay(boolean allow) {
        if (mWebView == null) {
            return;
        }
        // Below level 17 the setting is not applied and the call does nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            if (allow) {
                mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } else {
                mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }
    }

    public void setOrientationEnable(final int orientation) {
        Application.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread. A value of 1 lets the user's rotation apply; any other
                // value sets the orientation DisplayUtils.getScreenOrientation returns.
                if (orientation == 1) {
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    setRequestedOrientation(
                            DisplayUtils.getScreenOrientation());
                }
            }
        });

    }

    public void refresh() {
        if (mWebView != null
                && NetStatusReceiver.isNetworkAvailable()) {
            // When the bundled error page is showing, the original mUrl is loaded again and
            // history cleared instead of reloading the error page; offline, nothing happens.
            if ("file:///android_asset/error.html".equals(mWebView.getUrl())) {
                mWebView.loadUrl(mUrl);
                mWebView.clearHistory();
            } else {
                mWebView.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down inside a try so a failure there only prints a stack trace and
        // does not skip the cleanup below or super.onDestroy.
        preDestroy();
        try {
            if (null != mWebView) {
                reloadWebview();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getShareManager().clearWebBrowserData();
        if (mScriptInterface != null) {
            mScriptInterface.destroy();
        }
        mProgressBarLoadingMgr = null;
        if (mWebViewChromeClient != null) {
            mWebViewChromeClient.release();
        }
        super.onDestroy();
    }

    public void changeShareToRefresh(String shareIdsString) {

        // Input is a comma-separated id list; null or empty input leaves the right button
        // unchanged.
        if (null == shareIdsString || shareIdsString.length() == 0) {
            return;
        }

        String[] arraysString = shareIdsString.split(",");
        if (null == arraysString || arraysString.length == 0) {
            return;
        }

        List<String> ids = Arrays.asList(arraysString);
        if (null == ids || ids.size() == 0) {
            return;
        }

        // Ids to test against; the list counts as complete when it contains every one of these.
        List<String> checkArray = Arrays.asList(new String[]{"0", "1", "2", "3", "4", "5", "6", "8"});

        // Refresh mode needs no item, or an item with an empty id, plus either "all" or all of
        // checkArray; e.g. "all" with mItem null gives refresh, while "0,1" always goes to the
        // share branch.
        if ((mItem == null || "".equals(mItem.getId()))
                && (ids.contains("all") || ids.containsAll(checkArray))) {
            // The icon and button type are updated on the UI thread.
            Application.getInstance().runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    mTitleBar.setRightIconCode(R.string.icon_refresh);
                    mTitleRightBtnType = TYPE_REFRESH;
                }
            });
        } else {
            // The share manager is set up from the id list before the button switches to share
            // mode.
            getShareManager().initDataByJS(ids);
            Application.getInstance().runOnUIThread(new Runnable() {

                @Override
                public void run() {
                    mTitleBar.setRightIconCode(R.string.icon_more);
                    mTitleRightBtnType = TYPE_SHARE;
                }
            });
        }

    }

    /**
     * Decides whether back should step through WebView history rather than close the page;
     * onBackPressed and onKeyUp both rely on it, and onPageFinished uses it to choose between the
     * back and close buttons.
     */
    private boolean canGoBackByWebView() {
        if (mWebView != null && mWebView.canGoBack()) {
            // On the bundled error page this returns true; the callers then close the page instead
            // of going back.
            if ("file:///android_asset/error.html".equals(mWebView.getUrl())) {
                return true;
            }
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            if (backForwardList != null && backForwardList.getSize() > 1) {
                // 第一个页面是about:blank或重定向页面时不可以退回
                if (backForwardList.getCurrentIndex() == 1
                        && (mUrls_302.contains(backForwardList.getItemAtIndex(1).getUrl()) || "about:blank".equals(backForwardList.getItemAtIndex(0).getUrl()))) {
                    return false;
                    // 如果回退页面为error.html页面，可以回退两步不能回退一步
                } else if ("file:///android_asset/error.html".equals(backForwardList
                        .getItemAtIndex(backForwardList.getCurrentIndex() - 1)
                        .getUrl())) {
                    // E.g. history [A, error.html, B] at index 2: one step back would hit the
                    // error page, so the answer depends on whether two steps back are possible.
                    return mWebView.canGoBackOrForward(-2);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Jumps two entries when the previous entry is the bundled error page, e.g. [A, error.html, B]
     * at index 2 returns to A; otherwise it steps back once.
     */
    private void goBackByWebView() {
        WebBackForwardList backForwardList = mWebView.copyBackForwardList();
        int index = backForwardList != null ? backForwardList.getCurrentIndex() : 0;
        if (index > 0 && "file:///android_asset/error.html".equals(backForwardList
                .getItemAtIndex(index - 1).getUrl())) {
            mWebView.goBackOrForward(-2);
        } else {
            mWebView.goBack();
        }
    }

    /**
     * 点击返回按钮的操作
     */
    @Override
    public void onBackPressed() {
        // 如果webview显示为视频等自定义View，则点击返回按键后，返回普通网页
        if (mWebViewChromeClient != null && mWebViewChromeClient.hideCustomView()) {
            return;
        }

        if (canGoBackByWebView()) {
            if ("file:///android_asset/error.html".equals(mWebView.getUrl())) {
                // On the error page back closes the page instead of revisiting history.
                targetActivity();
            } else {
                goBackByWebView();
            }
        } else {
            if (isInputMethodOpen) {
                return;
            }
            targetActivity();
        }
    }

    // 最后退出方式，根据需求可重写父类的quitActivity方法
    protected void targetActivity() {
        // When back-to-main is requested, mSchemeFrom is cleared and the splash screen is started
        // before this activity quits.
        if (isBackToMain) {
            mSchemeFrom = "";
            SplashActivity.backToSplashActivity(this);
        }
        quitActivity();
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // The keyboard is hidden with the title bar's window token before the page is closed.
        Application.getInstance().hideSoftInputFromWindow(mTitleBar.getWindowToken());
        targetActivity();
    }

    @Override
    public void quitActivity() {
        // Only envelope types 0 and 1 have state to clear; any other value, including -1, goes
        // straight to super.quitActivity.
        switch (mEnvelopType) {
            case 0:
                WelfareConfig.getInstance().clearEnvelopeType0();
                mEnvelopType = -1;
                break;
            case 1:
                WelfareConfig.getInstance().clearEnvelopeType1();
                mEnvelopType = -1;
                break;
            default:
                break;
        }
        super.quitActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        bhasKeyDown = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key-up without a matching key-down here is consumed and ignored.
        if (!bhasKeyDown) {
            return true;
        }

        // 如果webview显示为自定义的View，则点击返回按钮后，返回普通网页
        if (mWebViewChromeClient.hideCustomView()) {
            bhasKeyDown = false;
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hasClickBackBtn = true;
            // The back key follows the same rules as onBackPressed but always consumes the event,
            // and it does not check the keyboard flag.
            if (canGoBackByWebView()) {
                if ("file:///android_asset/error.html".equals(mWebView.getUrl())) {
                    targetActivity();
                } else {
                    goBackByWebView();
                }
                bhasKeyDown = false;
                return true;
            } else {
                targetActivity();
                bhasKeyDown = false;
                return true;
            }
        } else {
            // Keys other than back reset the flag and are passed to the superclass.
            bhasKeyDown = false;
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public String getBossPageId() {
        return "999";
    }

    @Override
    public void reportSuccess(JSONObject response) {

    }

    /**
     * 让子类做一些私有化的配置
     */
    protected void setWebParams() {

    }

    /**
     * 是否显示标题
     */
    protected boolean showTitle() {
        // Read once in initView; returning false starts the title bar with an empty title.
        return true;
    }

    public class CustomWebViewClient extends BaseWebViewClient {

        public CustomWebViewClient(Object scriptInterface, Item item,
                                   Activity activity) {
            super(scriptInterface, item, activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (mReportData.mStartTime == 0) {
                mReportData.mStartTime = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // URLs the jsapi utility intercepts are consumed before any loading happens.
            if (jsapiUtil.intercept(url)) {
                return true;
            }
            // 用户点击的链接由webview自行加载
            WebView.HitTestResult result = webview.getHitTestResult();
            // When the hit-test result has a known type, the URL is loaded in this same WebView
            // and the default handling is skipped.
            if (result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                webview.loadUrl(url);
                return true;
            }
            // 记录重定向地址
            mUrls_302.add(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The blank page loaded first on level 19 must not count as the finished page for
            // timing or button updates.
            if ("about:blank".equals(url)) {
                return;
            }

            // The load time is reported only once, for the first real page.
            if (mReportData.mFinishTime == 0) {
                mReportData.mFinishTime = SystemClock.elapsedRealtime();
                WebViewReportUtil.reportUseTime(mReportData);
            }

            onWebLoaded();
            if (null != mWebView) {
                loadComplete();
                // Unblocks the images that initWebviewData blocked, and shows the WebView again if
                // loadError hid it.
                mWebView.getSettings().setBlockNetworkImage(false);
                mWebView.setVisibility(View.VISIBLE);
                if (hasClickBackBtn) {
                    mTitleBar.showBackButton();
                }
                if (isEnableShowBigImg()) {
                    addImageClickListner();
                }
                // A URL containing both "report" and "#feed_back" drops all earlier history.
                if (url.contains("report") && url.contains("#feed_back")) {
                    mWebView.clearHistory();
                }
                if (mWebView != null) {
                    // With usable back history the left button becomes a back button and the
                    // toolbar back is enabled; otherwise it becomes a close button.
                    if (canGoBackByWebView()) {
                        mWebBarView.setBtnBackEnable(true);
                        mTitleBar.showBackButton();
                        mTitleBar.setLeftBtnText(R.string.back);
                    } else {
                        mWebBarView.setBtnBackEnable(false);
                        mTitleBar.showCloseButton();
                    }
                    if (mWebView.canGoForward()) {
                        mWebBarView.setBtnForwardEnable(true);
                    } else {
                        mWebBarView.setBtnForwardEnable(false);
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The flag is read by loadComplete and reset only by retryData.
            mHasError = true;
            // Offline errors show the native error layout; other errors load the bundled error
            // page, which the back handling above then skips over.
            if (!NetStatusReceiver.isNetworkAvailable()) {
                // 先判断网络错误,再判断客户端错误
                loadError();
            } else if (mWebView != null) {
                mWebView.loadUrl("file:///android_asset/error.html");
            }
            WebViewReportUtil.reportPageError(mReportData, errorCode, description);
        }
    }

    protected class CustomChromeClient extends BaseWebChromeClient {

        public CustomChromeClient(Object scriptInterface, Activity activity) {
            super(scriptInterface, activity);
        }

        @Override
        public void onProgressChanged(WebView webview, int progress) {
            // 进度达到25%时隐藏加载图标
            if (!mHideImgIconLayout && progress >= 25 && mProgressBarLoadingMgr != null) {
                mProgressBarLoadingMgr.hideLoading();
            }
            // Runs on each progress callback at 100 while share is supported: share data is
            // rebuilt unless the button is in refresh mode, then the read broadcast is sent and
            // the WebView takes focus.
            if (mShareSupported && progress >= 100) {
                if (!TYPE_REFRESH.equals(mTitleRightBtnType)) {
                    shareNewsData();
                }
                sendBroadCastforRead();
                if (mWebView != null) {
                    mWebView.requestFocus();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the title bar text only when both flags are true;
            // isUseReceivedTitle defaults to false.
            if (isTencentSite && isUseReceivedTitle) {
                mTitleText = title;
                if (mTitleBar != null) {
                    mTitleBar.setTitleText(mTitleText);
                }
            }
        }
    }
}
