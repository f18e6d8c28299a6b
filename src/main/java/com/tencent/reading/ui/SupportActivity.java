/*
 * Hosts a feedback web page in a WebView and connects it to the app. onCreate builds the views,
 * configures the WebView and binds two clients that share one script interface; then it either
 * shows an error layout or loads a URL whose device data is RSA-encrypted and Base64-encoded. The
 * clients hold the activity weakly and write back into its public fields: load-error state,
 * history clearing, and the pending file-chooser callbacks. onActivityResult delivers the chosen
 * file URIs to whichever callback is pending. onDestroy detaches and destroys the WebView.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.R;
import com.tencent.reading.config.Constants;
import com.tencent.reading.event.RefreshRedDotEvent;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.startup.compat.WindowResizeWorkaround;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.Base64Util;
import com.tencent.reading.utils.SignatureUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsbridge.BaseWebViewClient;
import com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventDispatcher;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 反馈页面
 */
public class SupportActivity extends NavActivity implements View.OnClickListener {

    /** 界面根布局 */
    private RelativeLayout rootLayout;
    /** 主控件 */
    public WebView mWebView;
    /** webView 异常的时候显示错误页面 */
    public View mTvLoadError;
    /**
     * Animation inside the error layout; it plays while the error is shown and is cancelled on
     * retry. Every use is null-checked because the layout may lack this child.
     */
    public LottieAnimationView lottieAnimationViewError;
    public TitleBar mTitleBar;

    /**
     * Set to this activity in setupAndLoad and used for resource lookups. applyTheme guards on
     * rootLayout, which findViews assigns after this, so it never reads this field before it is
     * set.
     */
    private Context context;
    /** 是否有加载失败 */
    public boolean isLoadError;
    /**
     * Set once in onPageFinished, the first time a page finishes while the user info reports
     * itself available; it is never reset.
     */
    public boolean isCalledAuthFinish;
    /**
     * When true, the next onPageFinished clears the WebView back stack and resets this flag, so
     * the clear happens only once.
     */
    public boolean isNeedClearHistory;

    /**
     * Reads the URL's "data" query parameter as JSON and takes its "id". Any parse failure leaves
     * "unknown". For example, data={"id":"42"} uploads logs named "AiSeeFeedback_42".
     */
    public static void uploadLogsOnAiseeFeedbackSubmitted(String url) {
        String id = "unknown";
        try {
            String datapara = UrlUtils.getUrlParamValue(url, "data");
            JSONObject jsonObject = new JSONObject(datapara);
            id = jsonObject.getString("id");
        } catch (Exception e) {
        }

        String uploadLogName = "AiSeeFeedback_" + id;
        // The service returned by queryService is used without a null check.
        ILogsdkService web = AppManifest.getInstance().queryService(ILogsdkService.class);
        web.uploadKuaiBaoLogs(uploadLogName);
    }

    /**
     * Chrome client that adds JS-injection and JS-bridge handling and starts file pickers for
     * upload inputs. It holds the activity through a WeakReference so the WebView does not keep a
     * finished activity alive, and each callback returns early once that reference is cleared.
     */
    private static final class MyWebChromeClient extends JavascriptBridgeChromeClient {

        private WeakReference<SupportActivity> activityRef;

        public MyWebChromeClient(SupportActivity activity, SupportActivityInterface binder) {
            super(binder);
            if (activity != null) {
                activityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The injector sees each progress update before the base bridge client handles it.
            JsInjector.getInstance().onProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // If the bridge controller consumes the prompt, returning true tells the WebView the
            // prompt was handled, so no dialog appears.
            if (JsBridgeController.getInstance().shouldIntercept(view, message, url, result)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @JavascriptInterface
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (activityRef == null) {
                return;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.log("openFileChooser1");
            // Only the single-Uri callback is stored here. onActivityResult matches it to this
            // picker through the shared request code 1024.
            activity.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1024);
        }

        @JavascriptInterface
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (activityRef == null) {
                return;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.log("openFileChooser2");
            activity.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // This variant accepts any MIME type; the other pickers in this class ask for images
            // only.
            i.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 1024);
        }

        @Override
        @JavascriptInterface
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            if (activityRef == null) {
                return;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.log("openFileChooser3");
            activity.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 1024);
        }

        @Override
        @JavascriptInterface
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (activityRef == null) {
                return false;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }

