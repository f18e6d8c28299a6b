package com.tencent.webview.Web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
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

import com.tencent.intervideo.nowproxy.Global;
import com.tencent.intervideo.nowproxy.NowCookieEvent;
import com.tencent.intervideo.nowproxy.baseability.common.PackageUtil;
import com.tencent.intervideo.nowproxy.baseability.common.SystemUtil;
import com.tencent.intervideo.nowproxy.baseability.cookie.CookieHelper;
import com.tencent.intervideo.nowproxy.baseability.jsbridge.IJsBridgeListener;
import com.tencent.intervideo.nowproxy.baseability.log.DefaultLog;
import com.tencent.intervideo.nowproxy.baseability.ticket.UnifyAccountMgr;
import com.tencent.intervideo.nowproxy.common.log.XLog;
import com.tencent.intervideo.nowproxy.common.login.AccountInfo;
import com.tencent.intervideo.nowproxy.common.login.LoginData;
import com.tencent.intervideo.nowproxy.common.login.LoginType;
import com.tencent.intervideo.nowproxy.common.login.NowLoginInfo;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.webview.Web.activity.ShareActivity;
import com.tencent.webview.Web.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends Activity {
    private FrameLayout contentContainer;
    public WebView mWebView;
    private RelativeLayout titleBar;
    TextView titleView;
    ImageView backButton;
    /**
     * The URL from the "url" intent extra; initTitleBar reads its `_wv` parameter, and
     * isPageFromBaseOrigin compares page hosts against it.
     */
    public String mUrl; // 基础链接
    public String mAppId;
    public int mClientType; // 客户端类型
    public AccountInfo mAccountInfo = new AccountInfo();
    public View mNetWorkErrorPlaceholder; // 网络错误容器
    public Handler mMainThread;
    /**
     * Foreground state last seen by onStart/onStop, so a visibility callback fires only on a real
     * change, not on every lifecycle call.
     */
    boolean isForeground = false;
    /**
     * Name of the page function registered through the bridge for "visibilitychange"; empty means
     * no visibility events are sent.
     */
    public String vsChangeCallback;//前后台切换的回调句柄
    private String appVersionParam = "appversion=";

    /**
     * Counts failed account exchanges in the current round; volatile because the exchange
     * callbacks may run off the main thread.
     */
    public volatile int retryCount = 0; // 重试次数
    private final int maxRetryCount = 3;

    /**
     * Source of view ids for the title bar children: the title text gets 1 and the back button 2.
     */
    private int nextViewId = 1;

    /**
     * Returns null for a null or empty array. Each byte is masked to 0–255 so negative bytes print
     * as two hex digits, and values below 16 get a leading zero: {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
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
     * Converts dp to pixels with rounding to nearest: at density 1.5, 49dp gives 49 × 1.5 + 0.5 =
     * 74.0, so 74 px; at density 2.0 it gives 98.5, truncated to 98.
     */
    private final int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 清除 WebView 潜在的安全风险
     */

    private void removeJsInterfaces() {
        // On API 11 and above, removes the three JavaScript interface names that older platform
        // WebViews register themselves, so pages cannot reach those objects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * 设置WebView的属性
     */
    protected void configureWebSettings() {
        // Returns without changes if the WebView has no settings object, leaving all defaults,
        // including JavaScript off and the default user agent.
        final WebSettings webSettings = mWebView.getSettings();
        if (webSettings == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
        mWebView.setScrollBarStyle(0);
        mWebView.setVerticalScrollBarEnabled(false);
        // Disable password save
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // Enable builtin zoom
        webSettings.setBuiltInZoomControls(true);/*设置可以支持缩放*/
        // Enable javascript
        webSettings.setJavaScriptEnabled(true);/*设置启用js脚本*/
        // Allow content fetching
        webSettings.setAllowContentAccess(true);/*设置允许访问文件数据*/
        //当脚本尝试通过 window.open 打开窗口时执行，无论该窗口是否已经被创建。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);/* 设置DOM Storage可用 */
        // 8 × 1024 × 1024 = 8,388,608 bytes of application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // Application Caches 的最大容量
        // Set access
        webSettings.setAllowFileAccess(false);/*设置禁止访问本地文件*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDisplayZoomControls(false); // 隐藏掉系统默认的缩放按钮
        webSettings.setAppCacheEnabled(true); // 设置 Application Caches 缓存, 用来缓存 web 数据
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // set Cache mode (WebSettings.LOAD_DEFAULT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends a fixed SDK tag plus the OS release string to the existing user agent, so pages
        // can detect this host.
        String userAgent = webSettings.getUserAgentString();
        String newUserAgent = userAgent + " NowSDK/2001_" + Build.VERSION.RELEASE;
        webSettings.setUserAgentString(newUserAgent);// Set user agent
        Log.e("BaseWebActivity", "userAgent = " + webSettings.getUserAgentString());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about the event twice, before dispatch with consumed=false and
        // after it with the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean consume = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, consume, false);
        return consume;
    }

    /**
     * Hides the error placeholder, then asks the account manager to trade mAccountInfo for a
     * session. The result is planted as cookies and `url` is loaded, or, after the retries, the
     * placeholder is shown. mAccountInfo must already be filled by setupLoginData for the exchange
     * to carry credentials.
     */
    public void exchangeUnifyAccount(final String appId, final int clientType, final String url){
        mNetWorkErrorPlaceholder.setVisibility(View.GONE);
        UnifyAccountMgr.getInstance().exchageUnifyAccount(clientType, mAccountInfo, new UnifyAccountMgr.IExchangeCallback() {
            @Override
            public void onAccountInfoRecv(JSONObject accountInfoPkg) {
                // Success ends the current retry round, so a later failure starts again from zero.
                retryCount = 0;
                final NowLoginInfo info = new NowLoginInfo();
                try {
                    // The reply's "tiny_id" becomes ilive_tinyid and its "uid" becomes ilive_uin.
                    // If any key is missing the exception is only printed, and the partly filled
                    // info is still planted and the page still loads.
                    long uid = accountInfoPkg.getLong("tiny_id");
                    String a2 = accountInfoPkg.getString("a2");
                    long uin = accountInfoPkg.getLong("uid");
                    info.ilive_a2 = a2;
                    info.ilive_tinyid = String.valueOf(uid);
                    info.appid = String.valueOf(appId);
                    // The client type comes from the mClientType field, not from the clientType
                    // argument.
                    info.__client_type = String.valueOf(mClientType);
                    info.ilive_uin = uin;
                    XLog.i("BaseWebActivity", "onAccountInfoRecv--uid=" + uin + ";uin_for_qq=" + mAccountInfo.user_id);
                    XLog.i("BaseWebActivity", "tinyid=" + info.ilive_tinyid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cookie writes and loadUrl are posted to the main-looper handler because the
                // WebView must be driven from the thread that created it.
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        plantCookie(info);
                        // 加载URL
                        mWebView.loadUrl(url);
                    }
                });
            }

            @Override
            public void onError(final int errorType) {
                XLog.i("BaseWebActivity", "errorType is: " + errorType);
                // With maxRetryCount 3, retryCount goes 0→1→2→3 across failures, so one call makes
                // at most four attempts before the placeholder appears. Retries use mAppId rather
                // than the appId argument.
                if (retryCount < maxRetryCount) {
                    Log.i("BaseWebActivity", "retryCount is: " + retryCount);
                    retryCount++;
                    exchangeUnifyAccount(mAppId, mClientType, url);
                } else {
                    // Reset before showing the placeholder, so a tap on it starts a fresh round of
                    // up to four attempts.
                    retryCount = 0;
                    // 网络异常
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            TextView textView = (TextView) mNetWorkErrorPlaceholder.findViewById(R.id.netWorkErrorTip);
                            if (errorType == 2) { // 代表登录态失效
                                textView.setText("请登录"); // 提示登录
                            } else {
                                textView.setText("网络异常，请点击刷新");
                            }
                            mNetWorkErrorPlaceholder.setVisibility(View.VISIBLE);
                            mNetWorkErrorPlaceholder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击后重新交换登录态
                                    exchangeUnifyAccount(mAppId, mClientType, url);
                                    EventCollector.getInstance().onViewClicked(v);
                                }
                            });

                            // Only for errorType 2 is a broadcast sent, limited by setPackage to
                            // receivers in this app's own package.
                            if (errorType == 2) {
                                // 广播通知登录态失效
                                Intent intent = new Intent("action.now.logindata.invalid");
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUrl must be read before initViews, because initTitleBar parses it to decide whether the
        // title bar is shown.
        mUrl = getIntent().getStringExtra("url");
        initViews();
        // Only senders holding this package's permission string can deliver the login-ready
        // broadcast.
        registerReceiver(loginReceiver, new IntentFilter("action.now.logindata.ready"), getPackageName() + ".permisson.ACTION", null);
        mMainThread = new Handler(getMainLooper());
        DefaultLog.e("BaseWebActivity", "onCreate url =" + mUrl);
        // Cookies are planted first for any non-tourist login, and the page loads only in the
        // cookie-ready callback. With no login data or a tourist login, the page loads at once
        // without that step.
        if (Global.sLoginData != null && Global.sLoginData.getLoginType() != LoginType.TOURIST) {//如果已经登录，重新设置cookie
            CookieHelper.plant(getApplicationContext(), new NowCookieEvent() {
                @Override
                public void onCookieReady(Bundle pkg) {
                    mWebView.loadUrl(mUrl);
                }
            });
        } else { // 未登录就直接加载URL
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Reacts to the login-ready broadcast by copying its LoginData into mAccountInfo and starting
     * an exchange for mUrl. A missing extra is ignored, and a wrong type throws a
     * ClassCastException that is caught and logged.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 广播登录态ready，通过setupLoginData()设置登录态
            try{
                LoginData loginData = (LoginData) intent.getSerializableExtra("logindata");
                if (loginData != null) {
                    setupLoginData(loginData);
                    exchangeUnifyAccount(mAppId, mClientType, mUrl);
                }
            }catch (Exception e){
                DefaultLog.e("BaseWebActivity", "loginData empty. exception=" + e.getMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Above API 19, Back steps through the WebView history first, and only leaves the screen
        // once there is no history left.
        if ((Build.VERSION.SDK_INT > 19) && (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super, so the title only appears in titleView; when initTitleBar returns early
     * titleView stays null and titles are dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showTitleBar(boolean show) {
        if (titleBar != null) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the login fields into mAccountInfo for the next exchange. Login types other than the
     * four listed leave login_type at its previous value.
     */
    public void setupLoginData(LoginData loginData) {
        mAccountInfo.login_appid = loginData.getLoginAppid();
        LoginType loginType = loginData.getLoginType();
        if(loginType == LoginType.CUSTOM)
            mAccountInfo.login_type = 4;
        else if(loginType == LoginType.WTLOGIN)
            mAccountInfo.login_type = 2;
        else if(loginType == LoginType.WXBind)
            mAccountInfo.login_type = 9;
        else if(loginType == LoginType.QQConnect)
            mAccountInfo.login_type = 8;
        mAccountInfo.authappid = loginData.getAuthAppId();
        mAccountInfo.skey = loginData.getSkey();
        mAccountInfo.user_id = loginData.getUserId();
        // The key bytes are decoded with the platform default charset.
        mAccountInfo.token = new String(loginData.getKey());
    }

    /**
     * Clears every cookie in the WebView, then writes the same set of session cookies for two
     * hosts, each scoped to a shared parent domain with Path=/. For example, ilive_uin 12345
     * becomes "ilive_uin=12345;Domain=…;Path=/;". The version cookie is added only when
     * Global.sInitData exists. A null argument returns before anything is cleared.
     */
    public void plantCookie(NowLoginInfo nowLoginInfo) {
        if (nowLoginInfo == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        synCookies(getApplicationContext(), "https://now.qq.com", "ilive_uin=" + String.valueOf(nowLoginInfo.ilive_uin) + ";Domain=qq.com;Path=/;");
        synCookies(getApplicationContext(), "https://now.qq.com", "__client_type=" + nowLoginInfo.__client_type + ";Domain=qq.com;Path=/;");
        synCookies(getApplicationContext(), "https://now.qq.com", "ilive_a2=" + nowLoginInfo.ilive_a2 + ";Domain=qq.com;Path=/;");
        synCookies(getApplicationContext(), "https://now.qq.com", "ilive_tinyid=" + nowLoginInfo.ilive_tinyid + ";Domain=qq.com;Path=/;");
        if (Global.sInitData != null) {
            synCookies(getApplicationContext(), "https://now.qq.com", appVersionParam
                    + Global.sInitData.mSourceVersion + ";Domain=qq.com;Path=/;");
        }

        // h5test环境
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "ilive_uin=" + String.valueOf(nowLoginInfo.ilive_uin) + ";Domain=qq.com;Path=/;");
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "__client_type=" + nowLoginInfo.__client_type + ";Domain=qq.com;Path=/;");
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "ilive_a2=" + nowLoginInfo.ilive_a2 + ";Domain=qq.com;Path=/;");
        synCookies(getApplicationContext(), "https://h5test.now.qq.com", "ilive_tinyid=" + nowLoginInfo.ilive_tinyid + ";Domain=qq.com;Path=/;");
        if (Global.sInitData != null) {
            synCookies(getApplicationContext(), "https://h5test.now.qq.com", appVersionParam
                    + Global.sInitData.mSourceVersion + ";Domain=qq.com;Path=/;");
        }
        Log.e("BaseWebActivity", "clienttype1=" + nowLoginInfo.__client_type);
    }

    @Override
    protected void onStart() {
        // Compares the previous foreground state with the current one, so only a
        // background-to-foreground change sends state 1 to the page.
        boolean newRunningForeground = SystemUtil.isRunningForeground(BaseWebActivity.this);
        Log.i("BaseWebActivity", "onStart-isCurrentRunningForeground=" + isForeground + ";vsChangeCallback="+vsChangeCallback+";newRunningForeground=" + newRunningForeground);
        if (!isForeground && newRunningForeground) {
            Log.i("BaseWebActivity", "onStart-go to Foreground~");
            if(!TextUtils.isEmpty(vsChangeCallback)){
                new JsCallbackBuilder(mWebView).setCallback(vsChangeCallback).setCode(0).put("state", 1).send();
            }
        }
        // Updated on every start so that the next onStop compares against the latest state.
        isForeground = newRunningForeground;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Mirror of onStart: a foreground-to-background change sends state 0 to the registered
        // callback.
        boolean newRunningForeground = SystemUtil.isRunningForeground(BaseWebActivity.this);
        Log.i("BaseWebActivity", "onStop-isCurrentRunningForeground=" + isForeground + ";newRunningForeground=" + newRunningForeground);
        if (isForeground && !newRunningForeground) {//从前台切换到后台
            Log.i("BaseWebActivity", "onStop-go to background~");
            if(!TextUtils.isEmpty(vsChangeCallback)){
                new JsCallbackBuilder(mWebView).setCallback(vsChangeCallback).setCode(0).put("state", 0).send();
            }
        }
        isForeground = newRunningForeground;
        super.onStop();
    }

    /**
     * Writes one cookie string for the URL after dropping expired cookies. It then persists it,
     * with flush() on API 21 and above and CookieSyncManager.sync() for older versions, so the
     * cookie is stored before the next load.
     */
    public void synCookies(Context context, String url, String value) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, value);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
        cookieSyncManager.sync();
    }

    /**
     * Always false here; shouldOverrideUrlLoading calls it for non-web schemes, so a subclass that
     * overrides it and returns true keeps such URLs away from the ACTION_VIEW fallback.
     */
    public boolean processJsCall(String url) {
        return false;
    }

    private boolean isPageFromBaseOrigin() {
        String pageUrl = mWebView.getUrl();
        if (pageUrl == null || mUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost());
    }

    /**
     * Routes bridge calls by authority and path, compared without case. Clipboard reads, install
     * checks and app launches run only for pages on mUrl's host, while closing, sharing and URL
     * opening run for any page. A call without a "name" parameter on addEventListener throws, and
     * the caller's catch absorbs it.
     */
    public IJsBridgeListener iJsBridgeListener = new IJsBridgeListener() {


        @Override
        public boolean onJsBridge(final String authority, final String path, final Map<String, String> map, Uri uri) {
            if (authority.equalsIgnoreCase("event") && path.equalsIgnoreCase("/addEventListener")) {
                if (map.get("name").equalsIgnoreCase("visibilitychange")) {
                    vsChangeCallback = map.get("callback");
                }
            } else if (authority.equalsIgnoreCase("app") && path.equalsIgnoreCase("/doshare")) {

            } else if (authority.equalsIgnoreCase("ui") && path.equalsIgnoreCase("/closeCurrentWebView")) {//关闭当前页面
                // The only branch that returns true, though shouldOverrideUrlLoading ignores the
                // returned value.
                closeCurrentWebView(map);
                return true;
            } else if (authority.equalsIgnoreCase("ui") && path.equalsIgnoreCase("/getClipboard") && isPageFromBaseOrigin()) {//获取剪贴板
                getClipboard(map);
            }else if (authority.equalsIgnoreCase("ui") && path.equalsIgnoreCase("/openSharePage")) {//唤起分享面板
                openSharePage(map);
            }else if (authority.equalsIgnoreCase("ui") && path.equalsIgnoreCase("/openUrl")) {//打开链接
                openUrl(map);
            }else if (authority.equalsIgnoreCase("misc") && path.equalsIgnoreCase("/isAppInstalled") && isPageFromBaseOrigin()) {//判断app是否已安装
                isAppInstalled(map);
            }else if (authority.equalsIgnoreCase("misc") && path.equalsIgnoreCase("/launchApp") && isPageFromBaseOrigin()) {//唤起app
                launchApp(map);
            }
            return false;
        }
        private void closeCurrentWebView(Map<String, String> map){
            Log.i("BaseWebActivity", "jsbridge-closeCurrentWebView");
            finish();
        }
        // Sends no callback at all when "pkgname" is empty, so the page's handler is never called
        // in that case; otherwise it replies with installed 1 or 0.
        private void isAppInstalled(Map<String, String> map){
            String packageName = map.get("pkgname");
            String callback = map.get("callback");
            Log.i("BaseWebActivity", "jsbridge-isAppInstalled--packageName=" + packageName);
            if (TextUtils.isEmpty(packageName)) {
                Log.e("BaseWebActivity", "packageName is Null");
                return;
            }
            boolean installed = PackageUtil.isAppInstalled(BaseWebActivity.this,packageName);
            new JsCallbackBuilder(mWebView).setCallback(callback).setCode(0)
                    .put("installed", installed?1:0).send();
            Log.i("BaseWebActivity", "jsbridge-isAppInstalled--installed=" + installed);
        }
        private void launchApp(Map<String, String> map){
            String packageName = map.get("pkgname");
            Log.i("BaseWebActivity", "jsbridge-launchApp--packageName=" + packageName);
            if (TextUtils.isEmpty(packageName)) {
                Log.e("BaseWebActivity", "packageName is Null");
                return;
            }
            SystemUtil.launchApp(BaseWebActivity.this, packageName);
        }
        // Sends the clipboard text under "data" to the page's "callback" function with code 0.
        private void getClipboard(Map<String, String> map){
            String callback = map.get("callback");
            String text = SystemUtil.getClipboard(BaseWebActivity.this);
            Log.i("BaseWebActivity", "jsbridge-getClipboard--text=" + text);
            new JsCallbackBuilder(mWebView).setCallback(callback).setCode(0).put("data", text).send();
        }

        private void openSharePage(Map<String, String> map) {
            try{
                String data = map.get("data");
                Intent intent = new Intent(BaseWebActivity.this, ShareActivity.class);
                intent.putExtra("shareData", data);
                // NEW_TASK lets the share screen start even when the context is not the foreground
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch (Exception e){
                DefaultLog.e("BaseWebActivity", "openSharePage err = " + e);
            }
        }

        // Opens "url" in a new WebActivity only when "target" parses to 1 and the URL is not
        // empty. A missing or non-numeric target throws, which is caught and logged, so nothing
        // opens.
        public void openUrl(Map<String, String> map) {
            String url = map.get("url");
            String target = map.get("target");//1：在webview打开
            try{
                if( Integer.valueOf(target)==1 && !TextUtils.isEmpty(url)){
                    Intent intent = new Intent(BaseWebActivity.this ,WebActivity.class);
                    intent.putExtra("needskey", true);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }catch (Exception e){
                DefaultLog.e("BaseWebActivity", "illegal target");
            }
        }

    };

    private class WebClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The injector is told before super so it can act on the new page as loading begins.
            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("BaseWebActivity", "shouldOverrideUrlLoading url = " + url);
            // Null and "about:" URLs return false so the WebView loads them itself.
            if (url != null && !url.startsWith("about:")) { // about: urls
                if (url.startsWith("jsbridge://")) {
                    Uri uri = Uri.parse(url);
                    Map<String, String> map = new HashMap<String, String>();
                    if (uri != null) {
                        Set<String> keys = uri.getQueryParameterNames();
                        for (String key : keys) {
                            String value = uri.getQueryParameter(key);
                            map.put(key, value);
                        }
                    }
                    String authority = uri.getAuthority();
                    String path = uri.getPath();
                    try {
                        iJsBridgeListener.onJsBridge(authority, path, map, uri);
                        // Bridge URLs are always consumed, even when the handler throws, so the
                        // WebView never tries to navigate to them.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Web and file URLs are loaded in this same WebView instead of being handed to
                // another app.
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) { // web's url
                    mWebView.loadUrl(url);
                    return true;
                }
                if (processJsCall(url)) { // JS bridge
                    return true;
                }
                /*
                 * URL is not a web page and cannot be handled by this webview,
                 * forward to an Activity that will deal with it.
                 */
                try {
                    // Any other scheme goes to whatever activity handles ACTION_VIEW. If none
                    // exists, the exception is printed and the URL is still reported as handled,
                    // so the WebView does not show an error page for it.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }

    public class ChromeClient extends WebChromeClient {
        private View customView;
        private CustomViewCallback customViewCallback;
        private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompt messages claimed by the bridge controller are answered by it; all others fall
            // back to the default prompt dialog.
            if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JsInjector.getInstance().onProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!title.startsWith("http://") && !title.startsWith("https://") && !title.startsWith("now.qq.com")) {
                setTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time; a second request is refused at once by telling its
            // callback the view is already hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            // The current orientation is saved so onHideCustomView can restore it after the forced
            // landscape.
            savedOrientation = getRequestedOrientation();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The custom view is added full size over the container and the WebView is hidden
            // under it.
            contentContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mWebView.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // Ignores a hide when nothing is shown, so a duplicate call cannot restore the
            // orientation twice.
            if (customView == null) {
                return;
            }
            contentContainer.removeView(customView);
            customView = null;
            mWebView.setVisibility(View.VISIBLE);
            setRequestedOrientation(savedOrientation);
            // The callback is told after the view is removed and cleared once, so it is notified
            // exactly once per shown view.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        }
    }

    protected void initViews() {
        // Builds a white vertical root holding the 49dp title bar above the inflated WebView
        // container.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        root.setBackgroundColor(Color.parseColor("#ffffff"));
        setContentView(root, lp8);
        titleBar = new RelativeLayout(this);
        titleBar.setBackgroundColor(Color.parseColor("#f7f7f7"));
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(49));
        root.addView(titleBar, lp9);
        // Runs after titleBar is attached, since initTitleBar may hide it or add children to it.
        initTitleBar();

        final LayoutInflater inflater = LayoutInflater.from(this);
        contentContainer = (FrameLayout) inflater.inflate(R.layout.base_webview_layout, null);
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.addView(contentContainer, lp10);
        // mWebView must be assigned before configureWebSettings and the client setters, all of
        // which use it.
        mWebView = (WebView) contentContainer.findViewById(R.id.embeded_webview);
        mNetWorkErrorPlaceholder = contentContainer.findViewById(R.id.netWorkErrorPlaceholder);
        configureWebSettings(); // 配置 webView 相关设置
        mWebView.setWebViewClient(new WebClient()); // 设置 WebViewClient

        // 当WebView 设置JavascriptInterface后，如果不需要则必须移除
        mWebView.setWebChromeClient(new ChromeClient()); // 设置 ChromeClient
        removeJsInterfaces(); // 清除潜在的危险接口

    }

    /**
     * Builds the title text and back button unless the bar is hidden. It is hidden when the
     * "appid" extra equals "1004", or when mUrl's `_wv` parameter has bit 0x1000000 set. An early
     * return leaves titleView and backButton null. A null mUrl also returns early, but leaves the
     * bar visible and empty.
     */
    protected void initTitleBar() {
        String appId = getIntent().getStringExtra("appid");
        if (!TextUtils.isEmpty(appId) && appId.equals("1004")) {
            titleBar.setVisibility(View.GONE);
            return;
        }
        if (mUrl == null) {
            return;
        }
        //根据_wv字段隐藏标题栏
        Uri uri = Uri.parse(mUrl);
        // `_wv` is parsed as a decimal number: `_wv=16777216` is 0x1000000 and hides the bar,
        // while `_wv=1` keeps it. A non-numeric value is ignored and the bar stays.
        String valueStr = uri.getQueryParameter("_wv");
        if (valueStr != null) {
            try {
                long value = Long.parseLong(valueStr, 10);
                if ((value & 0x1000000L) != 0) {
                    titleBar.setVisibility(View.GONE);
                    return;
                }
            } catch (NumberFormatException e) {

            }
        }

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);


        titleView = new TextView(this);
        titleView.setId(nextViewId++);
        titleView.setText("");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setIncludeFontPadding(false);
        titleView.setVisibility(View.VISIBLE);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setSoundEffectsEnabled(false);
        titleBar.addView(titleView, lp1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                dp2px(36), dp2px(36));
        // The 36dp back button sits vertically centred with a 15dp left margin, while the title is
        // centred in the whole bar.
        lp2.addRule(RelativeLayout.ALIGN_LEFT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.leftMargin = dp2px(15);

        backButton = new ImageView(this);
        backButton.setId(nextViewId++);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Drawable backBtnImg = getResources().getDrawable(R.drawable.back_btn);
        backButton.setImageDrawable(backBtnImg);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above KitKat the button goes through onBackPressed, falling back to finish() if
                // that throws; on older versions it finishes directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    try {
                        BaseWebActivity.this.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    finish();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        backButton.setVisibility(View.VISIBLE);
        backButton.setSoundEffectsEnabled(false);
        titleBar.addView(backButton, lp2);
    }

}
