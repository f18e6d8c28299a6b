/*
 * Shows one URL in a WebView as a search-result page, shaped by intent extras such as title, zoom,
 * toolbar and back-to-main flags. onCreate runs in a fixed order: it prepares the login cookie,
 * reads the extras into fields, builds the views and WebView settings and starts the load, then
 * attaches the click listeners and web clients. The back key and the slide-to-finish gesture both
 * go through canGoBackByWebView and targetActivity. These either step back in WebView history or
 * leave the screen, first relaunching the splash screen when isBackToMain is set. mUrls_302 holds
 * redirect URLs that canGoBackByWebView checks against the first history entry.
 */
package com.tencent.reading.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.config.AppConstants;
import com.tencent.reading.login.manager.LoginManager;
import com.tencent.reading.login.model.UserInfo;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;

public class WebBrowserForSearchDetailActivity extends AsyncWebviewBaseActivity {
    ImageButton mBackBtn;
    private Button mBtnInput;
    private ViewGroup mCommentArea;
    private ViewGroup mContentArea;
    String mCurrUrl;
    ImageButton mForwardBtn;
    private InputMethodEventView mKeyboardEvent;
    private ImageView mLoadingIcon;
    RelativeLayout mLoadingLayout;
    private View mMask;
    /**
     * When true, initView turns on zoom controls, wide viewport and overview mode.
     */
    private boolean mOpenZoom;
    private ImageButton mRefreshBtn;
    TitleBar mTitleBar;
    private String mUrl;
    private RelativeLayout mWeb_tool_bar;
    View web_browser_mask_view;
    /**
     * Passed to setGestureQuit once the extras are read.
     */
    boolean mSLideLeftQuitDisabled;
    private String mTitleText;
    /**
     * While true, a back key with no usable history falls through to the superclass instead of
     * leaving.
     */
    boolean isInputMethodOpen;
    /**
     * Makes exit relaunch the splash screen and relabels the title bar's left button as close.
     */
    private boolean isBackToMain;
    /**
     * The constructor default of true only holds when there is no intent, because getIntentData
     * reads this extra with a default of false.
     */
    private boolean mHideWebToolBar;
    private boolean mHideTitleBar;
    /**
     * URLs treated as redirects; an entry here at history index 0 stops going back to it.
     */
    private ArrayList<String> mUrls_302;

    /**
     * Defaults for when getIntentData finds no intent; otherwise most of these are overwritten
     * from the extras.
     */
    public WebBrowserForSearchDetailActivity() {
        mSLideLeftQuitDisabled = false;
        mTitleText = "搜索结果";
        isInputMethodOpen = false;
        isBackToMain = false;
        mHideWebToolBar = true;
        mHideTitleBar = false;
        mUrls_302 = new ArrayList();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cookie string is built here only when the user is available, then prepareCookie
        // builds it again with a null check.
        if (LoginManager.getInstance().getUserInfo().isAvailable()) {
            LoginManager.getInstance().getUserInfo().createCookieStrForWebView();
        }
        setContentView((int) R.layout.web_browser_layout);
        prepareCookie();
        getIntentData();
        initView();
        initListener();
    }

