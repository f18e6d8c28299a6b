package com.tencent.intervideo.nowproxy.answer.Web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.intervideo.nowproxy.ResIds;
import com.tencent.intervideo.nowproxy.answer.account.AccountApi;
import com.tencent.intervideo.nowproxy.answer.account.AccountInfo;
import com.tencent.intervideo.nowproxy.answer.account.LoginParams;
import com.tencent.intervideo.nowproxy.login.LoginData;
import com.tencent.intervideo.nowproxy.login.LoginType;
import com.tencent.intervideo.nowproxy.proxyinner.util.AppHelper;
import com.tencent.intervideo.nowproxy.proxyinner.util.IntentBuilder;
import com.tencent.intervideo.nowproxy.proxyinner.util.PackageHelper;
import com.tencent.proxyinner.log.XLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends Activity {
    public WebView mWebView;
    private RelativeLayout titleBar;
    TextView titleView;
    ImageView backButton;
    /**
     * Counter for ids given to views built in code. It starts at 1 and is incremented after each
     * use, so the title text gets id 1 and the back button id 2.
     */
    private int nextViewId = 1;
    /**
     * Read from the "appId" extra and later parsed as a decimal integer in loadAccountPage.
     */
    private String appId;
    /**
     * The page URL from the intent. It is also the reference host for isPageFromBaseOrigin, so the
     * gated bridge actions only run for pages on this same host.
     */
    private String url;
    /**
     * Filled by applyLoginData and reused by every account request, including retries and reloads
     * after a login broadcast.
     */
    private LoginParams loginParams = new LoginParams();
    private View networkErrorView;
    private FrameLayout webContainer;
    private int clientType;
    private Handler mainHandler;
    /**
     * Name of the JavaScript function the page registered through event/addEventListener. While it
     * is empty, no visibility events are sent.
     */
    private String visibilityCallback;
    /**
     * Last foreground state seen by onStart/onStop. Events go to the page only when it changes.
     */
    boolean inForeground = false;
    /**
     * Consecutive failed account requests already retried. It is reset to 0 on success and when
     * the retries give up.
     */
    private volatile int retryCount = 0;
    private final int maxRetryCount = 3;

    /**
     * Receives fresh login data, for example after a failed request with error code 2 asked for
     * it. It is registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginData loginData;
            try{
                // A missing extra yields null and is ignored. A value of another type throws and
                // is only logged.
                loginData = (LoginData)intent.getSerializableExtra("logindata");
                if (loginData != null) {
                    applyLoginData(loginData);
                    // Reuses appId, clientType and url from onCreate. A null appId makes parseInt
                    // throw NumberFormatException, which the catch below logs.
                    loadAccountPage(appId, clientType, url);
                }
            }catch(Exception e){
                XLog.e("BaseWebActivity", "loginData empty. exception=" + e.getMessage());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist first: mWebView and networkErrorView are used by every load path below.
        initViews();
        // Delivery is limited to broadcasters holding the permission named from the package name
        // plus a fixed suffix.
        registerReceiver(loginReceiver, new IntentFilter("action.now.logindata.ready"), getPackageName() + ".permisson.ACTION", null);
        // Handler on the main looper, used by the account callbacks to move view and cookie work
        // onto the UI thread.
        mainHandler = new Handler(getMainLooper());
        url = getIntent().getStringExtra("url");
        XLog.e("BaseWebActivity", "onCreate url =" + url);
        LoginData loginData;
        try{
            // A missing extra gives null. A value of another type throws and is treated the same
            // as no login.
            loginData = (LoginData) getIntent().getSerializableExtra("logindata");
        }catch(Exception e){
            loginData = null;
            XLog.e("BaseWebActivity", "loginData为空！e=" + e.getMessage());

        }
        appId = getIntent().getStringExtra("appId");
        clientType = getIntent().getIntExtra("clientType", 0);
        // Without login data the page loads at once, with no account cookies. With login data but
        // an empty appId, nothing is loaded at all.
        if(loginData == null) {
            mWebView.loadUrl(url);
        }else{
            applyLoginData(loginData);


            Log.e("BaseWebActivity", "mAppId=" + appId + ", clienttype=" + clientType);
            if (!TextUtils.isEmpty(appId)) {
                loadAccountPage(appId, clientType, url);
            }
        }
    }

    /**
     * Copies login data into the shared loginParams and maps the login type to a numeric code:
     * CUSTOM 4, QQ and WTLOGIN 0, WX 1, TOURIST 2. Any other type keeps the code already held.
     */
    private void applyLoginData(LoginData loginData){
        loginParams.appId = loginData.getLoginAppid();

        LoginType type = loginData.getLoginType();
        if(type == LoginType.CUSTOM){
            loginParams.loginType = 4;
        }else if(type == LoginType.QQ){
            loginParams.loginType = 0;
        }else if(type == LoginType.WX){
            loginParams.loginType = 1;
        }else if(type == LoginType.WTLOGIN){
            loginParams.loginType = 0;
        }else if(type == LoginType.TOURIST){
            loginParams.loginType = 2;
        }

        loginParams.skey = loginData.getSkey();
        loginParams.userId = loginData.getUserId();
        // For code 4 the key bytes are decoded as text with the platform default charset.
        // Otherwise they become hex, e.g. {0x0A, 0xFF} gives "0aff", and a null or empty key gives
        // null.
        if(loginParams.loginType == 4){
            loginParams.key = new String(loginData.getKey());
        }else {
            loginParams.key = bytesToHexString(loginData.getKey());
        }
    }

    /**
     * Hides the error view, shows the loading indicator and requests account data with
     * loginParams. Success writes cookies and loads targetUrl. Failures call this method again
     * until the retry limit, then show an error view whose click restarts the whole sequence.
     */
    private void loadAccountPage(final String id, final int type,final String targetUrl) {
        networkErrorView.setVisibility(View.GONE);
        findViewById(ResIds.IdRes.ball_loading).setVisibility(View.VISIBLE);
        // id is parsed as decimal and multiplied by 16 before sending, e.g. "25" becomes 400. A
        // non-numeric id throws NumberFormatException.
        AccountApi.getInstance().requestAccount(Integer.parseInt(id) * 16, loginParams, new AccountApi.Callback() {
            @Override
            public void onSuccess(JSONObject account) {
                retryCount = 0;
                final AccountInfo accountInfo = new AccountInfo();
                // If a field is missing, the JSONException is printed and the later fields keep
                // their defaults. Cookies are still written and the page still loads.
                try {
                    long tinyid = account.getLong("tiny_id");
                    String a2=account.getString("a2");
                    long uid=account.getLong("uid");
                    accountInfo.a2=a2;
                    accountInfo.tinyId=tinyid;
                    accountInfo.appId=id;
                    accountInfo.clientType=String.valueOf(type);
                    accountInfo.uid = uid;
                    XLog.i("BaseWebActivity", "onAccountInfoRecv--uid="+uid+";uin_for_qq="+loginParams.userId);
                    XLog.i("BaseWebActivity", "tinyid="+accountInfo.tinyId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // View and cookie work is posted to the main looper, since this code does not show
                // which thread runs the callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cookies are written before loadUrl so the first page request already
                        // carries them.
                        setLoginCookies(accountInfo);

                        findViewById(ResIds.IdRes.ball_loading).setVisibility(View.GONE);
                        mWebView.loadUrl(targetUrl);
                    }
                });
            }

            @Override
            public void onError(final int i) {
                XLog.i("BaseWebActivity","errorType is: " + i);

                // Trace: failures at counts 0, 1 and 2 each retry, and at 3 the error view shows.
                // A lasting failure therefore makes four requests in all.
                if(retryCount < maxRetryCount){
                    Log.i("BaseWebActivity","retryCount is: " + retryCount);
                    retryCount++;
                    loadAccountPage(id,type,targetUrl);
                } else{
                    // Reset so that a tap on the error view gets a fresh set of three retries.
                    retryCount = 0;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(ResIds.IdRes.ball_loading).setVisibility(View.GONE);
                            TextView errorText = ((TextView)networkErrorView.findViewById(ResIds.IdRes.error_msg));
                            // Error code 2 gets the login prompt text. Any other code gets the
                            // network-error, tap-to-refresh text.
                            if(i == 2){
                                errorText.setText("请登录");
                            }else
                                errorText.setText("网络异常，请点击刷新");
                            networkErrorView.setVisibility(View.VISIBLE);
                            networkErrorView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadAccountPage(id,type,targetUrl);
                                }
                            });
                            // For code 2, a broadcast limited to this package asks for new login
                            // data. loginReceiver reloads the page once it arrives.
                            if(i == 2){
                                //通知login重新获取登录数据
                                Intent intent = new Intent("action.now.logindata.invalid");
                                intent.setPackage(BaseWebActivity.this.getPackageName());
                                BaseWebActivity.this.sendBroadcast(intent);
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView stays null when initTitleBar hid the bar, so titles are dropped then.
        if(titleView != null)
            titleView.setText(title);
    }

    /**
     * Shows full-screen content from the page in place of the WebView, in landscape, and restores
     * the previous state when it is hidden.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        /**
         * Orientation held before a custom view is shown, restored on hide.
         */
        private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time. A second one is declined at once through its own
            // callback, and the first stays in place.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            savedOrientation = getRequestedOrientation();
            //切换为横屏

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The WebView is hidden, not removed, so its page state is kept while the custom view
            // covers the container.
            mWebView.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // A hide with nothing shown, or a repeated hide, does nothing.
            if (customView == null) {
                return;
            }
            webContainer.removeView(customView);
            customView = null;
            mWebView.setVisibility(View.VISIBLE);
            setRequestedOrientation(savedOrientation);
            // The callback is told after the view is removed and the orientation restored. It is
            // then cleared so it fires only once.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // URL-like titles are not shown, so the bar keeps the last readable title.
            if(!title.startsWith("http://") && !title.startsWith("https://") && !title.startsWith("now.qq.com"))
                setTitle(title);
        }
    }

    private class JsWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response;
            response = super.shouldInterceptRequest(view, url);
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null and about: URLs stay with the WebView (false). Every other URL is taken over
            // here and returns true.
            Log.i("BaseWebActivity", "shouldOverrideUrlLoading url = " + url);
            if (url == null || url.startsWith("about:")) {
                return false;
            }
            if (url.startsWith("jsbridge://")) {
                Uri uri = Uri.parse(url);
                Map<String, String> params = new HashMap<>();
                if (uri != null) {
                    Set<String> names = uri.getQueryParameterNames();
                    for (String name : names) {
                        params.put(name, uri.getQueryParameter(name));
                    }
                }
                String cmd = uri.getAuthority();
                String action = uri.getPath();
                jsBridgeHandler.handle(cmd, action, params, uri);
            } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                // Web and file URLs are loaded again in this same WebView instead of being handed
                // to another app.
                mWebView.loadUrl(url);
            } else {
                try {
                    // Other schemes go to whatever app handles them, in a new task. If none exists
                    // the exception is printed and the page stays.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return true;

        }

        /**
         * This and the overrides below only defer to the WebViewClient defaults.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    /**
     * Configures the WebView before any load; initViews calls it. It returns early if the WebView
     * gives no settings object.
     */
    protected void initWebSettings() {
        WebSettings websettings = mWebView.getSettings();
        if (websettings == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            websettings.setPluginState(WebSettings.PluginState.ON);
        }

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);

        // Form data and passwords are not saved. JavaScript, DOM storage and the app cache are on,
        // and file access from pages is off.
        websettings.setSaveFormData(false);
        websettings.setSavePassword(false);
        websettings.setBuiltInZoomControls(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setAllowContentAccess(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setDomStorageEnabled(true);
        // App cache limit: 8 * 1024 * 1024 = 8,388,608 bytes.
        websettings.setAppCacheMaxSize(8 * 1024 * 1024);
        websettings.setAllowFileAccess(false);
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        websettings.setDisplayZoomControls(false);
        websettings.setAppCacheEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some insecure subresources, following the
            // platform's own rules.
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        websettings.setUserAgentString("");
        // The agent string is reset and then given an SDK suffix. The log line shows the final
        // value.
        websettings.setUserAgentString(websettings.getUserAgentString() + " NowOpenSdk/2001");
        Log.e("BaseWebActivity", "userAgent = " + websettings.getUserAgentString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels above 19, the back key walks WebView history first. At 19 and below, or
        // with no history, default handling closes the activity.
        if (Build.VERSION.SDK_INT > 19 && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
        {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes four session cookies (uid, client type, a2, tiny id) for each of two fixed HTTPS
     * hosts, so pages on either host see the same login. A null info writes nothing.
     */
    private void setLoginCookies(AccountInfo info) {
        if(info == null)
            return;
        synCookies(getApplicationContext(), "https://now.qq.com", "ilive_uin=" +  String.valueOf(info.uid));
        synCookies(getApplicationContext(), "https://now.qq.com", "__client_type=" + info.clientType);
        synCookies(getApplicationContext(), "https://now.qq.com", "ilive_a2=" + info.a2);
        synCookies(getApplicationContext(), "https://now.qq.com", "ilive_tinyid=" + String.valueOf(info.tinyId));

        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "ilive_uin=" +  String.valueOf(info.uid));
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "__client_type=" + info.clientType);
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "ilive_a2=" + info.a2);
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "ilive_tinyid=" + String.valueOf(info.tinyId));

        Log.e("BaseWebActivity","clienttype1=" + info.clientType);
    }
    /**
     * Sets one cookie per call. createInstance must run before CookieSyncManager.getInstance,
     * which otherwise throws. flush on API 21+ and sync persist the cookie.
     */
    public void synCookies(Context context, String url, String cookie) {

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Removes three JavaScript interface names that some platform WebView versions register on
     * their own, so page script does not see them. Below API 11 nothing is removed.
     */
    private void removeJsInterfaces() {
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Builds the view tree in code: a vertical white layout, a 49 dp title bar, and an inflated
     * container that fills the rest and holds the WebView and the error placeholder.
     */
    protected void initViews() {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        setContentView(linearLayout, layoutParams);

        titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.parseColor("#f7f7f7"));
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(49));
        linearLayout.addView(titleBar, layoutParams);

        this.initTitleBar();

        webContainer = (FrameLayout) LayoutInflater.from(this).inflate(ResIds.LayoutRes.answer_web_actvitiy, null);
        LinearLayout.LayoutParams paramContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.addView(webContainer, paramContainer);

        mWebView = (WebView) webContainer.findViewById(ResIds.IdRes.webview);
        networkErrorView = webContainer.findViewById(ResIds.IdRes.network_error_placeholder);

        this.initWebSettings();
        mWebView.setWebViewClient(new JsWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        // Runs after the clients and settings are in place, before any page is loaded.
        this.removeJsInterfaces();

    }

    /**
     * Reads the lowercase "appid" extra, a different key from the "appId" read in onCreate. When
     * it equals "1004" the bar is hidden and titleView and backButton stay null. Otherwise it adds
     * centered title text and a back arrow 15 dp from the left.
     */
    protected void initTitleBar() {
        String appid = getIntent().getStringExtra("appid");
        if(!TextUtils.isEmpty(appid) && appid.equals("1004")) {
            titleBar.setVisibility(View.GONE);
            return;
        }


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(this);
        titleView.setId(nextViewId++);
        titleView.setText("");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setIncludeFontPadding(false);
        titleView.setVisibility(View.VISIBLE);
        titleView.setSoundEffectsEnabled(false);
        titleBar.addView(titleView, (RelativeLayout.LayoutParams) params);

        // Back arrow area of 24 by 36 dp.
        params = new RelativeLayout.LayoutParams(dpToPx(24), dpToPx(36));
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = dpToPx(15);
        backButton = new ImageView(this);
        backButton.setId(nextViewId++);

        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable drawable = getResources().getDrawable(ResIds.DrawableRes.back);
        backButton.setImageDrawable(drawable);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At API 19 and below the click finishes the activity directly. Above that it goes
                // to onBackPressed.
                if(Build.VERSION.SDK_INT <= 19) {
                    BaseWebActivity.this.finish();
                }
                else{
                    onBackPressed();
                }
            }
        });

        backButton.setVisibility(View.VISIBLE);
        backButton.setSoundEffectsEnabled(false);
        titleBar.addView(backButton, (RelativeLayout.LayoutParams) params);
    }

    /**
     * Scales dp by screen density and rounds to nearest. E.g. density 1.5 and 24 dp give 36.5,
     * truncated to 36; density 2 and 49 dp give 98.5, truncated to 98.
     */
    private final int dpToPx(float dps)
    {
        return (int) (getResources().getDisplayMetrics().density * dps + 0.5F);
    }

    /**
     * Shows or hides the bar. Before initViews it does nothing.
     */
    public void showTitleBar(boolean show) {
        if (titleBar == null)
            return;
        titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }




    @Override
    protected void onStart() {
        // Compares the stored state with AppHelper.isForeground. Only a background-to-foreground
        // change sends state 1 to the page callback, and the stored state is updated every time.
        boolean newRunningForeground = AppHelper.isForeground(this);
        Log.i("BaseWebActivity","onStart-isCurrentRunningForeground="+inForeground+";vsChangeCallback="+visibilityCallback+";newRunningForeground="+newRunningForeground);
        if(!inForeground&&newRunningForeground){
            Log.i("BaseWebActivity","onStart-go to Foreground~");
            if (!TextUtils.isEmpty(visibilityCallback)) {
                new JsCallBuilder(this.mWebView)
                        .callback(visibilityCallback)
                        .setErrorCode(0)
                        .put("state",1)
                        .send();
            }
        }
        inForeground = newRunningForeground;

        super.onStart();
    }

    @Override
    protected void onStop() {
        // Mirror of onStart: only a foreground-to-background change sends state 0.
        boolean newRunningForeground = AppHelper.isForeground(this);
        Log.i("BaseWebActivity","onStop-isCurrentRunningForeground="+inForeground+";newRunningForeground="+newRunningForeground);
        if(inForeground && !newRunningForeground){
            Log.i("BaseWebActivity","onStop-go to background~");
            if (!TextUtils.isEmpty(visibilityCallback)) {
                new JsCallBuilder(this.mWebView)
                        .callback(visibilityCallback)
                        .setErrorCode(0)
                        .put("state",0)
                        .send();
            }
        }
        inForeground = newRunningForeground;

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate. removeAllCookie then clears the whole shared
        // cookie store, account cookies included, so the next launch starts without them.
        unregisterReceiver(loginReceiver);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Lowercase two-digit hex per byte. Null or empty input gives null, not "". Example {5, -1}: 5
     * gives "5", padded to "05"; -1 & 0xFF is 255, giving "ff"; the result is "05ff".
     */
    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * Compares the host of the page now shown with the host of the intent URL, ignoring case;
     * scheme, port and path are not compared. A null URL on either side, or a URL without a host,
     * gives false.
     */
    private boolean isPageFromBaseOrigin() {
        String pageUrl = mWebView.getUrl();
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private JsBridge jsBridgeHandler = new JsBridge() {

        private void closeWebView(Map<String, String> params) {
            Log.i("BaseWebActivity", "jsbridge-closeCurrentWebView");
            finish();
        }

        // Replies through the callback named in params with installed set to 1 or 0. An empty
        // package name returns without any reply.
        private void checkAppInstalled(Map<String, String> params) {
            String packageName = params.get("pkgname");
            String callback = params.get("callback");
            Log.i("BaseWebActivity", "jsbridge-isAppInstalled--packageName="+ packageName);
            if (TextUtils.isEmpty(packageName)) {
                Log.e("BaseWebActivity", "packageName is Null");
                return;
            }
            boolean installed = PackageHelper.isInstalled(BaseWebActivity.this, packageName);
            new JsCallBuilder(mWebView)
                    .callback(callback)
                    .setErrorCode(0)
                    .put("installed", installed ? 1 : 0)
                    .send();
            Log.i("BaseWebActivity", "jsbridge-isAppInstalled--installed="+ installed);
        }

        // Launches the named package through AppHelper. No reply is sent to the page, and an empty
        // name does nothing.
        private void launchApp(Map<String, String> params) {
            String packageName = params.get("pkgname");
            Log.i("BaseWebActivity", "jsbridge-launchApp--packageName="+ packageName);
            if (TextUtils.isEmpty(packageName)) {
                Log.e("BaseWebActivity", "packageName is Null");
                return;
            }
            AppHelper.launchApp(BaseWebActivity.this, packageName);
        }

        // Returns the clipboard text to the page callback under the key "data".
        private void getClipboard(Map<String, String> params) {
            String callback = params.get("callback");
            String text = AppHelper.clipboardText(BaseWebActivity.this);
            Log.i("BaseWebActivity", "jsbridge-getClipboard--text="+ text);
            new JsCallBuilder(mWebView)
                    .callback(callback)
                    .setErrorCode(0)
                    .put("data", text)
                    .send();
        }

        @Override
        public boolean handle(String cmd, String action, Map<String, String> params, Uri uri) {
            // Dispatch: event/addEventListener records a visibility callback, app/doshare opens a
            // share dialog, and ui/closeCurrentWebView finishes the activity. getClipboard,
            // isAppInstalled and launchApp run only for pages on the base host, and anything else
            // becomes a broadcast. Only the close case returns true; shouldOverrideUrlLoading
            // ignores the result.
            if (cmd.equalsIgnoreCase("event")
                    && action.equalsIgnoreCase("/addEventListener")) {
                String evtname = params.get("name");
                // Only visibilitychange is kept, and a later registration replaces the earlier
                // callback.
                if (evtname.equalsIgnoreCase("visibilitychange")) {
                    visibilityCallback = params.get("callback");
                }
            } else if( cmd.equalsIgnoreCase("app")
                    && action.equalsIgnoreCase("/doshare") ) {
                Log.i("BaseWebActivity","share info:"+uri.getQuery());
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setup();
                shareDialog.setParams(cmd+action,params);
                final String invitecode = params.get("invitecode");
                // The invite code is optional. When present, the share dialog gets a title view
                // built from it.
                if(!TextUtils.isEmpty(invitecode)) shareDialog.setTitleView(new QuizShareTitleView(invitecode, BaseWebActivity.this));
                shareDialog.show(BaseWebActivity.this.getFragmentManager(),"sdk_share_dialog");

            } else if (cmd.equalsIgnoreCase("ui")
                    && action.equalsIgnoreCase("/closeCurrentWebView")) {
                closeWebView(params);
                return true;
            } else if (cmd.equalsIgnoreCase("ui")
                    && action.equalsIgnoreCase("/getClipboard")) {
                if (isPageFromBaseOrigin()) getClipboard(params);
            } else if (cmd.equalsIgnoreCase("misc")
                    && action.equalsIgnoreCase("/isAppInstalled")) {
                if (isPageFromBaseOrigin()) checkAppInstalled(params);
            } else if (cmd.equalsIgnoreCase("misc")
                    && action.equalsIgnoreCase("/launchApp")) {
                if (isPageFromBaseOrigin()) launchApp(params);
            } else {
                // Example: cmd "data" with action "/query" gives method "data/query". If
                // IntentBuilder returns null or the page is off the base host, nothing is sent.
                // The broadcast is limited to this package.
                String method = cmd + action;
                Intent intent = IntentBuilder.fromParams(params);
                if(intent != null && isPageFromBaseOrigin()){
                    intent.setPackage(BaseWebActivity.this.getPackageName());
                    intent.putExtra("method",method);
                    intent.setAction("action.now.jscall");
                    BaseWebActivity.this.sendBroadcast(intent);
                }
            }
            return false;

        }




    };

}
