/*
 * Shows one house's detail page in a WebView and turns special links on that page into native
 * sign-up, app-launch and app-download actions. onCreate finds the views, sets up the WebView and
 * listeners, then builds the page URL from the launching intent, theme, text mode and install
 * state, and loads it with a network-type header. A page link sets signUpStatus, which
 * startSignUpActivity, onActivityResult and showSignUpSuccess all read. Request replies post
 * numbered messages to messageHandler, which does the UI work on the main thread. Back presses and
 * right swipes walk the WebView history before the screen closes.
 */
package com.tencent.reading.house.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.download.filedownload.FileDownloadManager;
import com.tencent.reading.download.filedownload.connection.FileDownloadConnection;
import com.tencent.reading.house.model.BaseResponse;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.NameAndMobile;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.view.AlertDialog2;
import com.tencent.reading.house.view.HouseStatusView;
import com.tencent.reading.house.view.HouseTitleBar;
import com.tencent.reading.house.view.LoadingView;
import com.tencent.reading.http.HttpEngine;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.NetStatusReceiver;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseDetailActivity extends BaseActivity {
    /**
     * Touch-down coordinates recorded by dispatchTouchEvent and compared with upX/upY on release
     * to detect a right swipe.
     */
    private float downX;
    private LinearLayout rootLayout;
    private RelativeLayout webContainer;
    HouseTitleBar titleBar;
    LoadingView loadingView;
    HouseStatusView statusView;
    WebView webView;
    String houseId;
    /**
     * Headers sent with every loadUrl call; applyNetworkHeader fills X-QQ-NETWORK before the first
     * load, and the retry path reuses the same map.
     */
    HashMap<String, String> extraHeaders;
    /**
     * Result of isHouseAppInstalled, read once in initData to append isappinstalled=1 or
     * isappinstalled=0 to the URL.
     */
    private boolean appInstalled;
    private float downY;
    /**
     * Page URL from the intent extra house_url, with theme, text-mode and install-flag parameters
     * appended in initData; retry reloads this final form.
     */
    String houseUrl;
    /**
     * Text-mode setting read in initViews; appendThemeParams turns it into cm=character instead of
     * cm=pic.
     */
    private boolean characterMode;
    private float upX;
    String cityId;
    private float upY;
    String discountHouse;
    /**
     * Set to true by onBackPressed whenever it navigates inside the WebView rather than closing
     * the screen.
     */
    boolean backNavigated;
    String routeId;
    String discountId;
    /**
     * Becomes true only when message 1 is handled, at the same point the loading view is hidden
     * and the WebView shown.
     */
    boolean dataLoaded = false;

    // 0:看房报名，1:领取优惠，2:看房团报名
    int signUpStatus = 0;

    /**
     * Current city, assigned in initData; onCreate, onResume, onPause and showSignUpSuccess read
     * its channel and name for reports, so it must be set before any of them run.
     */
    private City city = null;
    /**
     * URL fragments of the map and photo pages; a right swipe on a page whose URL contains either
     * goes to the page instead of navigating back.
     */
    private final String mapPath = "/index.php?mod=wdetail&act=map";
    private final String photoPath = "/index.php?mod=wphoto&act=specifics";

    // 用户已经报名
    private final int alreadySignedCode = 21;

    /**
     * Runs UI work on the main thread for codes posted by the network callbacks and listeners: 1
     * shows the loaded page, 2 to 4 report network trouble, 5 to 7 are group-route results, 8 to
     * 10 house results and 11 to 13 discount results. A code with no case is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The page is ready, so the loading view gives way to the WebView and the data is
                // marked as loaded.
                case 1:
                    loadingView.hideLoadingView();
                    webView.setVisibility(View.VISIBLE);
                    dataLoaded = true;
                    break;

                // Retry was pressed with no network (netType 0); only a toast is shown and the
                // loading view stays as it is.
                case 2:
                    Toast.makeText(getApplicationContext(), getString(R.string.network_anomaly_retry), Toast.LENGTH_SHORT).show();
                    break;

                // Codes 3 and 4 come from onReceivedError or initData: 3 when a network exists but
                // the load failed, 4 when there is none. Both put the loading view into its error
                // state with retry.
                case 3:
                    loadingView.onRequestFailed(getString(R.string.connect_to_svr_err));
                    break;
                case 4:
                    loadingView.onRequestFailed(getString(R.string.networkError));
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), getString(R.string.signup_sucess), Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(), getString(R.string.signup_failed), Toast.LENGTH_SHORT).show();
                    break;

                case 7:
                    Toast.makeText(getApplicationContext(), getString(R.string.already_signup_group), Toast.LENGTH_SHORT)
                            .show();
                    break;

                // House sign-up succeeded: the page is told through its signUpHouse_sucess
                // function, then the native success dialog opens with text chosen by signUpStatus.
                case 8:
                    webView.loadUrl("javascript:signUpHouse_sucess()");
                    showSignUpSuccess();
                    break;

                case 9:
                    Toast.makeText(getApplicationContext(), getString(R.string.signup_failed), Toast.LENGTH_SHORT).show();
                    break;

                case 10:
                    Toast.makeText(getApplicationContext(), getString(R.string.already_signup), Toast.LENGTH_SHORT).show();
                    break;
                // Discount claim succeeded: the page's signUpDiscount_sucess function runs, then
                // the same success dialog opens.
                case 11:
                    webView.loadUrl("javascript:signUpDiscount_sucess()");
                    showSignUpSuccess();
                    break;

                case 12:
                    Toast.makeText(getApplicationContext(), getString(R.string.signup_failed), Toast.LENGTH_SHORT).show();
                    break;
                case 13:
                    Toast.makeText(getApplicationContext(), getString(R.string.already_signup), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Order matters here. initViews must find the WebView before setupWebLayer changes its layer,
     * and listeners are bound before initData calls loadUrl so the WebViewClient already handles
     * the first page. initData also sets city before the click report reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_webview_detail);
        initViews();

        setupWebLayer();
        bindListeners();
        initData();

        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.reportEvent(this, "qqhouse_housedetail_clicknum", prop);
    }

    /**
     * On HTC devices at API 11 or higher the WebView is switched to a software layer; other
     * devices keep the default layer.
     */
    @SuppressLint("NewApi")
    private void setupWebLayer() {
        if (isHtcDevice() && Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Starts the timed page-view event; onPause ends the same event name with the same city
     * properties, so the two mark one visit span.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.trackBeginEvent(this, "qqhouse_housedetail_time", prop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("city", city.getChannel());
        prop.setProperty("cityname", city.getCityname());
        ReportManager.trackEndEvent(this, "qqhouse_housedetail_time", prop);
    }

    /**
     * Tears down the WebView before the base class. Child views are removed, the view is destroyed
     * and the field cleared, so the null checks in onBackPressed and dispatchTouchEvent skip it
     * afterwards. Any exception during teardown is ignored so that super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Reads the text-mode setting and sets up the title bar, loading view, status view and
     * WebView. The WebView gets JavaScript and DOM storage, wide-viewport overview layout and
     * touch focus; on API 11 and above the searchBoxJavaBridge_ interface is removed.
     */
    @SuppressLint({
            "SetJavaScriptEnabled", "NewApi"
    })
    private void initViews() {
        // 无图模式
        characterMode = AppObservable.getInstance().getSettings().isTextMode();
        rootLayout = (LinearLayout) findViewById(R.id.house_detail_activity);
        titleBar = (HouseTitleBar) findViewById(R.id.house_detail_title_bar);
        titleBar.setTitleText(R.string.house_detail_title);
        titleBar.showBackButton();

        webContainer = (RelativeLayout) findViewById(R.id.web_container);
        loadingView = (LoadingView) findViewById(R.id.loading_layout);
        statusView = new HouseStatusView(this);
        webView = (WebView) findViewById(R.id.house_detail_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        // 添加DomStorage 支持
        webView.getSettings().setDomStorageEnabled(true);
        // The app suffix is added after a space to the WebView's own user agent, so the default
        // string stays in front.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + AppConfig.USER_AGENT_SUFFIX);
        // 移除系统注入的 searchBoxJavaBridge_ 接口
        if (Build.VERSION.SDK_INT >= 11)
            webView.removeJavascriptInterface("searchBoxJavaBridge_");

    }

    /**
     * Wires the title bar, retry button, WebViewClient and WebChromeClient; the top-bar click
     * handler is empty, so taps there do nothing.
     */
    private void bindListeners() {

        titleBar.setBackClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        titleBar.setTopClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Retry with no network only posts message 2; otherwise the spinner is shown and the
        // already-built houseUrl is reloaded with the same headers.
        loadingView.setRetryButtonClickedListener(new LoadingView.OnRetryButtonClicked() {
            @Override
            public void onRetryButtonClicked() {
                if (NetStatusReceiver.netType == 0) {
                    messageHandler.sendEmptyMessage(2);
                    return;
                }
                loadingView.showLoadingView(false);
                webView.loadUrl(houseUrl, extraHeaders);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webView.canGoBack()) {
                    titleBar.showBackButton();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (NetStatusReceiver.netType == 0) {
                    messageHandler.sendEmptyMessage(4);
                } else {
                    messageHandler.sendEmptyMessage(3);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {

                Pattern pattern = Pattern.compile("(.*?)//(.*?)/(.*?)");
                Matcher matcher = pattern.matcher(url);
                String type = "";

                if (matcher.find())
                    type = matcher.group(2);

                if (type.equalsIgnoreCase("signup")) {
                    signUpStatus = 0;
                    startSignUpActivity();
                    return true;
                } else if (type.equalsIgnoreCase("signin")) {
                    signUpStatus = 1;
                    startSignUpActivity();
                    return true;
                } else if (type.equalsIgnoreCase("signupgroup")) {
                    signUpStatus = 2;
                    startSignUpActivity();
                    return true;
                } else if (type.equalsIgnoreCase("openapp")) {
                    launchHouseApp(url);
                    return true;
                } else if (type.equalsIgnoreCase("downloadapp")) {
                    downloadHouseApp(HouseDetailActivity.this);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100)
                    statusView.hideLoadingView();
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Looks up the house app's package with flag 0. A missing package throws
     * NameNotFoundException, which is printed and leaves info null, so the method returns false.
     */
    private static boolean isHouseAppInstalled() {
        PackageInfo info = null;
        try {
            info = Application.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo("com.tencent.qqhouse", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * Opens the house app through its launch intent; when the package has none, nothing happens.
     * For a non-empty url the intent is marked as a main launcher start and given
     * FLAG_ACTIVITY_NO_HISTORY, which replaces its existing flags. The url itself is not passed to
     * the app.
     */
    private void launchHouseApp(String url) {
        // 启动看房APP
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.qqhouse");
        if (intent != null) {
            if (url != null && url.length() > 0) {
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            startActivity(intent);
        }
    }

    /**
     * Hands a download of the house app to FileDownloadManager with its page address, package
     * name, display name and version string; the given context is passed straight through.
     */
    private void downloadHouseApp(Context context) {
        FileDownloadManager.getInstance().startDownload(
                "http://files.homes.portal.example/app.html",
                "com.tencent.qqhouse",
                "\u770b\u623f",
                "1.8.3",
                context);
    }

    /**
     * Builds and loads the page. Parameters are appended in a fixed order: theme, then text mode,
     * then the install flag. For example, a day-theme, picture-mode launch with the app installed
     * turns 'u?id=7' into 'u?id=7&m=day&cm=pic&isappinstalled=1'. The network header goes into
     * extraHeaders before the load, and with no network message 4 shows the error view instead.
     */
    private void initData() {
        appInstalled = isHouseAppInstalled();
        Intent intent = getIntent();
        houseId = intent.getStringExtra("house_id");
        city = CityManager.getInstance().getCurrentCity();
        cityId = city.getCityid();
        houseUrl = intent.getStringExtra("house_url");
        extraHeaders = new HashMap<String, String>();

        appendThemeParams();

        if (appInstalled) {
            houseUrl = houseUrl + "&isappinstalled=1";
        } else {
            houseUrl = houseUrl + "&isappinstalled=0";
        }

        // 获取网络类型
        applyNetworkHeader();
        if (FileDownloadConnection.isNetworkAvailable(this)) {
            webView.loadUrl(houseUrl, extraHeaders);
        } else {
            messageHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Opens the sign-up screen with request code 115 and passes the current signUpStatus; only the
     * discount case (1) also passes discountHouse. For any other status the screen starts with no
     * status extra.
     */
    final void startSignUpActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HouseSignUpActivity.class);
        if (signUpStatus == 0) {
            intent.putExtra("sign_up_status", 0);
        } else if (signUpStatus == 1) {
            intent.putExtra("sign_up_status", 1);
            intent.putExtra("discountHouse", discountHouse);
        } else if (signUpStatus == 2) {
            intent.putExtra("sign_up_status", 2);
        }

        startActivityForResult(intent, 115);
    }

    /**
     * Acts only on result codes other than 0. For request 115 it reads the saved name and mobile
     * and, if present, sends the request that matches signUpStatus. For request 114 it refreshes
     * GroupActivity and reopens the sign-up screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != 0) {
            if (requestCode == 115) {
                NameAndMobile name = CityManager2.getNameAndMobile();
                UserInfo info = AccountManager.getInstance().getUserInfo();
                // No user info or an empty account counts as not logged in and selects the
                // anonymous request; with no saved name and mobile nothing is sent on either
                // branch.
                if (info == null || TextUtils.isEmpty(info.getAccount())) {
                    // 未登录
                    if (name != null) {
                        if (signUpStatus == 0) {
                            signUpHouseAnonymous(name);
                        } else if (signUpStatus == 1) {
                            signUpDiscountAnonymous(name);
                        } else if (signUpStatus == 2) {
                            signUpRoutesAnonymous(name);
                        }
                    }

                } else {
                    if (name != null) {
                        if (signUpStatus == 0) {
                            signUpHouse(name);
                        } else if (signUpStatus == 1) {
                            signUpDiscount(name);
                        } else if (signUpStatus == 2) {
                            signUpRoutes(name);
                        }
                    }
                }
            } else if (requestCode == 114) {
                GroupActivity.refresh();
                startSignUpActivity();
            }
        }
    }

    // 报名看房
    private void signUpHouse(NameAndMobile name) {
        // House and discount requests need both houseId and cityId; if either is empty, no message
        // is posted and no request is sent.
        if (!StringUtils2.isEmpty(houseId) && !StringUtils2.isEmpty(cityId)) {
            messageHandler.sendEmptyMessage(1001);
            // The activity itself is the callback, so the reply comes back to onHttpRecvOK or
            // onHttpRecvError, which tell requests apart by tag.
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().signUpHouse(cityId, houseId, name), this);
        }
    }

    // 未登录报名
    private void signUpHouseAnonymous(NameAndMobile name) {
        if (!StringUtils2.isEmpty(houseId) && !StringUtils2.isEmpty(cityId)) {
            messageHandler.sendEmptyMessage(1001);
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().signUpHouseAnonymous(cityId, houseId, name), this);
        }
    }

    // 领取优惠
    private void signUpDiscount(NameAndMobile name) {
        if (!StringUtils2.isEmpty(houseId) && !StringUtils2.isEmpty(cityId)) {
            messageHandler.sendEmptyMessage(1001);
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().signUpDiscount(cityId, houseId, name), this);
        }
    }

    // 未登录领取优惠
    private void signUpDiscountAnonymous(NameAndMobile name) {
        if (!StringUtils2.isEmpty(houseId) && !StringUtils2.isEmpty(cityId)) {
            messageHandler.sendEmptyMessage(1001);
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().signUpDiscountAnonymous(cityId, houseId, name), this);
        }
    }

    private void signUpRoutesAnonymous(NameAndMobile name) {
        // 未登录
        if (!StringUtils2.isEmpty(cityId) && !StringUtils2.isEmpty(routeId)
                && !StringUtils2.isEmpty(discountId)) {
            messageHandler.sendEmptyMessage(1001);
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().signUpRoutesAnonymous(cityId, routeId, discountId, name), this);
        }

    }

    private void signUpRoutes(NameAndMobile name) {
        if (!StringUtils2.isEmpty(cityId) && !StringUtils2.isEmpty(routeId)
                && !StringUtils2.isEmpty(discountId)) {
            messageHandler.sendEmptyMessage(1001);
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().signUpRoutes(cityId, routeId, discountId, name), this);
        }
    }

    /**
     * Shows a one-button dialog whose text and report event follow signUpStatus. For a status
     * other than 0, 1 or 2 no text is set and nothing is reported, and the button only dismisses
     * the dialog.
     */
    final void showSignUpSuccess() {
        final AlertDialog2 myDialog = new AlertDialog2(this);
        myDialog.setSingleButtonMode(true);
        if (signUpStatus == 0) {
            myDialog.setContentText(getString(R.string.signup_success));
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("city", city.getChannel());
            prop.setProperty("cityname", city.getCityname());
            ReportManager.reportEvent(this, "qqhouse_housedetail_gethousegroup_baoming_success_clicknum", prop);
        } else if (signUpStatus == 1) {
            myDialog.setContentText(getString(R.string.get_privilege_success));
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("city", city.getChannel());
            prop.setProperty("cityname", city.getCityname());
            ReportManager.reportEvent(this, "qqhouse_housedetail_getdiscount_success_clicknum", prop);
        } else if (signUpStatus == 2) {
            myDialog.setContentText(getString(R.string.signup_group_success));
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("city", city.getChannel());
            prop.setProperty("cityname", city.getCityname());
            ReportManager.reportEvent(this, "qqhouse_housedetail_housegroup_baoming_success_clicknum", prop);
        }
        myDialog.setPositiveButton(getString(R.string.dialog_btn_know),
                new OnClickListener() {
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
        myDialog.show();
    }

    /**
     * Both tags of each request kind are handled alike. Status 100 with retcode 21 means already
     * signed up, status 100 otherwise means success, and a null reply or any other status means
     * failure. For example, a house reply with status 100 and retcode 0 posts 8, which calls the
     * page's success function and opens the dialog. Replies with other tags are ignored.
     */
    @Override
    public void onHttpRecvOK(HttpCommand cmd, Object rsp) {
        if (HttpTag.MOBILE_SIGNUP_HOUSE.equals(cmd.getTag())) {
            BaseResponse response = (BaseResponse) rsp;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedCode) {
                    messageHandler.sendEmptyMessage(10);
                } else {
                    messageHandler.sendEmptyMessage(8);
                }
            } else {
                messageHandler.sendEmptyMessage(9);
            }
        } else if (HttpTag.SIGNUP_HOUSE.equals(cmd.getTag())) {
            BaseResponse response = (BaseResponse) rsp;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedCode) {
                    messageHandler.sendEmptyMessage(10);
                } else {
                    messageHandler.sendEmptyMessage(8);
                }
            } else {
                messageHandler.sendEmptyMessage(9);
            }
        } else if (HttpTag.MOBILE_SIGNUP_DISCOUNT.equals(cmd.getTag())) {
            BaseResponse response = (BaseResponse) rsp;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedCode) {
                    messageHandler.sendEmptyMessage(13);
                } else {
                    messageHandler.sendEmptyMessage(11);
                }
            } else {
                messageHandler.sendEmptyMessage(12);
            }
        } else if (HttpTag.SIGNUP_DISCOUNT.equals(cmd.getTag())) {
            BaseResponse response = (BaseResponse) rsp;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedCode) {
                    messageHandler.sendEmptyMessage(13);
                } else {
                    messageHandler.sendEmptyMessage(11);
                }
            } else {
                messageHandler.sendEmptyMessage(12);
            }
        } else if (HttpTag.MOBILE_SIGNUP_ROUTES.equals(cmd.getTag())) {
            BaseResponse response = (BaseResponse) rsp;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedCode) {
                    messageHandler.sendEmptyMessage(7);
                } else {
                    messageHandler.sendEmptyMessage(5);
                }
            } else {
                messageHandler.sendEmptyMessage(6);
            }
        } else if (HttpTag.SIGNUP_ROUTES.equals(cmd.getTag())) {
            BaseResponse response = (BaseResponse) rsp;
            if (response != null && response.getStatus() == 100) {
                if (response.getRetcode() == alreadySignedCode) {
                    messageHandler.sendEmptyMessage(7);
                } else {
                    messageHandler.sendEmptyMessage(5);
                }
            } else {
                messageHandler.sendEmptyMessage(6);
            }
        }

    }

    @Override
    public void onHttpRecvError(HttpCommand cmd, HttpEngine.HttpCode code, String msg) {
        if (HttpTag.MOBILE_SIGNUP_HOUSE.equals(cmd.getTag())) {
            messageHandler.sendEmptyMessage(9);
        } else if (HttpTag.SIGNUP_HOUSE.equals(cmd.getTag())) {
            messageHandler.sendEmptyMessage(9);
        } else if (HttpTag.MOBILE_SIGNUP_DISCOUNT.equals(cmd.getTag())) {
            messageHandler.sendEmptyMessage(12);
        } else if (HttpTag.SIGNUP_DISCOUNT.equals(cmd.getTag())) {
            messageHandler.sendEmptyMessage(12);
        } else if (HttpTag.MOBILE_SIGNUP_ROUTES.equals(cmd.getTag())) {
            messageHandler.sendEmptyMessage(6);
        } else if (HttpTag.SIGNUP_ROUTES.equals(cmd.getTag())) {
            messageHandler.sendEmptyMessage(6);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void applyTheme() {
        if (titleBar != null) {
            titleBar.applyTheme(this);
        }
        if (loadingView != null) {
            loadingView.applyTheme();
        }

        themeSettingsHelper.applyBackgroundColor(this, rootLayout, R.color.pull_to_refresh_bg_color);
        themeSettingsHelper.applyBackgroundColor(this, webContainer, R.color.pull_to_refresh_bg_color);
        themeSettingsHelper.applyBackgroundColor(this, webView, R.color.pull_to_refresh_bg_color);
    }

    /**
     * Appends m=night or m=day, then cm=character or cm=pic, to houseUrl, each joined with '&'. It
     * must run after houseUrl is read from the intent and before the install flag is added.
     */
    public void appendThemeParams() {
        if (themeSettingsHelper.isNightTheme()) {
            houseUrl = houseUrl + "&m=night";
            if (characterMode) {
                houseUrl = houseUrl + "&cm=character";
            } else {
                houseUrl = houseUrl + "&cm=pic";
            }
        } else {
            houseUrl = houseUrl + "&m=day";
            if (characterMode) {
                houseUrl = houseUrl + "&cm=character";
            } else {
                houseUrl = houseUrl + "&cm=pic";
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.stopLoading();
            WebBackForwardList list = webView.copyBackForwardList();
            if (list != null) {
                int currentIndex = list.getCurrentIndex();
                if (currentIndex - 1 >= 0 && list.getCurrentItem() != null) {
                    if (!list.getItemAtIndex(currentIndex - 1).getUrl()
                            .contains("mobile.data.homes.portal.example")
                            && !list.getItemAtIndex(currentIndex - 1).getUrl()
                            .contains("mobile.homes.portal.example")
                            && !list.getItemAtIndex(currentIndex - 1).getUrl()
                            .contains("data.homes.portal.example")) {
                        if (list.getItemAtIndex(currentIndex - 1).getUrl()
                                .contains("homes.portal.example")
                                && list.getCurrentItem().getUrl().contains("news.portal.example")) {
                            // If two steps back are not available, a single step is taken instead.
                            if (webView.canGoBackOrForward(-2)) {
                                webView.goBackOrForward(-2);
                            } else {
                                webView.goBack();
                            }
                        } else {
                            webView.goBack();
                        }

                    } else {
                        webView.goBack();
                    }
                } else {
                    webView.goBack();
                }
            } else {
                webView.goBack();
            }
            backNavigated = true;
        } else {
            quitActivity();
        }
    }

    /**
     * Sets X-QQ-NETWORK from NetStatusReceiver: netType 1 gives wifi and netType 2 gives the
     * mobile generation from mobileType. Any other netType, such as 0 when there is no network,
     * adds no header.
     */
    final void applyNetworkHeader() {
        if (NetStatusReceiver.netType == 1) { // wifi
            extraHeaders.put("X-QQ-NETWORK", "wifi");
        } else if (NetStatusReceiver.netType == 2) { // 移动网络
            switch (NetStatusReceiver.mobileType) {
                case 0:
                    extraHeaders.put("X-QQ-NETWORK", "unknown");
                    break;
                case 2:
                    extraHeaders.put("X-QQ-NETWORK", "2g");
                    break;
                case 3:
                    extraHeaders.put("X-QQ-NETWORK", "3g");
                    break;
                case 4:
                    extraHeaders.put("X-QQ-NETWORK", "4g");
                    break;
                // mobileType values other than 0, 2, 3 and 4 are reported as 3g.
                default:
                    extraHeaders.put("X-QQ-NETWORK", "3g");
                    break;
            }
        }
    }

    /**
     * Lowercases the manufacturer with the English locale so the 'htc' check does not depend on
     * the device language.
     */
    public boolean isHtcDevice() {
        String manu = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if (manu.contains("htc")) {
            return true;
        } else {
            return false;
        }
    }

    // 右滑返回；地图页和图片页不拦截
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger lifted more than 100 dp to the right of where it went down, moving more
        // sideways than vertically, acts as back. For example, at 3 px per dp the limit is 300 px,
        // so down at x 40 and up at x 400 with a 50 px drop gives 360 > 300 and 360 > 50, and
        // onBackPressed runs. On map or photo pages, or once the WebView is gone, the event goes
        // to normal dispatch.
        float x = ev.getX();
        float y = ev.getY();
        // 左->右为正，上->下为正
        float offsetX, offsetY;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;

            offsetX = upX - downX;
            offsetY = upY - downY;
            if (offsetX > 0) {
                if (Math.abs(offsetX) > DisplayUtils.dpToPx(100)
                        && Math.abs(offsetX) > Math.abs(offsetY) && webView != null) {
                    String currentUrl = webView.getUrl();
                    if (currentUrl != null
                            && (currentUrl.contains(mapPath) || currentUrl.contains(photoPath))) {
                        return super.dispatchTouchEvent(ev);
                    } else {
                        onBackPressed();
                        // Consumed, so the views below never receive this up event.
                        return true;
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
