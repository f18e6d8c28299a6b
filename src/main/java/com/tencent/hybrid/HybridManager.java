/*
 * Central singleton that holds the hybrid services, tracks plugin web views and syncs WebView
 * cookies. configure replaces every service field from a HybridConfig. Each getter creates a
 * default the first time it finds its field null: a logger writing to android.util.Log, an
 * executor starting one thread per job, and placeholder network, cookie and download objects.
 * callPlugin routes a call to a registered web view or else to the fallback checker. handleUrl
 * offers a URL to the view's plugin engine and, if the engine does not claim it, calls
 * syncCookies, which schedules a background comparison and returns the last recorded result.
 */
package com.tencent.hybrid;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.hybrid.cookie.WebCookie;
import com.tencent.hybrid.core.PluginRegistry;
import com.tencent.hybrid.core.Storage;
import com.tencent.hybrid.download.DownloadInfo2;
import com.tencent.hybrid.download.DownloadObserver;
import com.tencent.hybrid.plugin.EmptyPluginProvider;
import com.tencent.hybrid.plugin.JsPluginEngine;
import com.tencent.hybrid.plugin.PluginEngine;
import com.tencent.hybrid.plugin.PluginProvider;
import com.tencent.hybrid.jsapi.DefaultJsApiProvider;
import com.tencent.hybrid.jsapi.JsApiProvider;
import com.tencent.hybrid.util.UrlUtils2;
import com.tencent.hybrid.validation.PermissionChecker2;
import com.tencent.hybrid.view.CookieManager2;
import com.tencent.hybrid.view.DownloadManager2;
import com.tencent.hybrid.view.EventReporter;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.view.RunnableScheduler;
import com.tencent.hybrid.view.WebMarker;
import com.tencent.hybrid.view.WebViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hybrid 管理器
 *
 * <ul>
 * <li>cookie处理
 * <li>h5调用插件和jsapi
 * </ul>
 *
 */
public class HybridManager {

    /**
     * Set only by configure and null until then; isNetworkAvailable and the cookie sync task read
     * it.
     */
    private Application application;
    /**
     * 网络环境处理
     */
    private WebViewInfo networkInfo;
    /**
     * cookie 管理器
     */
    private CookieManager2 cookieManager;
    /**
     * 线程管理
     */
    private RunnableScheduler executor;
    /**
     * 统一日志处理器
     */
    private EventReporter logger;

    /**
     * 下载管理器
     */
    private DownloadManager2 downloadManager;

    private Storage storage;

    private JsApiProvider hostBridge;
    private PluginProvider viewProvider;

    public static boolean debugMode;


    /**
     * Shared with the cookie sync task: syncCookies resets it to false, and the task sets it while
     * holding the manager's lock.
     */
    private static boolean cookieEmpty;
    /**
     * Bit mask from the last cookie check. 1 means a check ran with cookies present, bit i+1 marks
     * the i-th cookie of a list as missing from the WebView cookie string, and -1 means the cookie
     * manager returned no cookies for the URL.
     */
    private static int cookieSyncFlags = 0;

    private PluginRegistry pluginRegistry = new PluginRegistry();


    /**
     * Consulted by callPlugin only when no web view is registered under the requested name; while
     * this is null, such calls return false.
     */
    private PermissionChecker2 fallbackBridge;
    private WebMarker scheduler;
    /**
     * Holder idiom: class initialisation creates INSTANCE once, on the first getInstance call,
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final HybridManager INSTANCE = new HybridManager();
    }

    private HybridManager(){

    }

    public static HybridManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addPlugin(final HybridWebView view) {
        pluginRegistry.addPlugin(view);
    }

    public void removePlugin(final HybridWebView view) {
        pluginRegistry.removePlugin(view);
    }

    public void registerPlugin(String serviceName, String action, JSONObject options, JSONObject callback, List<String> urls) {
        pluginRegistry.registerPlugin(serviceName, action, options, callback, urls);
    }

    public HybridWebView getPlugin(String name) {
        return pluginRegistry.getPlugin(name);
    }

    /**
     * Returns true once a web view registered as sX has been sent the message. Otherwise it
     * returns the fallback checker's answer, or false when there is no checker.
     */
    public boolean callPlugin(String sX, String sMethod, String... sArgs) {
        HybridWebView view = getPlugin(sX);
        if (view != null) {
            view.sendMessageArgs(sMethod, sArgs);
            return true;
        } else {
            PermissionChecker2 fallbackBridge = this.fallbackBridge;
            if (fallbackBridge != null) {
                return fallbackBridge.checkPermission(sX, sMethod, sArgs);
            }
        }
        return false;
    }

    private PluginEngine pluginEngine;