            activity.log("openFileChooser4");
            // The Uri[] callback is kept separately so onActivityResult can send it to
            // handleFileChooserResult. Returning true tells the WebView the app will deliver the
            // result.
            activity.uploadMessageAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1024);
            return true;
        }
    }

    /**
     * Web client that tracks load errors, swaps the WebView for the error layout, updates the
     * back-button label, and intercepts some URL schemes. Like the chrome client, it reaches the
     * activity through a WeakReference.
     */
    private static final class SupportWebViewClient extends BaseWebViewClient {

        private WeakReference<SupportActivity> activityRef;

        public SupportWebViewClient(SupportActivity activity, SupportActivityInterface binder) {
            super(binder);
            if (activity != null) {
                activityRef = new WeakReference<SupportActivity>(activity);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (activityRef == null) {
                return;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The left button shows the back label only while the WebView has history to go back
            // to.
            if (view.canGoBack()) {
                activity.mTitleBar.setLeftBtnText(R.string.back_btn_text);
            } else {
                activity.mTitleBar.setLeftBtnText("");
            }
            // 加载完成后按需清除历史页面记录
            if (activity.isNeedClearHistory) {
                activity.mWebView.clearHistory();
                activity.isNeedClearHistory = false;
            }

            // isLoadError is set by onReceivedError during this load, so a failed load ends here.
            // The error layout is shown and the WebView is cleared and hidden.
            if (activity.isLoadError) {
                activity.mTvLoadError.setVisibility(View.VISIBLE);
                if (activity.lottieAnimationViewError != null) {
                    activity.lottieAnimationViewError.playAnimation();
                }
                activity.mWebView.clearView();
                activity.mWebView.clearHistory();
                activity.mWebView.setVisibility(View.GONE);
            } else {
                // loadFeedbackPage made the WebView INVISIBLE before loading, so it is revealed
                // only after a load that had no error.
                activity.mWebView.setVisibility(View.VISIBLE);
            }

            if (!activity.isCalledAuthFinish && UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                activity.isCalledAuthFinish = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (activityRef == null) {
                return;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only records the failure here; onPageFinished acts on it after loading ends.
            activity.isLoadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the activity is gone, returning true blocks every navigation.
            if (activityRef == null) {
                return true;
            }
            SupportActivity activity = activityRef.get();
            if (activity == null) {
                return true;
            }

            // 拦截授权回调
            if (url.toLowerCase().contains("authCallback=".toLowerCase())) {
                return true;
            }
            // 拦截微信跳转
            if (url.startsWith("weixin://") && DeviceUtils2.isPackageInstalled("com.tencent.mm")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            }

            // A feedback-submitted URL triggers the log upload and is never loaded.
            if (url.startsWith("aisee://feedback/info?data=")) {
                SupportActivity.uploadLogsOnAiseeFeedbackSubmitted(url);
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            if (handler != null) {
                // Cancelling the handler makes the WebView stop the load instead of continuing
                // past the certificate error.
                handler.cancel();
            }
        }
    }

    /** 供网页调用的 JS 接口 */
    private static final class SupportActivityInterface extends ScriptInterface {

        public SupportActivityInterface(Activity activity, WebView webView) {
            super(activity, null, webView);
        }

        @Override
        @JavascriptInterface
        public boolean getGestureQuit() {
            // The instanceof check also rejects null, so the getter reports false whenever the
            // context is not a SlidingBaseActivity.
            if (mContext != null && mContext instanceof SlidingBaseActivity) {
                return ((SlidingBaseActivity) mContext).isSlideDisable();
            }
            return false;
        }

        @Override
        @JavascriptInterface
        public void setGestureQuit(boolean isGestureQuit) {
            // The flag is passed straight to setOnlyLeftEdge, so true limits the slide gesture to
            // the left edge.
            if (mContext != null && mContext instanceof SlidingBaseActivity) {
                ((SlidingBaseActivity) mContext).setOnlyLeftEdge(isGestureQuit);
            }
        }

    }

    /** 网络类型 */
    private char getNetworkType() {
        // Checks run in order, so Wi-Fi wins over any cellular flag. No match yields '\0', which
        // URLEncoder later turns into "%00" in the net field.
        if (NetStatusReceiver.isWifi()) {
            return '1';
        }
        if (NetStatusReceiver.is2G()) {
            return '2';
        }
        if (NetStatusReceiver.is3G()) {
            return '3';
        }
        if (NetStatusReceiver.is4G()) {
            return '4';
        }
        return '\0';
    }
    /** 设置反馈页面数据 */
    private String buildFeedbackUrl() {
        // Builds a query-style string of device and user fields, URL-encodes it, RSA-encrypts it
        // with the embedded public key, then Base64-encodes it into the data parameter. root is
        // "1" when rooted and "2" otherwise.
        String userId = UserInfoManager.getInstance().getUserInfo().getUin();
        String data = "userid=" + userId
                + "&version=" + DeviceIdentities.getVersionName()
                + "&hardware=" + DeviceUtils2.getDeviceModel()
                + "&os=Android" + DeviceUtils2.getOsVersion()
                + "&net=" + getNetworkType()
                + "&imei=" + DeviceIdentities.getImei()
                + "&deviceId=" + GuidManager.getInstance().getGuidString()
                + "&brand=" + DeviceUtils2.getBrand()
                + "&root=" + (DeviceUtils2.isRooted() ? "1" : "2")
                + "&timestamp=" + System.currentTimeMillis();
        String url;
        String appId = "YOUR_AISEE_APP_ID";
        try {
            String dataEncoder = URLEncoder.encode(data, "UTF-8");
            String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArzZcsS3BJZFfEfKySgIWV" +
                    "/zZyofIXEZuUnOj8XByWgBEtzXBedKcFJ4JsE2o1tXNNVBoAhFxM1c/PuCu8n/NO8RJDvkJYyk/1i" +
                    "y6gmarT5muNDxvDP8lBIBnTQPPxXBc6b17Lj9KryrFT1zMfxbaycufoLJHVxQstr9tMi6LyD/sj2I" +
                    "+qrAXNNx062nKVGpwqHYsSb4iflL601Ef4mEzViv+2aFcX26RkghfV2Nkazcfclxo6z6INAlPVZj6" +
                    "GuZr4vwQGjNbkeON4ifKeATGXYrzmRfVKzjaNCPePjpTV2l5qAuZolT0SSjj13mKSd/mXbur8+awF" +
                    "C1fvX9vv06F5QIDAQAB";
            // 数据过长时只加密用户 id
            if (dataEncoder.length() > 245) {
                dataEncoder = URLEncoder.encode(userId, "UTF-8");
            }
            byte[] bytes = SignatureUtils.rsaEncrypt(dataEncoder.getBytes(StandardCharsets.UTF_8), publicKey);
            String rsa = Base64Util.encodeBase64(bytes);
            url = "https://h5.aisee.qq.com/index?appId=" + appId + "&pid=1&data=" + rsa;
        } catch (Exception e) {
            // If encoding or encryption throws, the page still opens, with an empty data
            // parameter.
            url = "https://h5.aisee.qq.com/index?appId=" + appId + "&pid=1&data=";
        }

        return url;
    }

    /**
     * Order matters: findViews must run before initWebView and bindWebClients, which use the views
     * it assigns. With no network, the WebView is never loaded and the error layout waits for a
     * tap to retry.
     */
    private void setupAndLoad() {
        this.context = this;
        findViews();
        initWebView();
        bindWebClients();
        if (isNetworkUnavailable()) {
            showLoadErrorToast();
            mTvLoadError.setVisibility(View.VISIBLE);
            if (lottieAnimationViewError != null) {
                lottieAnimationViewError.playAnimation();
            }
        } else {
            loadFeedbackPage();
        }
    }

    private void findViews() {
        this.mWebView = (WebView) findViewById(R.id.feedback_activity_webview);
        this.mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        this.mTvLoadError = findViewById(R.id.feedback_detail_load_error_layout);
        // The animation is looked up inside the error layout, so this line needs that layout to
        // exist.
        this.lottieAnimationViewError = (LottieAnimationView) this.mTvLoadError.findViewById(R.id.lav_loadding_data_error);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
    }

    private void initWebView() {
        initTitleBar();
        this.mTvLoadError.setOnClickListener(this);
        if (this.mWebView != null) {
            WebSettings ws = this.mWebView.getSettings();
            ws.setJavaScriptEnabled(true);
            // Appends a label to the WebView's default user agent instead of replacing it.
            ws.setUserAgentString(this.mWebView.getSettings().getUserAgentString() + " " + Constants.sPendingLabel);
            ws.setAppCacheEnabled(true);
            ws.setDatabaseEnabled(true);
            ws.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets the page load some HTTP subresources from an HTTPS page.
                // The API is only available from Lollipop on.
                ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            this.mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            this.mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        // 旧版本系统上移除默认注入的 JS 接口
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeUnsafeJsInterfaces();
        }
    }

    private void initTitleBar() {
        this.mTitleBar.setTitleText("");
        this.mTitleBar.showTips(mSchemeFrom, null, null);
        // The left button goes back in web history first; the second right button also posts the
        // red-dot refresh before quitting, while the second left button only quits.
        this.mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.mTitleBar.setRightBtnText("关闭");
        this.mTitleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().post(new RefreshRedDotEvent(SupportActivity.class, 1));
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.mTitleBar.setOnSecondLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void removeUnsafeJsInterfaces() {
        if (this.mWebView == null) {
            return;
        }
        this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.mWebView.removeJavascriptInterface("accessibility");
        this.mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void bindWebClients() {
        if (this.mWebView == null) {
            return;
        }
        // The same interface instance is given to both clients, so they share one bridge to the
        // page.
        SupportActivityInterface jsObject = new SupportActivityInterface(this, this.mWebView);
        this.mWebView.setWebViewClient(new SupportWebViewClient(this, jsObject));
        this.mWebView.setWebChromeClient(new MyWebChromeClient(this, jsObject));
    }

    private boolean isNetworkUnavailable() {
        return !NetStatusReceiver.isNetworkAvailable();
    }

    /**
     * Each load resets the error flag and hides the WebView until onPageFinished decides whether
     * to show it.
     */
    private void loadFeedbackPage() {
        if (mWebView != null) {
            this.mWebView.setVisibility(View.INVISIBLE);
            this.isLoadError = false;
            this.mWebView.loadUrl(buildFeedbackUrl());
        }
    }

    private void quitIfNotLoggedIn() {
        if (!UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            quitActivity();
        }
    }

    public void goBackOrFinish() {
        // Back first walks the WebView history; only with none left does it post the red-dot
        // refresh and quit.
        if (this.mWebView != null && this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            EventDispatcher.getInstance().post(new RefreshRedDotEvent(SupportActivity.class, 1));
            quitActivity();
        }
    }

    public void log(String msg) {
    }

    private void showLoadErrorToast() {
        ToastHelper.getInstance().showSuccess(this.context.getResources().getString(R.string.loading_data_error));
    }

    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Builds the Uri[] for the multi-select callback. Clip data fills one slot per item, but a
     * non-null data string then replaces the whole array with one Uri. For example, three clip
     * items plus a data string deliver one Uri. A cancelled pick or a null intent delivers null.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1024) {
            if (uploadMessageAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            // Clearing the callback after delivery means a later result cannot reach a stale
            // callback.
            uploadMessageAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1024) {
            // Both callbacks null means no picker from this page is pending, so the result is
            // ignored.
            if (null == mUploadMessage && uploadMessageAboveL == null) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The Uri[] callback takes priority; result is used only on the single-Uri path, and
            // that callback is cleared after delivery.
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout retries only when the network is available. Otherwise the error
        // stays and only the click is reported.
        if (v != null && v.getId() == R.id.feedback_detail_load_error_layout) {
            if (!isNetworkUnavailable()) {
                this.mTvLoadError.setVisibility(View.GONE);
                if (this.lottieAnimationViewError != null) {
                    this.lottieAnimationViewError.cancelAnimation();
                }
                loadFeedbackPage();
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onConfigurationChanged(Configuration updateConfig) {
        super.onConfigurationChanged(updateConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, updateConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // setupAndLoad runs right after this check, without a return in between, whatever the
        // login check found.
        quitIfNotLoggedIn();
        setupAndLoad();

        // The padding is applied after setupAndLoad, because that is what assigns mTitleBar.
        ImmersiveHelper.applyImmersivePadding(this.mTitleBar, this, 0);
        setOnlyLeftEdge(true);

        WindowResizeWorkaround.assist(this);
    }

    @Override
    public void applyTheme() {
        if (this.rootLayout != null) {
            this.rootLayout.setBackgroundColor(this.context.getResources().getColor(R.color.bg_body));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told before and after dispatch, and the second call carries the
        // dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log("onDestroy");
        if (this.mWebView != null) {
            try {
                // The WebView is detached from rootLayout, or else from whatever parent it has,
                // before removeAllViews and destroy. Nulling the field keeps later code from using
                // the destroyed view, and any exception during teardown is swallowed.
                if (this.rootLayout != null) {
                    this.rootLayout.removeView(this.mWebView);
                } else if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                this.mWebView.removeAllViews();
                this.mWebView.destroy();
                this.mWebView = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up by going back in web history or quitting. Menu key-ups are
        // consumed without any action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
