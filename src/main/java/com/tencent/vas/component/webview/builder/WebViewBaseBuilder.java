/*
 * Creates a CustomWebView for an Activity and walks it through setup as the ActivityDelegate that
 * WebViewStageTimer drives. setFlags hands control to the timer, which calls these methods in a
 * fixed order: isReady builds the view and attaches the proxies and tracer, onResume and onPause
 * tell the listener about the layout and compose steps, onStop calls the helper's buildWebView
 * with the plugin factory, and onDestroy loads the url from the intent. onRestart, onStart,
 * onBackPressed and onSaveInstanceState forward to the ActivityHelper handlers. webView, tracer
 * and chromeClient are inherited from ActivityHelper and shared with it.
 */
package com.tencent.vas.component.webview.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.hybrid.activity.ActivityCallback;
import com.tencent.hybrid.activity.ActivityDelegate;
import com.tencent.hybrid.activity.ActivityListener;
import com.tencent.hybrid.jsbridge.PluginHandlerFactory;
import com.tencent.hybrid.plugin.DefaultPluginProvider;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.ProxyUtils;
import com.tencent.vas.component.webview.WebViewLog;
import com.tencent.vas.component.webview.callback.WebViewCallback;
import com.tencent.vas.component.webview.ui.CustomWebView;

public class WebViewBaseBuilder extends ActivityHelper implements ActivityDelegate {

    protected Context context;
    /**
     * Stored so that a webview created later in isReady still receives the proxy set through
     * setUiProxy; cleared in onSaveInstanceState.
     */
    private ProxyUtils.BaseProxy uiProxy;
    /**
     * Passed to the webview in isReady and cleared in onSaveInstanceState.
     */
    private ProxyUtils.BusinessProxy businessProxy;
    private ActivityListener listener;
    private Activity activity;
    private Intent intent;
    /**
     * Created by the first setFlags call and then reused, so the timer's stage counter carries
     * over between calls.
     */
    private WebViewStageTimer director;
    /**
     * Plugin factory given to create, passed on to buildWebView in onStop.
     */
    private PluginHandlerFactory loadParams;
    private DefaultPluginProvider extraParams;


    /**
     * Private, so create is the only way in, and create guarantees that activity is non-null
     * before it is dereferenced here.
     */
    private WebViewBaseBuilder(Activity activity, Intent intent, PluginHandlerFactory mDefaultPlugin) {
        super(activity);
        this.context = activity.getApplicationContext();
        this.activity = activity;

        this.intent = intent;
        this.loadParams = mDefaultPlugin;
        this.extraParams = extraParams;
        // Begins the createBuilderTime trace and records the wall-clock creation time in the
        // tracer inherited from ActivityHelper.
        tracer.begin("createBuilderTime");
        tracer.put("webCreateBuilderTime", System.currentTimeMillis());
    }

    /**
     * Throws at once on a null activity, because the constructor calls getApplicationContext on
     * it; intent and factory may be null.
     */
    public static WebViewBaseBuilder create(Activity activity, Intent intent, PluginHandlerFactory pluginHandlerFactory) {
        if (activity != null) {
            return new WebViewBaseBuilder(activity, intent,pluginHandlerFactory);
        } else {
            throw new NullPointerException("create WebViewBaseBuilder Error, activity Context is null");
        }
    }

    /**
     * flags is the highest stage index to run, inclusive. For example, setFlags(1) runs pre-init
     * and isReady, and a later setFlags(5) resumes at stage 2 and runs through onDestroy.
     */
    @Override
    public ActivityDelegate setFlags(int flags) {
        if(director == null) {
            director = new WebViewStageTimer(this);
        }
        director.runStages(intent, flags);
        return this;
    }

    @Override
    public WebViewBaseBuilder putExtra(String key, long beginTime) {
        tracer.put(key, beginTime);
        return this;
    }

    @Override
    public CustomWebView getHybridView() {
        return webView;
    }

    @Override
    public final void start() {

    }

    @Override
    public void addListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCallback(ActivityCallback callback) {
        if (callback instanceof WebViewCallback) {
            this.chromeClient = ((WebViewCallback) callback);
        }
    }

    @Override
    public void setUiProxy(ProxyUtils.BaseProxy uiProxy) {
        this.uiProxy = uiProxy;
        // If the view already exists, the proxy is applied now; otherwise isReady applies the
        // stored value after it creates the view.
        if(webView != null) {
            webView.setWebUiBaseProxy(uiProxy);
        }
    }

    @Override
    public void recordUrl(String url) {
        super.recordUrl(url);
    }

    @Override
    public boolean isReady() {
        if (listener != null) {
            listener.onInitWebViewStart();
        }

        WebViewLog.logInfo("WebViewBaseBuilder", "initWebView");
        boolean isSuccess = true;
        try {
            // Any Throwable from construction is caught, so a failure to create the webview
            // becomes a false return rather than a crash.
            webView = new CustomWebView(activity);

        } catch (Throwable e) {
            e.printStackTrace();
            WebViewLog.logError("WebViewBaseBuilder", "initWebView error, errStr:" + e.toString());
            isSuccess = false;
        }

        if (!isSuccess) {
            // 构造webview失败，回调错误
            chromeClient.notifyError(null, -1, "init webview error", "");
            return false;
        }

        // Runs only on success, because webView is the newly built instance here.
        webView.setWebUiBaseProxy(uiProxy);
        webView.setWebUiBusinessProxy(businessProxy);
        webView.setTracer(tracer);

        if (listener != null) {
            listener.onInitWebViewFinish();
        }
        return true;
    }

    @Override
    public void onResume() {
        WebViewLog.logInfo("WebViewBaseBuilder", "initLayout");

        if (listener != null) {
            listener.onInitLayout();
        }
    }


    @Override
    public void runScript(HybridWebView view, String script) {
        // Uses the given view when it is a CustomWebView and otherwise falls back to this
        // builder's own webView. If no ScriptCallback is found, the script is dropped without an
        // error.
        ProxyUtils.ScriptCallback scriptCallback = ProxyUtils.getHybridCore(view instanceof CustomWebView ? view : webView);
        if (scriptCallback != null) {
            scriptCallback.callScript(script);
        }
    }

    @Override
    public void onPause() {
        WebViewLog.logInfo("WebViewBaseBuilder", "composeView");

        if (listener != null) {
            listener.onComposeView();
        }
    }

    @Override
    public void onStop() {
        super.buildWebView(loadParams, extraParams);
    }

    @Override
    public void onDestroy() {
        WebViewLog.logInfo("WebViewBaseBuilder", "onWebViewReady");

        String url = intent != null ? intent.getStringExtra("url") : null;
        if (!TextUtils.isEmpty(url) && !url.trim().toLowerCase().startsWith("file://")) {
            url = url.trim();
            // The url is recorded before loading starts.
            recordUrl(url);
            webView.loadUrl(url);
        }

    }

    @Override
    public void onRestart() {
        WebViewLog.logInfo("WebViewBaseBuilder", "onCreate");
        super.handleCreate(intent);
    }

    @Override
    public void onStart() {
        WebViewLog.logInfo("WebViewBaseBuilder", "onResume");
        super.handleResume();
    }

    @Override
    public void onBackPressed() {
        super.handlePause();
    }

    @Override
    public void onSaveInstanceState() {
        super.handleDestroy();
        activity = null;
        businessProxy = null;
        uiProxy = null;
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onConfigurationChanged() {

    }
}