    /**
     * Creates the engine only once; later calls, even with another activity or provider, keep the
     * first engine.
     */
    public void createPluginEngine(Activity activity, JsApiProvider apiProvider) {
        if (pluginEngine == null) {
            pluginEngine=new JsPluginEngine(activity, apiProvider);
        }
    }
    public void createDefaultPluginEngine( ) {
        if (pluginEngine == null) {
            pluginEngine=new JsPluginEngine();
        }
    }

    /**
     * Falls back to the no-argument engine. If this runs before initPluginEngine, that later call
     * keeps the default engine, because creation happens only while the field is null.
     */
    public PluginEngine getPluginEngine() {
        if (pluginEngine == null) {
            createDefaultPluginEngine();
        }
        return pluginEngine;
    }

    public Application getApplication(){
        return application;
    }


    public void  initPluginEngine(Activity activity, JsApiProvider setting){
        getLogger().reportStart("HybridManager","initPluginEngine");
        createPluginEngine(activity,setting);


    }

    /**
     * 网络信息
     */
    public WebViewInfo getNetworkInfo() {
        if (networkInfo == null) {
            networkInfo = createNetworkInfo();
        }
        return networkInfo;
    }

    /**
     * cookie管理器
     */
    public CookieManager2 getCookieManager() {
        if (cookieManager == null) {
            this.cookieManager = createCookieManager();
        }
        return cookieManager;
    }

    /**
     * 日志处理器
     */
    public EventReporter getLogger() {
        if (this.logger == null) {
            logger = createLogger();
        }
        return this.logger;
    }

    /**
     * 线程
     */
    public RunnableScheduler getExecutor() {
        if (executor == null) {
            this.executor = createExecutor();
        }
        return executor;
    }

    /**
     * 下载管理器
     */
    public DownloadManager2 getDownloadManager() {
        if (downloadManager == null) {
            this.downloadManager = createDownloadManager();
        }

        return downloadManager;
    }

    public JsApiProvider getHostBridge() {
        if (hostBridge == null) {
            this.hostBridge = new DefaultJsApiProvider();
        }
        return hostBridge;
    }

    public PluginProvider getViewProvider() {
        if (this.viewProvider == null) {
            viewProvider = new EmptyPluginProvider();
        }
        return this.viewProvider;
    }

    /**
     * 配置
     */
    public void configure(Application context, HybridConfig config) {
        // Copies every field, nulls included. A config built without, for example, a cookie
        // manager clears any earlier one, and the getter then creates a fresh default on next use.
        application=context;
        networkInfo = config.getNetworkInfo();
        cookieManager = config.getCookieManager();
        downloadManager = config.getDownloadManager();
        executor = config.getExecutor();
        scheduler = config.getScheduler();
        logger = config.getLogger();
        hostBridge = config.getHostBridge();
        viewProvider = config.getViewProvider();
        storage = config.getStorage();

    }