    /**
     * Any Error or Exception from the login manager is swallowed, so a cookie failure does not
     * stop the page from opening.
     */
    private void prepareCookie() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isAvailable()) {
                userInfo.createCookieStrForWebView();
            }
        } catch (Error e) {
        } catch (Exception e2) {
        }
    }

    /**
     * Extras are read only when an intent exists, and getExtras is then used directly for url and
     * title.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            this.mUrl = extras.getString("url");
            this.mSchemeFrom = extras.getString("scheme_from");
            this.mOpenZoom = intent.getBooleanExtra("web_open_zoom", false);
            this.mSLideLeftQuitDisabled = intent.getBooleanExtra("web_browser_disable_left_slide", false);
            this.isBackToMain = intent.getBooleanExtra("com.tencent.reading.webbrowser.back_to_main", false);
            this.mHideWebToolBar = intent.getBooleanExtra("com.tencent.reading.webbrowser.toolbar", false);
            this.mHideTitleBar = intent.getBooleanExtra("web_browser_hide_title_bar", false);
            this.mTitleText = extras.getString("title");
            // A missing or empty title extra falls back to the default search-result text.
            if (TextUtils.isEmpty(this.mTitleText)) {
                this.mTitleText = "搜索结果";
            }
            setGestureQuit(this.mSLideLeftQuitDisabled);
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled" })
    private void initView() {
        this.mKeyboardEvent = (InputMethodEventView) findViewById(R.id.chat_keyboardevent);
        this.mLoadingIcon = (ImageView) findViewById(R.id.webbrowser_loading_icon);
        this.mTitleBar = (TitleBar) findViewById(R.id.web_detail_title_bar);
        this.mLoadingLayout = (RelativeLayout) findViewById(R.id.web_detail_loading);
        this.mContentArea = (ViewGroup) findViewById(R.id.content_area);
        this.mCommentArea = (ViewGroup) findViewById(R.id.writing_comment);
        this.mWebView = (WebView) findViewById(R.id.web_detail_webview);
        this.mWeb_tool_bar = (RelativeLayout) findViewById(R.id.web_tool_bar);
        this.mBackBtn = (ImageButton) findViewById(R.id.web_back_btn);
        this.mForwardBtn = (ImageButton) findViewById(R.id.web_forward_btn);
        this.mRefreshBtn = (ImageButton) findViewById(R.id.web_refresh_btn);
        this.mBtnInput = (Button) findViewById(R.id.btn_input);
        this.mMask = findViewById(R.id.mask_view);
        this.web_browser_mask_view = findViewById(R.id.web_browser_mask_view);
        this.mWebView.getSettings().setSavePassword(false);
        this.mWebView.getSettings().setDomStorageEnabled(true);
        // JavaScript, DOM storage and databases are on, because the search pages run scripts that
        // keep state in the browser.
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        // Network images are blocked from loading under these settings.
        this.mWebView.getSettings().setBlockNetworkImage(true);
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Appends the app suffix to the stock user agent so pages can recognise the in-app
        // browser.
        this.mWebView.getSettings().setUserAgentString(this.mWebView.getSettings().getUserAgentString() + " " + AppConstants.USER_AGENT_SUFFIX);
        this.mWebView.getSettings().setDatabaseEnabled(true);
        // Below API 19 the database path is set explicitly to the app's private "databases"
        // directory.
        if (Build.VERSION.SDK_INT < 19) {
            this.mWebView.getSettings().setDatabasePath(this.mWebView.getContext().getDir("databases", 0).getPath());
        }
        if (this.mOpenZoom) {
            this.mWebView.getSettings().setSupportZoom(true);
            this.mWebView.getSettings().setBuiltInZoomControls(true);
            this.mWebView.getSettings().setUseWideViewPort(true);
            this.mWebView.getSettings().setLoadWithOverviewMode(true);
        }
        // 0 is WebView's SCROLLBARS_INSIDE_OVERLAY style.
        this.mWebView.setScrollBarStyle(0);
        if (this.mHideWebToolBar) {
            // 8 is View.GONE, which removes the back/forward/refresh toolbar from the layout.
            this.mWeb_tool_bar.setVisibility(8);
        }
        this.mTitleBar.setTitleText(this.mTitleText);
        if (this.isBackToMain) {
            this.mTitleBar.enableBackToMain();
            this.mTitleBar.setLeftBtnText((int) R.string.close);
        }
        // Both history buttons start disabled because a fresh WebView has nothing to go back or
        // forward to.
        this.mBackBtn.setEnabled(false);
        this.mForwardBtn.setEnabled(false);
        // Covers API 11 through 16 inclusive, where removeJavascriptInterface exists and those
        // interfaces are present.
        if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
            fixWebView();
        }
        // The load starts here, before initListener attaches the Chrome and WebView clients in
        // onCreate.
        this.mWebView.loadUrl(this.mUrl);
    }

    // Removes the JavaScript interfaces the system WebView exposes on these API levels.
    @TargetApi(11)
    private void fixWebView() {
        this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.mWebView.removeJavascriptInterface("accessibility");
        this.mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Forwarding the lifecycle lets the WebView pause and resume its own work along with the
     * activity.
     */
    protected void onResume() {
        super.onResume();
        if (this.mWebView != null) {
            this.mWebView.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.mWebView != null) {
            this.mWebView.onPause();
        }
    }

    /**
     * The WebView is detached from its parent before destroy and then nulled. Later null checks in
     * onResume, onPause and canGoBackByWebView then skip it, and any exception during teardown is
     * ignored.
     */
    protected void onDestroy() {
        preDestroy();
        try {
            if (this.mWebView != null) {
                this.mContentArea.removeView(this.mWebView);
                this.mWebView.removeAllViews();
                this.mWebView.destroy();
                this.mWebView = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Each listener gets this activity so it can call back into fields such as mWebView and the
     * navigation helpers.
     */
    private void initListener() {
        this.mBackBtn.setOnClickListener(new SearchBackClickListener(this));
        this.mTitleBar.setOnRightBtnClickListener(new SearchRightBtnClickListener(this));
        this.mForwardBtn.setOnClickListener(new SearchForwardClickListener(this));
        this.mRefreshBtn.setOnClickListener(new SearchRefreshClickListener(this));
        this.mTitleBar.setOnLeftBtnClickListener(new SearchLeftBtnClickListener(this));
        this.mTitleBar.setOnTitleClickListener(new SearchTitleClickListener(this));
        if (this.mWebView != null) {
            this.mWebView.setWebChromeClient(new SearchChromeClient(this));
            this.mWebView.setWebViewClient(new SearchWebViewClient(this));
        }
        this.mKeyboardEvent.setInputMethodChangeListener(new SearchInputMethodListener(this));
    }

    /**
     * Key code 4 is BACK. With history and the current page being the local error page, the
     * activity leaves instead of going back to the failed page. Without history and with the
     * keyboard closed, it also leaves. In every other back case with history it goes back, and
     * with the keyboard open it defers to super.
     */
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        boolean z = true;
        if (i == 4) {
            if (canGoBackByWebView()) {
                if ("file:///android_asset/error.html".equals(this.mWebView.getUrl())) {
                    targetActivity();
                    return z;
                }
                this.mWebView.goBack();
                return z;
            } else if (!this.isInputMethodOpen) {
                targetActivity();
                return z;
            }
        }
        z = super.onKeyUp(i, keyEvent);
        return z;
    }

    // Going back is skipped when the only earlier history entry is a recorded redirect.
    final boolean canGoBackByWebView() {
        boolean z = false;
        if (!(this.mWebView == null || !this.mWebView.canGoBack())) {
            WebBackForwardList copyBackForwardList = this.mWebView.copyBackForwardList();
            if (!(copyBackForwardList == null || copyBackForwardList.getSize() <= 1 || (copyBackForwardList.getCurrentIndex() == 1 && this.mUrls_302.contains(copyBackForwardList.getItemAtIndex(0).getUrl())))) {
                z = true;
            }
        }
        return z;
    }

    /**
     * mSchemeFrom is cleared before relaunching the splash screen; quitActivity runs whether or
     * not that happens.
     */
    final void targetActivity() {
        if (this.isBackToMain) {
            this.mSchemeFrom = "";
            SplashActivity.launch(this);
        }
        quitActivity();
    }

    /**
     * The keyboard is hidden through the title bar's window token before the activity exits.
     */
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        Application.getInstance().hideInputMethod(this.mTitleBar.getWindowToken());
        targetActivity();
    }

    /**
     * Re-applies each themed drawable and colour after the base theme, with 5 dp horizontal
     * padding on the input button.
     */
    public void applyTheme() {
        super.applyTheme();
        this.mWeb_tool_bar.setBackgroundResource(R.drawable.comment_list_title_bg);
        this.mBackBtn.setImageResource(R.drawable.web_back_btn);
        this.mForwardBtn.setImageResource(R.drawable.web_forward_btn);
        this.mRefreshBtn.setImageResource(R.drawable.web_refresh_btn);
        this.web_browser_mask_view.setBackgroundColor(getResources().getColor(R.color.mask_webview_color));
        this.mMask.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
        this.mLoadingLayout.setBackgroundColor(getResources().getColor(R.color.view_bg_color));
        this.mLoadingIcon.setImageResource(R.drawable.default_big_logo);
        this.mBtnInput.setBackgroundResource(R.drawable.global_input_top);
        this.mBtnInput.setTextColor(getResources().getColor(R.color.writing_comment_hit_color));
        this.mBtnInput.setPadding(ScreenUtils.dipToPx(5), 0, ScreenUtils.dipToPx(5), 0);
    }

    /**
     * Only the url extra is passed, so the new instance gets the default title, a visible toolbar
     * and all flags false.
     */
    private void startUrlActivity(String str, boolean z) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        intent.putExtras(bundle);
        intent.setClass(this, WebBrowserForSearchDetailActivity.class);
        startActivity(intent);
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * The title bar is released on every stop, not only on destroy.
     */
    protected void onStop() {
        super.onStop();
        if (this.mTitleBar != null) {
            this.mTitleBar.release();
        }
    }
}
