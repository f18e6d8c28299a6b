/*
 * Starts the Viola script engine and resolves page URLs into bundle file URLs with hashes.
 * initialize first asks ViolaSoManager to fetch and load the native libraries and main script. It
 * then builds an InitConfig with the app's adapters and report delegate, and starts the engine
 * with a JSON description of the device. Modules and components are registered after the engine
 * reports a fresh start. exchangeViolaUrl asks a remote service for a page's file URL and hash and
 * stores both in the CacheModule preferences, and checkCanUseExchangeUrlCache reads the same two
 * keys back so a later open can skip the request.
 */
package com.tencent.reading.viola;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.network.HttpTaskExecutor;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StatusBarUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaComponentAdapter;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaHttpAdapter;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaLogAdapter;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaReportDelegate;
import com.tencent.reading.viola.adapter.ViolaWebSocketAdapter;
import com.tencent.reading.viola.component.image.KbImageComponent;
import com.tencent.reading.viola.component.listfooter.VFooterComponent;
import com.tencent.reading.viola.component.lottie.CommonLottieViewCreater;
import com.tencent.reading.viola.component.lottie.KbLottieComponent;
import com.tencent.reading.viola.component.lottie.VPullHeadLottieComponent;
import com.tencent.reading.viola.component.refresh.VKbRefresh;
import com.tencent.reading.viola.component.video.KbVideoViewComponent;
import com.tencent.reading.viola.module.BridgeModule;
import com.tencent.reading.viola.module.CacheModule;
import com.tencent.reading.viola.module.NavigationModule;
import com.tencent.reading.viola.remoteconfig.ViolaRemoteConfig;
import com.tencent.reading.viola.report.ViolaPageWatcher;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.viola.commons.IReportDelegate;
import com.tencent.viola.core.InitConfig;
import com.tencent.viola.core.ViolaEnvironment;
import com.tencent.viola.core.ViolaSDKEngine;
import com.tencent.viola.ui.view.lottie.VLottieView;
import com.tencent.viola.utils.ViolaUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolaManager {
    /**
     * The caller's URL, with extra query parameters, is URL-encoded and appended after originUrl=
     * to form each exchange request.
     */
    private static final String BASE_CGI_URL = "https://bundle-exchange.example/cgi-bin/bundle/exchange?from=android&originUrl=";
    public static String TAG = "ViolaManager";

    /**
     * initialize reports its outcome through onViolaSDKSucc or through onViolaSDKError with one of
     * the two codes below.
     */
    public interface SDKInitCallback {
        /**
         * sdk初始化成功
         */
        void onViolaSDKSucc();

        /**
         * Sent when ViolaSoManager reports isSucc false, meaning the resource download or a native
         * library load failed.
         */
        int SO_LOAD_ERROR = 1;
        /**
         * Sent when the engine's init callback returns a code other than 0, and also other than 1
         * while the engine is initialized.
         */
        int MAIN_JS_ERROR = 2;

        /**
         * sdk初始化失败
         * @param errorCode SO_LOAD_ERROR:Viola resources loading failed
         *                  MAIN_JS_ERROR:Viola error executing main js
         */
        void onViolaSDKError(int errorCode);


    }

    /**
     * Sets the engine's debug flag from the app's debuggable state before the engine is started.
     */
    private static void initialize(Application application,
                                   InitConfig config,
                                   ViolaSDKEngine.InitCallback callback, String envInfo) {
        ViolaEnvironment.setDebugable(MobileUtil.isDebuggable());
        ViolaSDKEngine.initialize(application, config, callback, envInfo);
    }

    /**
     * Same as the three-argument form with no page watcher.
     */
    public static void initialize(SDKInitCallback callback, IReportDelegate reportDelegate) {
        initialize(callback, reportDelegate, null);
    }

    /**
     * If the engine is already up, this reports success at once and returns. Otherwise every
     * result arrives later through the ViolaSoManager and engine callbacks, not before this method
     * returns.
     */
    public static void initialize(final SDKInitCallback callback, final IReportDelegate reportDelegate, final ViolaPageWatcher watcher) {
        if (ViolaSDKEngine.isInitialized()) {
            if (callback != null) {
                callback.onViolaSDKSucc();
            }
            if (watcher != null) {
                watcher.doSDKInitialize();
                watcher.doSDKInitializeResult(true, "sdk has initialized");
            }
            return;
        }

        // The watcher hooks bracket each stage: downloadSo and downloadSoResult around the
        // resource fetch, then doSDKInitialize and doSDKInitializeResult around the engine start.
        if (watcher != null) {
            watcher.downloadSo();
        }
        ViolaSoManager.getInstance().downloadSo(new ViolaSoManager.Callback() {
            @Override
            public void callBack(boolean isSucc, ViolaRemoteConfig violaRemoteConfig) {
                UploadLogManager.debug("D_Res_Download", "downloadSo: " + isSucc);
                if (watcher != null) {
                    watcher.downloadSoResult(isSucc, "");
                }

                // Uses a new ViolaReportDelegate when the caller passed none, so the main-script
                // error report below always has a delegate.
                IReportDelegate delegate = reportDelegate != null ? reportDelegate : new ViolaReportDelegate();
                if (isSucc) {
                    if (watcher != null) {
                        watcher.doSDKInitialize();
                    }
                    // The main script path comes from the same remote config whose version
                    // directory was just downloaded and loaded.
                    InitConfig.Builder builder = new InitConfig.Builder()
                            .setFrameworkLoaclPath(ViolaSoManager.getMainJsPath(violaRemoteConfig))
                            .setComponentAdapter(new ViolaComponentAdapter())
                            .setBusinessId(1)
                            .setReportDelegate(delegate)
                            .setHttpAdapter(new ViolaHttpAdapter());
                    // The WebSocket adapter is set only in debuggable builds, and release builds
                    // pass null.
                    builder.setWebsocketAdapter(MobileUtil.isDebuggable() ? new ViolaWebSocketAdapter() : null);
                    builder.setLogAdapter(new ViolaLogAdapter());
                    // Kept as a final local so the anonymous InitCallback below can use it.
                    final IReportDelegate reportDelegateFinal = delegate;
                    ViolaManager.initialize(AppGlobals.getApplication(),
                            builder.build(), new ViolaSDKEngine.InitCallback() {
                                @Override
                                public void onFinish(int i, long duration, String namespace) {
                                    UploadLogManager.debug("D_Res_Download", "Version = 0.1.3.0, InitCallback: errCode=" + i + ", timeCost=" + duration + " " + namespace);
                                    // Code 0 is a fresh start. Modules and components are
                                    // registered here, before the caller hears of success, so
                                    // pages built from onViolaSDKSucc can use them.
                                    if (i == 0) {
                                        registerModules();
                                        registerComponents();
                                        if (callback != null) {
                                            callback.onViolaSDKSucc();
                                        }
                                        if (watcher != null) {
                                            watcher.doSDKInitializeResult(true, "");
                                        }
                                    } else if (i == 1 && ViolaSDKEngine.isInitialized()) {
                                        if (callback != null) {
                                            callback.onViolaSDKSucc();
                                        }
                                        if (watcher != null) {
                                            watcher.doSDKInitializeResult(true, "");
                                        }
                                    } else {
                                        // Any other code is treated as a main script failure. The
                                        // page-process report carries the main script path that
                                        // was used.
                                        if (callback != null) {
                                            callback.onViolaSDKError(SDKInitCallback.MAIN_JS_ERROR);
                                            reportDelegateFinal.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS, ViolaEnvironment.PAGE_ERROR_MAIN_JS, ViolaSoManager.getMainJsPath(violaRemoteConfig));
                                        }
                                        if (watcher != null) {
                                            watcher.doSDKInitializeResult(false, "main js error");
                                        }
                                    }
                                }
                            }, initViolaEnv());
                } else {
                    // On a download or load failure the watcher only gets downloadSoResult(false)
                    // and no doSDKInitializeResult.
                    if (callback != null) {
                        callback.onViolaSDKError(SDKInitCallback.SO_LOAD_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Registers the script-facing modules under the names bridge, cache and navigation. The
     * boolean argument is true only for cache. An exception skips the remaining registrations but
     * does not stop the success callback.
     */
    private static void registerModules() {
        try {
            //bridge module
            ViolaSDKEngine.registerModule("bridge", BridgeModule.class, false);
            // cache module
            ViolaSDKEngine.registerModule("cache", CacheModule.class, true);

            ViolaSDKEngine.registerModule("navigation", NavigationModule.class, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps script tag names to native components, and the image component answers to three tags.
     * An exception stops every later registration in this block, including the lottie creator
     * setup.
     */
    private static void registerComponents() {
        try {
            String[] names0 = {"lottie"};
            ViolaSDKEngine.registerComponent(VPullHeadLottieComponent.class, false, names0);

            String[] kbfootername = {"kb-footer"};
            ViolaSDKEngine.registerComponent(VFooterComponent.class, false, kbfootername);

            String[] imagecomp = {"image", "img", "gif"};
            ViolaSDKEngine.registerComponent(KbImageComponent.class, false, imagecomp);
            //显示视频的组件
            String[] videocomp = {"video"};
            ViolaSDKEngine.registerComponent(KbVideoViewComponent.class, false, videocomp);
            //lottie组件
            String[] kbloattiecomp = {"kb-lottie"};
            ViolaSDKEngine.registerComponent(KbLottieComponent.class, false, kbloattiecomp);
            //注册lottie creater
            VLottieView.Factory.setVLottieViewCreater(new CommonLottieViewCreater());
            // 注册kb-refresh   下拉刷新控件
            String[] refreshName = {"kbrefresh"};
            ViolaSDKEngine.registerComponent(VKbRefresh.class, false, refreshName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the envInfo JSON passed to the engine. Screen and bar sizes are converted from px to
     * dp, while dpToPxRatio is the raw density. If a JSONException occurs, the fields already put
     * are still returned.
     */
    private static String initViolaEnv() {
        JSONObject object = new JSONObject();
        try {
            object.put("platform", "Android");
            object.put("appID", "2");
            object.put("osVersion", Build.VERSION.RELEASE);
            object.put("appName", DeviceIdentityUtil.getPackageName2());
            object.put("appVersion", DeviceIdentityUtil.getVersionName());
            object.put("deviceWidth", MobileUtil.px2dp(MobileUtil.getScreenWidth()));
            object.put("deviceHeight", MobileUtil.px2dp(MobileUtil.getScreenHeight()));
            object.put("dpToPxRatio", MobileUtil.getDensity());
            object.put("deviceModel", android.os.Build.MODEL);
            object.put("orientation", "none");
            // Two status bar values are sent: statusBarHeight from the height stored on
            // StatusBarHelper, and statusBarRealHeight measured from the application.
            object.put("statusBarHeight", MobileUtil.px2dp(StatusBarHelper.statusBarHeight));
            object.put("statusBarRealHeight", MobileUtil.px2dp(MobileUtil.getStatusBarHeight(AppGlobals.getApplication())));
            object.put("isDebug", MobileUtil.isDebuggable() ? 1:0);
            object.put("navBarHeight", MobileUtil.px2dp(StatusBarUtils.getNavBarHeight(AppGlobals.getApplication())));
            object.put("channelBarHeight", MobileUtil.px2dp(AppGlobals.getApplication().getResources()
                    .getDimensionPixelOffset(MainBaseResources.DimenIds.titlebar_layout_height_rss)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Receives the result of a network exchange or a cache lookup. onSucc gets the bundle file URL
     * and its hash.
     */
    public interface OnExchangeViolaUrlListener {
        void onSucc(String url, String md5);
        void onFail();
    }

    /**
     * The page URL plus v_sdk, v_appid, v_uid and v_platform is encoded as one value. For example,
     * "a?x=1" becomes "a%3Fx%3D1%26v_sdk%3D…", so its own ? and & do not split the outer query.
     * The listener must be non-null because every path calls it.
     */
    public static void exchangeViolaUrl(final String url, final OnExchangeViolaUrlListener listener) {
        final String exchangeUrl = BASE_CGI_URL + URLEncoder.encode(url + "&v_sdk=" + DeviceIdentityUtil.getVersionName()
                + "&v_appid=2" + "&v_uid=" + DeviceIdentityUtil.getUuid() + "&v_platform=1");

        HttpRequest3 httpRequest = new HttpRequest3();
        httpRequest.setUrl(exchangeUrl);
        httpRequest.setSort("GET");
        // Turns the body into a JSONObject. A malformed body is logged and yields null, which
        // onHttpRecvOK rejects through its instanceof check.
        httpRequest.setParser(new ResponseParser() {
            @Override
            public Object parser(String s) {
                try {
                    return new JSONObject(s);
                } catch (Exception e) {
                    UploadLogManager.error(TAG, "exchangeUrl parser json error : " + e.getMessage() + ",url:" + url);
                }
                return null;
            }
        });

        // Error, cancel, a bad body, a non-success code, an empty fileUrl and a thrown exception
        // all end in onFail.
        HttpTaskExecutor.execute(httpRequest, new HttpCallback() {
            @Override
            public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode httpCode, String errMsg) {
                UploadLogManager.error(TAG, "exchangeUrl http  onHttpRecvError error : " + errMsg  + ",code:"+httpCode + ",url:" + url);
                listener.onFail();
            }

            @Override
            public void onHttpRecvOK(HttpRequest3 httpRequest, Object httpResult) {
                try {
                    if (httpResult instanceof JSONObject) {
                        JSONObject rootObject = (JSONObject) httpResult;
                        // A missing retCode defaults to -1, so a response without it fails.
                        int errCode = rootObject.optInt("retCode", -1);
                        String errMsg = rootObject.optString("retMsg");
                        // Success needs both retCode 0 and a retMsg of exactly "success".
                        if ((errCode == 0) && (TextUtils.equals("success", errMsg))) {
                            // If retObj is absent, optJSONObject returns null and the chained
                            // optString throws. The catch below then turns that into onFail.
                            if (!TextUtils.isEmpty(rootObject.optJSONObject("retObj").optString("fileUrl"))) {
                                final String fileUrl = rootObject.optJSONObject("retObj").optString("fileUrl");
                                final String fileHash = rootObject.optJSONObject("retObj").optString("fileHash");

                                //存在本地，下次直接从本地读取url和fileHash
                                cacheDataAfterExchangeUrl(url, fileUrl, fileHash);

                                listener.onSucc(fileUrl, fileHash);
                            } else {
                                listener.onFail();
                            }
                        } else {
                            listener.onFail();
                        }
                    } else {
                        listener.onFail();
                    }
                } catch (Exception e) {
                    UploadLogManager.error(TAG, "exchangeUrl http  onHttpRecvOK error : " + e.getMessage() + ",url:" + url);
                    listener.onFail();
                }
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
                UploadLogManager.error(TAG, "exchangeUrl http  onHttpRecvCancelled ,url:" + url);
                listener.onFail();
            }
        });
    }

    /**
     * Only URLs that contain both v_tid and v_bundleName use the cached exchange. A null or empty
     * URL returns false.
     */
    public static boolean isNewExchangeUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("v_tid") && url.contains("v_bundleName");
    }

    /**
     * key1 = CACHE_PREFIX + page name of url + current uin, and it holds fileUrl. key2 = key1 +
     * page name of fileUrl, and it holds the hash. A different fileUrl therefore never reads an
     * older hash. apply updates the in-memory preferences at once and writes to disk
     * asynchronously.
     */
    public static void cacheDataAfterExchangeUrl(String url, String fileUrl, String fileHash) {
        SharedPreferences sharedPreferences = CacheModule.getSharePreference();
        String key1 = StoragePaths.CACHE_PREFIX + ViolaUtils.getPageName(url) + UserInfoManager.getInstance().getCurrentUin();
        String key2 = key1 + ViolaUtils.getPageName(fileUrl);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key1, fileUrl);
        editor.putString(key2, fileHash);
        editor.apply();
    }

    /**
     * onFail here means no cached result. The cache is bypassed in debuggable builds, for URLs
     * with v_debug_test=1, and for URLs failing isNewExchangeUrl. In release builds url must be
     * non-null, because contains runs before the empty check.
     */
    public static void checkCanUseExchangeUrlCache(String url, OnExchangeViolaUrlListener listener) {
        if (MobileUtil.isDebuggable() || url.contains("v_debug_test=1") ||!isNewExchangeUrl(url)) {
            listener.onFail();
            return;
        }
        SharedPreferences sharedPreferences = CacheModule.getSharePreference();
        String key1 = StoragePaths.CACHE_PREFIX + ViolaUtils.getPageName(url) + UserInfoManager.getInstance().getCurrentUin();
        String fileUrl = sharedPreferences.getString(key1, "");
        // Both a non-empty fileUrl and a non-empty hash are needed. If either is missing, the
        // result is onFail.
        if (!TextUtils.isEmpty(fileUrl)) {
            String key2 = key1 + ViolaUtils.getPageName(fileUrl);
            String fileHash = sharedPreferences.getString(key2, "");
            if (!TextUtils.isEmpty(fileHash)) {
                listener.onSucc(fileUrl, fileHash);
                return;
            }
        }
        listener.onFail();
    }
}