    /**
     * Default network info, until configure supplies another. isSecure is false.
     */
    private WebViewInfo createNetworkInfo() {
        // Page URL and title are empty strings, and the referer is the fixed string "wifi".
        return new WebViewInfo(){

            @Override
            public String getPageUrl() {
                return "";
            }

            @Override
            public boolean isSecure() {
                return false;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getReferer() {
                return "wifi";
            }
        };
    }

    /**
     * Reports zero cookies and disabled, so syncCookies never schedules a check with this default,
     * because it needs a count of exactly 1. setCookie reports success without storing anything.
     */
    private CookieManager2 createCookieManager() {
        return new CookieManager2(){

            @Override
            public int getCookieCount() {
                return 0;
            }

            @Override
            public HashMap<String, ArrayList<WebCookie>> getCookies(String url) {
                return null;
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean setCookie(String url, String name, String value, String domain) {
                return true;
            }
        };
    }

    /**
     * Maps reportStart to Log.d, reportSuccess to Log.e, reportFailure to Log.i and reportCancel
     * to Log.w. HybridLog's debug, error, info and warn methods go through this mapping.
     */
    private EventReporter createLogger() {
        return new EventReporter(){
            @Override
            public void reportStart(String pageTag, String event) {
                Log.d(pageTag,event);
            }

            @Override
            public void reportSuccess(String pageTag, String event) {
                Log.e(pageTag,event);
            }

            @Override
            public void reportFailure(String pageTag, String event) {
                Log.i(pageTag,event);
            }

            @Override
            public void reportCancel(String pageTag, String event) {
                Log.w(pageTag,event);
            }
        };
    }

    private RunnableScheduler createExecutor() {
        return new RunnableScheduler(){
            Handler handler = new Handler(Looper.getMainLooper());
            /**
             * 忽略运行类型，始终在新线程中执行任务
             */
            @Override
            public void schedule(Runnable job, int runType) {
                // Null jobs are dropped without any report.
                if(job==null){
                    return;
                }
                new Thread(job).start();
            }
        };
    }

    /**
     * Placeholder: every method only logs an event name through the current logger. addTask
     * returns 0 and getTasks returns a new empty list, so callers never receive null.
     */
    private DownloadManager2 createDownloadManager() {
        return new DownloadManager2(){


            @Override
            public void removeTask(DownloadInfo2 info) {
                getLogger().reportStart("WebViewPluginClient", "startDownload");
            }

            @Override
            public void updateTask( DownloadInfo2 info) {
                getLogger().reportStart("WebViewPluginClient", "restartDownload");
            }

            @Override
            public int  addTask( DownloadInfo2 info) {
                getLogger().reportStart("WebViewPluginClient", "removeDownload");
                return 0;
            }

            @Override
            public ArrayList<DownloadInfo2> getTasks() {
                getLogger().reportStart("WebViewPluginClient", "queryDownload");
                return new ArrayList<DownloadInfo2>();
            }

            @Override
            public void addObserver(DownloadObserver observer) {
                getLogger().reportStart("WebViewPluginClient", "registerWebDownloadListener");
            }

            @Override
            public void startDownload(HybridWebView hybridWebView, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                getLogger().reportStart("WebViewPluginClient", "onWebViewDownload");
            }
        };
    }


    public void handleUrl(HybridWebView webView, String url) {

        // The URL travels in a mutable map, so the plugin engine can replace the "url" entry; the
        // entry read back below is the one that gets cookie-synced.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        // A true result means the engine consumed the URL, and no cookie sync happens; a missing
        // view or engine falls through to the sync.
        if (webView != null && webView.getPluginEngine() != null
                && webView.getPluginEngine().handleEvent(webView, map)) {
        } else {
            String requestUrl = (String) map.get("url");
            syncCookies(requestUrl);
        }
    }


    /**
     * Returns immediately with "cookieEmpty|cookieSyncFlags", e.g. "false|3". The scheduled check
     * runs later on another thread, so the string shows the result of an earlier check, with
     * cookieEmpty just reset to false.
     */
    public synchronized String syncCookies(final String url) {
        cookieEmpty = false;
        int cookieCount = getCookieManager().getCookieCount();
        // Checks only when the cookie manager reports exactly one cookie and the URL is non-empty;
        // otherwise nothing is scheduled and the flags keep their old value.
        if (cookieCount == 1 && !TextUtils.isEmpty(url)) {
            HybridFacade.getExecutor().schedule(new Runnable() {

                @Override
                public void run() {
                    CookieSyncManager.createInstance(HybridManager.getInstance().getApplication());
                    String cookies = CookieManager.getInstance().getCookie(url);
                    CookieManager2 cookieManager = HybridFacade.getCookieManager();
                    logger.reportStart("HybridManager",
                            "cookie=" + UrlUtils2.formatCookie(cookies, new String[0]));
                    // Only the flag updates hold the lock: the WebView calls above may wait for
                    // the main thread, which can be waiting in syncCookies.
                    synchronized (HybridManager.this) {
                    // TextUtils.isEmpty treats a null cookie string from the WebView as empty,
                    // which skips the comparison.
                    cookieEmpty = TextUtils.isEmpty(cookies);
                    if (!cookieEmpty && cookieManager != null && cookieManager.isEnabled()) {
                        HashMap<String, ArrayList<WebCookie>> cookieMap = cookieManager.getCookies(url);
                        // Starts each run at 1, which clears bits left by a previous run.
                        cookieSyncFlags = 1;
                        if (cookieMap != null && cookieMap.size() != 0) {
                            Iterator<Map.Entry<String, ArrayList<WebCookie>>> it = cookieMap.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, ArrayList<WebCookie>> entry = it.next();
                                ArrayList<WebCookie> list = entry.getValue();
                                // Shift binds tighter than |, so cookie i sets bit i+1: for i = 0
                                // the mask goes from 1 to 3, and for i = 2 it gains 8. A null
                                // cookie, an empty toString, or a string not found in the WebView
                                // cookies counts as missing. Lists in the map share bit positions,
                                // and from i = 31 Java's shift wrap stops giving distinct bits.
                                for (int i = 0; i < list.size(); i++) {
                                    String str = null;
                                    WebCookie webCookie = list.get(i);
                                    // 每个缺失的 cookie 在对应位上标记
                                    if (webCookie == null ||
                                            (TextUtils.isEmpty(str = webCookie.toString())) || !cookies.contains(str))
                                        cookieSyncFlags = cookieSyncFlags | 2 << i;
                                }
                            }
                        } else {
                            // -1 sets every bit; it marks that the cookie manager returned a null
                            // or empty map for this URL.
                            cookieSyncFlags = -1;
                        }
                    }
                    }
                }
            }, 2);
        }

        return cookieEmpty + "|" + cookieSyncFlags;
    }
}
