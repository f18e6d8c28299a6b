/*
 * A WebView that sends URL loads through HybridManager and an optional PluginEngine, pushes
 * native-to-JavaScript callbacks, and delays its real teardown. The constructors call init, which
 * gives the view a unique webId and registers it with HybridManager. The load methods share the
 * firstLoad flag, so only the first load call, of whichever kind, gets the first-load handling;
 * the plugin engine may rewrite or cancel it. sendMessageArgs and sendMessage build script text
 * and hand it to executeJavascript, which runs it on the main thread. destroy unregisters the view
 * and marks it destroyed at once, but super.destroy runs one second later, through destroyWebView.
 */
package com.tencent.vas.component.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.hybrid.HybridFacade;
import com.tencent.hybrid.HybridManager;
import com.tencent.hybrid.cookie.CookieMarker;
import com.tencent.hybrid.util.UrlUtils2;
import com.tencent.hybrid.plugin.PluginEngine;
import com.tencent.hybrid.tracer.Tracer;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.view.ProxyHelper;
import com.tencent.vas.component.webview.WebViewLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class CustomWebView extends WebView implements HybridWebView {
    public static final String TAG = CustomWebView.class.getSimpleName();
    /**
     * Static, so it is shared by every instance: logLoadTime skips a URL equal to the last one it
     * logged, whichever view loaded it.
     */
    private static String lastLoadedUrl = null;
    /**
     * Built lazily by sendMessageArgs and shared by all instances; each call swaps in its own
     * values for the ((0)) and ((1)) placeholders.
     */
    static String callbackScript = null;

    /**
     * Starts true, so isPaused reports true until the first onResume.
     */
    private boolean paused = true;
    /**
     * Set once by destroy; loadUrl, loadUrlChecked and executeJavascript read it to drop work
     * after teardown.
     */
    protected boolean destroyed = false;
    /**
     * Decides who schedules the real destroy: destroy itself when detached, otherwise
     * onDetachedFromWindow.
     */
    private boolean attached = false;
    protected CustomWebView webView;
    private CookieMarker cookieChangedListener;
    /**
     * Shared by loadUrl, loadUrlChecked, loadData and loadDataWithBaseURL; the first of them to
     * run clears it.
     */
    private boolean firstLoad = true;
    private String webUrl;

    public boolean visible = false;
    public String onCloseHandler = ""; //关闭  页面前调用
    public String jsCallback = "";//外部回调
    public String globalEventCallback = "";  //全局事件回调
    protected Intent intent = null;
    public boolean active = true;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Maps the numeric result codes 0 to 5 to message keys.
     */
    protected static HashMap<Integer, String> errorCodeMessages;

    static {
        errorCodeMessages = new HashMap<Integer, String>();
        errorCodeMessages.put(0, "recode_successed");
        errorCodeMessages.put(1, "recode_failed_permission_denied");
        errorCodeMessages.put(2, "recode_failed_token_verify_time_out");
        errorCodeMessages.put(3, "recode_failed_no_such_method");
        errorCodeMessages.put(4, "recode_failed_params_error");
        errorCodeMessages.put(5, "recode_failed_frequency_limit");
    }

    private String webId = "";
    private int sequence = 0;
    /**
     * Static and atomic, so each instance gets a distinct sequence, starting at 1, even when views
     * are built on different threads.
     */
    private static final AtomicInteger sequenceCounter = new AtomicInteger(0);

    public CustomWebView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        init();
    }

    public CustomWebView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        init();
    }

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this. For example, the third view created at time T gets sequence 3
     * and webId "WebView" + T + "_3". The view registers itself with HybridManager here, and
     * destroy removes it.
     */
    protected void init() {
        sequence = sequenceCounter.incrementAndGet();
        webId = "WebView" + System.currentTimeMillis() + "_" + sequence;
        webView = this;
        // removeJavascriptInterface exists only from API 11, hence the guard.
        if (Build.VERSION.SDK_INT >= 11) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        setFadingEdgeLength(0);
        HybridManager.getInstance().addPlugin(this);
    }

    protected PluginEngine pluginEngine;
    private ProxyHelper.BaseProxyProvider baseProxy;
    private ProxyHelper.BusinessProxyProvider businessProxy;
    private Tracer tracer;

    public void setPluginEngine(PluginEngine pluginEngine) {
        // Once an engine is set, later calls leave it unchanged, and attachView runs only for that
        // first engine.
        if (this.pluginEngine == null) {
            this.pluginEngine = pluginEngine;
            this.pluginEngine.attachView(this);
        }
    }

    @Override
    public String getWebId() {
        return webId;
    }

    public void setTracer(Tracer tracer) {
        // A null tracer is ignored, and the first tracer set is kept.
        if (this.tracer == null && tracer != null) {
            this.tracer = tracer;
        }
    }

    @Override
    public Tracer getTracer() {
        return tracer;
    }

    public void setWebUiBaseProxy(ProxyHelper.BaseProxyProvider proxy) {
        this.baseProxy = proxy;
    }

    public void setWebUiBusinessProxy(ProxyHelper.BusinessProxyProvider proxy) {
        this.businessProxy = proxy;
    }

    @Override
    public ProxyHelper.BaseProxyProvider getBaseProxyImpl() {
        return baseProxy;
    }

    @Override
    public ProxyHelper.BusinessProxyProvider getBusinessProxyImpl() {
        return businessProxy;
    }

    public void setViewWidth(int width) {

    }

    public void recordTimestamp(String key, long timestamp) {
        if (tracer != null) {
            tracer.record(key, timestamp);
        }
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public int[] getWebPVersion() {
        return UrlUtils2.getVersion();
    }

    @Override
    public String getWebPDecodeType() {
        String webpType = "";
        // Returns "System" when UrlUtils2 reports a WebP version, otherwise an empty string.
        if (UrlUtils2.getVersion() != null) {
            webpType = "System";
        }
        return webpType;
    }

    @Override
    public PluginEngine getPluginEngine() {
        return pluginEngine;
    }

    @Override
    public void loadUrl(String url) {
        // After destroy, the start marks are still recorded but nothing is loaded.
        if (destroyed) {
            if (tracer != null) {
                tracer.mark("startLoadUrlTime");
            }
            recordTimestamp("webStartLoadUrlTime", System.currentTimeMillis());
            return;
        }
        long time = SystemClock.uptimeMillis();
        // HybridManager.handleUrl runs on the first load, and on later loads only when the current
        // URL is non-null and differs. Reloading the same page, or loading while getUrl is still
        // null, skips it.
        if (firstLoad) {
            firstLoad = false;
            HybridManager.getInstance().handleUrl(this, url);
        } else {
            if (webView.getUrl() != null && !webView.getUrl().equals(url)) {
                HybridManager.getInstance().handleUrl(this, url);
            }
        }
        if (tracer != null) {
            tracer.mark("webViewGetKeyTime");
        }
        // "http" also matches https. Only web and data: URLs are timed.
        if (url != null && (url.startsWith("http") || url.startsWith("data:"))) {
            logLoadTime(UrlUtils2.normalizeUrl(url));
        }
        String tmpUrl = UrlUtils2.normalizeUrl(url);
        WebViewLog.info("WEB_VIEW_CHECK", "CustomWebView loadUrl url:" + tmpUrl);
        if (tracer != null) {
            tracer.mark("startLoadUrlTime");
        }
        recordTimestamp("webStartLoadUrlTime", System.currentTimeMillis());
        // A true result from handleUrl means the plugin consumed the URL and the WebView does not
        // load it.
        if (pluginEngine == null) {
            super.loadUrl(url);
        } else if (pluginEngine.handleUrl(this, url)) {
            WebViewLog.info(TAG, "handlerJsRequest");
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void setWebUrl(String value) {
        this.webUrl = value;
    }

    @Override
    public String getWebUrl() {
        return this.webUrl;
    }

    /**
     * On the first call, the URL goes into a map under "url". A plugin can return true to cancel
     * the load, or replace the map entry to redirect it; cookies are then synced for the resulting
     * URL. Later calls load directly, without the HybridManager notice or tracer marks that
     * loadUrl adds.
     */
    public void loadUrlChecked(String url) {
        if (destroyed) {
            return;
        }

        if (firstLoad) {
            firstLoad = false;
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("url", url);
            if (pluginEngine != null && pluginEngine.handleEvent(this, data)) {
                return;
            }
            url = (String) data.get("url");
            //同步cookie
            HybridManager.getInstance().syncCookies(url);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // The first-load plugin hook receives the data text itself under the "url" key and may
        // replace it.
        if (firstLoad) {
            firstLoad = false;
            Map<String, Object> d = new HashMap<String, Object>();
            d.put("url", data);
            if (pluginEngine != null && pluginEngine.handleEvent(this, d)) {
                return;
            }
            data = (String) d.get("url");
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Here the hook receives baseUrl under "url"; data and historyUrl pass through unchanged.
        if (firstLoad) {
            firstLoad = false;
            Map<String, Object> d = new HashMap<String, Object>();
            d.put("url", baseUrl);
            if (pluginEngine != null && pluginEngine.handleEvent(this, d)) {
                return;
            }
            baseUrl = (String) d.get("url");
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Static, so consecutive identical URLs are logged once across all views. URLs over 512
     * characters are cut to 512 before logging.
     */
    public static void logLoadTime(String url) {
        if (url == null) {
            return;
        }

        if (url.equals(lastLoadedUrl))
        {
            return;
        }

        long startTs = System.currentTimeMillis();
        lastLoadedUrl = url;
        if (url.length() > 512) {
            url = url.substring(0, 512);
        }

        // stack[0] is this method and stack[1] its caller, so stack[2] is the caller's caller, for
        // example whoever called loadUrl.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            url += " at " + stack[2].toString();
        }
        // The cost covers only the truncation and stack capture done here, not the page load.
        long cost = System.currentTimeMillis() - startTs;
        WebViewLog.info("webViewLoad", "cost:" + cost + " " + url);

    }

    interface OnCustomScrollChangeListener {
        void onScrollChanged3(int l, int t, int oldl, int oldt);
    }


    OnScrollChangedListener scrollChangedListener;
    OnCustomScrollChangeListener customScrollChangeListener;
    OverScrollHandler overScrollHandler;

    interface OverScrollHandler {

    }

    public interface OnScrollChangedListener {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes reach customScrollChangeListener after the platform has handled them.
        if (customScrollChangeListener != null) {
            customScrollChangeListener.onScrollChanged3(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        this.customScrollChangeListener = listener;
    }

    public void setOnOverScrollHandler(OverScrollHandler handler) {
        this.overScrollHandler = handler;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    public void onPause() {
        // paused is set before super.onPause; the plugin engine then receives event code 6 with
        // the current URL. onResume mirrors this with code 5.
        paused = true;
        super.onPause();
        if (pluginEngine != null) {
            pluginEngine.dispatchEvent(this, getUrl(), 6, null);
        }
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
        if (pluginEngine != null) {
            pluginEngine.dispatchEvent(this, getUrl(), 5, null);
        }
    }

    @Override
    public void destroy() {
        // A repeated destroy does nothing. If the view is still attached, the real destroy waits
        // until onDetachedFromWindow schedules it.
        if (destroyed) {
            return;
        }
        destroyed = true;
        webView = null;
        HybridManager.getInstance().removePlugin(this);
        if (!attached) {
            // Posted on the main looper, since destroy may be called while the view has no window
            // to post through.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewLog.info(TAG, "webview real destroy now");
                    destroyWebView();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Only a view already marked destroyed is torn down on detach; a plain detach keeps it
        // usable.
        if (destroyed) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    WebViewLog.info(TAG, "webview real destroy now");
                    destroyWebView();
                }
            }, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    public void setCookieChangedListener(CookieMarker listener) {
        cookieChangedListener = listener;
    }

    public CookieMarker getCookieChangedListener() {
        return cookieChangedListener;
    }

    @Override
    public void sendMessageArgs(final String func, final String... args) {
        // When the HybridFacade.ENABLED flag is set, a short Toast shows the callback on the UI
        // thread, using the application context.
        if (HybridFacade.ENABLED) {
            final Context context = this.getContext().getApplicationContext();
            post(new Runnable() {
                public void run() {
                    StringBuilder argsStr = new StringBuilder("");
                    String[] argList = args;
                    int count = argList.length;

                    for (int index = 0; index < count; ++index) {
                        String arg = argList[index];
                        argsStr.append(arg);
                        argsStr.append(", ");
                    }

                    Toast.makeText(context, "回调js, callback:" + func + " args={" + argsStr.toString() + "}", 0).show();
                }
            });
        }

        // An empty callback name logs a warning with a stack trace and sends nothing.
        if (TextUtils.isEmpty(func)) {
            WebViewLog.warn(TAG, UrlUtils2.stackTraceOf(new Throwable("func is empty")));
            return;
        }

        if (callbackScript == null) {
            // Calls mqq.execGlobalCallback when window.mqq exists with a version above the
            // constant; otherwise it calls window[cb] with the remaining arguments, if that
            // function exists.
            callbackScript = "(window.mqq && mqq.version > 20140616001 && mqq.execGlobalCallback || function(cb) {" +
                    "window[cb] && window[cb].apply(window, [].slice.call(arguments, 1));" +
                    "}).apply(window, [((0)), ((1))]);";
        }
        StringBuilder sb = new StringBuilder();
        // The args are inserted as raw JavaScript expressions joined by commas. For example, args
        // "1" and "'x'" give 1,'x'. No args, or an empty first arg, give void(0).
        if (args != null && args.length > 0 && !"".equals(args[0])) {
            sb.append(args[0]);
            for (int i = 1, I = args.length; i < I; i++) {
                sb.append(',');
                sb.append(args[i]);
            }
        } else {
            sb.append("void(0)");
        }
        // Only func goes through UrlUtils2.toJsString; the joined args replace ((1)) unchanged.
        executeJavascript(callbackScript.replace("((0))", UrlUtils2.toJsString(func)).replace("((1))", sb));
    }

    public String getPageName() {
        return getWebId();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    @Override
    public Context getRealContext() {
        // Unwraps a MutableContextWrapper to its current base context; any other context is
        // returned as is.
        if (getContext() instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) getContext()).getBaseContext();
        } else {
            return getContext();
        }
    }


    public String getOnCloseHandler() {
        return onCloseHandler;
    }

    public void setOnCloseHandler(String value) {
        onCloseHandler = value;
    }

    public boolean getVisible() {
        return visible;
    }

    public String getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(String value) {
        jsCallback = value;
    }

    public String getGlobalEventCallback() {
        return globalEventCallback;
    }

    public void setGlobalEventCallback(String value) {
        globalEventCallback = value;
    }


    @Override
    public View getCustomView() {
        return this;
    }


    /**
     * Nothing runs after destroy. On the main thread the script runs now; from another thread it
     * is posted, and destroyed is checked again because destroy may happen before the post runs.
     * Exceptions are printed, not thrown.
     */
    private void executeJavascript(final String script) {
        if (destroyed) {
            return;
        }
        WebViewLog.info(TAG, "call javascript");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                evaluateJavascriptNow(script);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    try {
                        evaluateJavascriptNow(script);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void evaluateJavascriptNow(String script) {
        // From API 19, evaluateJavascript runs the script without a result callback. Older
        // versions use a javascript: URL through super.loadUrl, which skips this class's loadUrl
        // and so its plugin and HybridManager handling.
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, null);
        } else {
            super.loadUrl("javascript:" + script);
        }
    }

    /**
     * An exception in the accessibility cleanup is logged, and super.destroy() and the clearing
     * of the proxies still run.
     */
    private void destroyWebView() {
        try {
            Context context = this.getContext();
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
            // The reflection chain runs only below API 20 and only while accessibility is enabled.
            if (accessibilityManager.isEnabled() && Build.VERSION.SDK_INT < 20) { // 通过反射关闭无障碍注入器的 TextToSpeech
                Field sysWebView = WebView.class.getDeclaredField("mSysWebView");
                sysWebView.setAccessible(true);
                Object sysWebviewInstance = sysWebView.get(this);

                Field provider = WebView.class.getDeclaredField("mProvider");
                provider.setAccessible(true);
                Object p = provider.get(sysWebviewInstance);

                Field webViewClassic = Class.forName("android.webkit.WebViewClassic").getDeclaredField("mAccessibilityInjector");
                webViewClassic.setAccessible(true);
                Object injector = webViewClassic.get(p);

                Field textToSpeech = Class.forName("android.webkit.AccessibilityInjector").getDeclaredField("mTextToSpeech");
                textToSpeech.setAccessible(true);
                Object textToSpeechInstance = textToSpeech.get(injector);
                if (textToSpeechInstance != null) {
                    textToSpeech.set(injector, null);

                    Method shutdown = Class.forName("android.webkit.AccessibilityInjector.TextToSpeechWrapper").getDeclaredMethod("shutdown");
                    shutdown.setAccessible(true);
                    shutdown.invoke(textToSpeechInstance);
                }
            }
        } catch (Exception e) {
            WebViewLog.error(TAG, "destroy_webview:" + e.toString());
            e.printStackTrace();
        }
        try {
            // The proxies are cleared only if super.destroy returns normally.
            super.destroy();
            businessProxy = null;
            baseProxy = null;
        } catch (Exception e) {
            WebViewLog.error(TAG, "destroy_webview:" + e.toString());
            e.printStackTrace();
        }
    }

    //------ plugin相关 ---------
    public boolean dispatchPluginEvent(Map<String, Object> param) {
        // Reads the field once into a local. Without an engine the result is false; otherwise it
        // is the engine's result for event code 8.
        PluginEngine engine = pluginEngine;
        return engine != null && engine.dispatchEvent(this, getUrl(), 8, param);
    }

    //-----  end plugin -----------

    @Override
    public void goBack() {
        // The plugin event (target 2) is sent before loading stops and the view goes back. Its
        // result is ignored, so a plugin cannot cancel the navigation.
        Map<String, Object> param = new HashMap<>(1);
        param.put("target", 2);
        dispatchPluginEvent(param);
        super.stopLoading();
        super.goBack();
    }

    @Override
    public void sendJsonMessage(String func, JSONObject json, JSONObject extraOption) {
        // A null JSONObject becomes the text "null", which is not empty, so sendMessage passes it
        // on as JavaScript null instead of {}.
        String t = String.valueOf(json);
        String extraOption1 = String.valueOf(extraOption);
        sendMessage(func, t, extraOption1);
    }

    @Override
    public void sendMessage(String type, String data, String extraOption) {
        // Empty data or extraOption become {}. Both are inserted as raw JavaScript, while type
        // goes through toJsString. The guard makes the script do nothing when
        // native.execEventCallback is absent.
        if (TextUtils.isEmpty(data)) {
            data = "{}";
        }
        if (TextUtils.isEmpty(extraOption)) {
            extraOption = "{}";
        }
        final String script = "if(window.native && native.execEventCallback) {native.execEventCallback(" +
                UrlUtils2.toJsString(type) + "," + data + "," + extraOption + ")};";

        WebViewLog.info(TAG, "dispatchJsEvent");
        if (HybridFacade.ENABLED) {
            final Context context = this.getContext().getApplicationContext();
            post(new Runnable() {
                public void run() {
                    Toast.makeText(context, "分发JsEvent, script:" + script, 0).show();
                }
            });
        }
        executeJavascript(script);
    }

}
