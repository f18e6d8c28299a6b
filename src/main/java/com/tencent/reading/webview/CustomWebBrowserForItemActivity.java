/*
 * A browser activity for an item that extends NewsWebBrowserActivity. It reads the back-button
 * style, the return tab, channel and url, and the page url from the intent; the item's url wins
 * over the url extra. At creation, "landscape=1" and "fullScreen=1" url parameters set the
 * orientation and full-screen window flags. Downloads started by the page go to the system through
 * a view intent. App download states registered through addAppId are pushed to the page as
 * JavaScript calls, throttled per app id. On leaving, it may return through SplashActivity with a
 * tab link. onDestroy undoes the listener and receiver registrations.
 */
package com.tencent.reading.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.DownloadListener;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.report.base.Reporter.ReportCallback;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.webview.jsapi.CustomWebBrowserForItemActivityInterface;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.widget.TitleBar;
import com.tencent.reading.yuedu.YueduUtils;
import com.tencent.thinker.framework.base.report.ActionReporter;
import com.tencent.thinker.framework.base.download.filedownload.DownloadManager2;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadStateListener;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomWebBrowserForItemActivity extends NewsWebBrowserActivity implements ReportCallback, TitleBar.OnTitleBarListener, DownloadStateListener {

    // -------------------------------------- 跳转返回Activity类型 ---------------------------------------
    public static final int WEB_BROWSER_BACK_TEXT_ICON = 0;
    public static final int WEB_BROWSER_BACK_ICON = 1;
    public static final int WEB_BROWSER_BACK_TEXT = 2;

    /**
     * Defaults to text plus icon and is replaced by the intent extra in getIntentData.
     */
    private int mBackType = WEB_BROWSER_BACK_TEXT_ICON;

    // --------------------------------------------------------------------------------------

    // -------------------------------------- 动态配置参数 ---------------------------------------

    private String mBackUrl;// 返回后跳转的url
    private String mReturnTab; //返回时跳转tab
    private String mReturnChlid; //返回后跳道tab下具体的频道

    // --------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the value "1" has an effect; other values or absent keys leave the default
        // orientation and window flags. For example, "?landscape=1&fullScreen=1" applies both.
        if (!StringUtils.isEmpty((CharSequence) mUrl)) {//如果url有参数，要判断有无特殊的参数，如横竖屏，全屏幕等
            Map<String, String> getParsUrl = StringUtils.getUrlParams(mUrl);
            if (getParsUrl.containsKey("landscape")) {//判断url配置屏幕横竖屏
                String orientation = getParsUrl.get("landscape");
                if ("1".equals(orientation)) {
                    //将屏幕设置为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            //判断url是否配置全屏
            if (getParsUrl.containsKey("fullScreen")) {
                String orientation = getParsUrl.get("fullScreen");
                if ("1".equals(orientation)) {
                    //将窗口设置为全屏
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The package data scheme is needed because package-added broadcasts carry a package: URI;
        // without it the filter would not match.
        mDownloadAppInstallReceiver = new PackageReceiver();
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("android.intent.action.PACKAGE_ADDED");
        statusFilter.addDataScheme("package");
        registerReceiver(mDownloadAppInstallReceiver,
                statusFilter);
        if(mWebView!=null){
            // The WebView does not download files itself; each download url is handed to
            // popUpDialog.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    popUpDialog(url);
                }
            });
        }

    }

    @Override
    protected ScriptInterface getScriptInterface() {
        return new CustomWebBrowserForItemActivityInterface(this, mWebView);
    }

    @Override
    protected void initView() {
        // 设置左侧按钮
        super.initView();
        mTitleBar.setLeftBtnText(R.string.back);
        mTitleBar.setLeftBtnTextColor(R.color.c2);
        // Only the icon-only style clears the label; the other styles keep the "back" text set
        // above.
        switch (mBackType) {
            case WEB_BROWSER_BACK_TEXT_ICON:
                break;
            case WEB_BROWSER_BACK_ICON:
                mTitleBar.setLeftBtnText("");
                break;
            case WEB_BROWSER_BACK_TEXT:
                break;
            default:
                break;
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            mBackType = intent.getIntExtra("com.tencent.reading.webbrowser.back_type", WEB_BROWSER_BACK_TEXT_ICON);
            mBackUrl = intent.getStringExtra("return_url");
            mReturnTab = intent.getStringExtra("return_tab");
            mReturnChlid = intent.getStringExtra("return_chlid");

            if (null != mItem) {
                mUrl = mItem.getUrl();
                // 文章类型为17时需要在url后追加参数
                if ("17".equals(mItem.getArticletype())) {
                    if (mUrl.indexOf("?") > -1) {
                        mUrl = mUrl + "&";
                    } else {
                        mUrl = mUrl + "?";
                    }
                    mUrl = mUrl + "isnm=1";
                }
            } else {
                mUrl = intent.getStringExtra("com.tencent.reading.url");
            }
        }

    }

    private void popUpDialog(String url) {
        // Null or empty urls are ignored. If no app can handle the URI, the exception is printed
        // and nothing opens.
        if (url != null && url.length() > 0) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);//打开系统浏览器
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Removes the DownloadManager2 listener for every app id registered through addAppId.
        if (idStates != null) {
            Set<String> keySet = idStates.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                DownloadManager2.getInstance().removeListener(next);
            }
        }

        // Pairs with the registerReceiver call in initListener.
        unregisterReceiver(mDownloadAppInstallReceiver);

        super.onDestroy();
    }

    /**
     * Stores a [status, time in ms] pair for the id. Registering the same id again overwrites the
     * pair and resets its time.
     */
    public void addAppId(String adId, int status) {
        if (idStates == null) {
            idStates = new HashMap<String, ArrayList>();
        }
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(status);
        objects.add(System.currentTimeMillis());
        idStates.put(adId, objects);
    }

    /**
     * Per app id: index 0 is the last state sent as an Integer, and index 1 is when it was sent as
     * a Long in ms. Only ids in this map get updates pushed to the page.
     */
    private Map<String, ArrayList> idStates;

    @Override
    public void downloadStateChanged(String appId, int state, int downloadProgress, String errorMessage) {
        // Produces a call such as downloadStateChanged('id',state,progress,'message'); with the id
        // and message escaped for single quotes.
        String urlStatus = "javascript:downloadStateChanged('" + escapeJs(appId) + "',";
        if (mWebView != null) {
            if (idStates != null) {
                long l = System.currentTimeMillis();
                ArrayList arrayList = idStates.get(appId);
                if (arrayList != null) {
                    Integer lastState = (Integer) arrayList.get(0);
                    // Drops a repeat of the same state within 1500 ms of the last one sent.
                    // Example: state 2 is sent at t=0, dropped at t=1000 and sent again at t=1600;
                    // a different state is sent at once.
                    if (lastState == state && l - (long) arrayList.get(1) < 1500) {
                        return;
                    }
                    String statsStr = urlStatus + state + "," + downloadProgress + ",'" + escapeJs(errorMessage) + "');";
                    mWebView.loadUrl(statsStr);

                    // The time is updated only when a call is actually sent, so the window runs
                    // from the last delivered update.
                    arrayList.set(0, state);
                    arrayList.set(1, l);
                    idStates.put(appId, arrayList);
                }
            }
        }

    }

    // 转义后才能安全地拼入js单引号字符串
    private static String escapeJs(String value) {
        // A null input comes back as null, which string concatenation writes as the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private PackageReceiver mDownloadAppInstallReceiver;

    public String getCurrentUrl() {
        return mWebViewClient.getCurrUrl();
    }

    @Override
    protected void targetActivity() {
        // Only a return to main builds the splash intent; either way the activity quits
        // afterwards.
        if (isBackToMain) {
            mSchemeFrom = "";
            Intent intent = new Intent();
            if (!StringUtils.isEmpty((CharSequence) mReturnTab)) {
                intent.setData(Uri.parse("qnreading://tab_" + mReturnTab));
            }
            if (!StringUtils.isEmpty((CharSequence) mBackUrl)) {
                YueduUtils.ReturnParams params = new YueduUtils.ReturnParams();
                params.returnChlid = mReturnChlid;
                // 阅读tab未指定频道时默认为yd_novel
                if ("yuedu".equals(mReturnTab) && StringUtils.isEmpty((CharSequence) params.returnChlid)) {
                    params.returnChlid = "yd_novel";
                }
                params.returnUrl = mBackUrl;
                ActionReporter.getInstance().report(params);
            }

            SplashActivity.backToSplashActivity(this, intent);
        }

        quitActivity();
    }


}
