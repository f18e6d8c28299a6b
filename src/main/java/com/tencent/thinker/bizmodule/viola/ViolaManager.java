/*
 * Brings the script engine up on demand and resolves page bundle URLs. If ViolaSDKEngine is
 * already initialized, initWithListener returns at once. Otherwise it asks ViolaSoManager to fetch
 * and load the native libraries and the main script, then initializes the engine with the app's
 * adapters. On success it registers modules and components before telling the listener and the
 * optional page tracker. Separately, exchangeBundleUrl asks a server for a page's file URL and
 * hash and stores them through cachePageUrls, and loadCachedUrl reads that pair back on later
 * requests.
 */
package com.tencent.thinker.bizmodule.viola;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.reading.config2.viola.ViolaRemoteConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaComponentAdapter;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaHttpAdapter;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaLogAdapter;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaReportDelegate;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaWebSocketAdapter;
import com.tencent.thinker.bizmodule.viola.c.ViolaPageCreateTracker;
import com.tencent.thinker.bizmodule.viola.component.image.KbImageComponent;
import com.tencent.thinker.bizmodule.viola.component.listfooter.VFooterComponent;
import com.tencent.thinker.bizmodule.viola.component.lottie.CommonLottieViewCreater;
import com.tencent.thinker.bizmodule.viola.component.lottie.KbLottieComponent;
import com.tencent.thinker.bizmodule.viola.component.lottie.VPullHeadLottieComponent;
import com.tencent.thinker.bizmodule.viola.component.refresh.VKbRefresh;
import com.tencent.thinker.bizmodule.viola.component.video.KbVideoViewComponent;
import com.tencent.thinker.bizmodule.viola.module.BridgeModule;
import com.tencent.thinker.bizmodule.viola.module.CacheModule;
import com.tencent.thinker.bizmodule.viola.module.NavigationModule;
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
    public static String TAG = "ViolaManager";

    /**
     * onViolaSDKError receives 1 when the resource download or the native load failed, and 2 when
     * engine initialization failed.
     */
    public interface SdkInitListener {
        void onViolaSDKError(int errorCode);

        void onViolaSDKSucc();
    }

    public interface UrlCallback {
        void onFailure();

        void onSuccess(String url, String hash);
    }

    /**
     * Builds a JSON string of device metrics for the engine. Sizes are converted from pixels to
     * dp, and isDebug is 1 or 0. The short screen side is reported as width and the long side as
     * height, whatever the current orientation. If a put throws, the fields added before it are
     * still returned.
     */
    public static String buildDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("platform", "Android");
            deviceInfo.put("appID", "2");
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
            deviceInfo.put("appName", DeviceIdentities.getPackageName2());
            deviceInfo.put("appVersion", DeviceIdentities.getVersionName());
            deviceInfo.put("deviceWidth", DeviceUtils2.pxToDp(DeviceUtils2.getScreenShortSide()));
            deviceInfo.put("deviceHeight", DeviceUtils2.pxToDp(DeviceUtils2.getScreenLongSide()));
            deviceInfo.put("dpToPxRatio", DeviceUtils2.getDensity());
            deviceInfo.put("deviceModel", DeviceModelSerial.getModel());
            deviceInfo.put("orientation", "none");
            deviceInfo.put("statusBarHeight", DeviceUtils2.pxToDp(ImmersiveHelper.statusBarHeight));
            deviceInfo.put("statusBarRealHeight", DeviceUtils2.pxToDp(DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication())));
            deviceInfo.put("isDebug", DeviceUtils2.isDebuggable() ? 1 : 0);
            deviceInfo.put("navBarHeight", DeviceUtils2.pxToDp(DeviceUtils2.getNavigationBarHeight(AppGlobals.getApplication())));
            deviceInfo.put("channelBarHeight", DeviceUtils2.pxToDp(AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131167152)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo.toString();
    }

    /**
     * All three modules share one try block, so an exception skips the registrations after the
     * failing one and is only printed.
     */
    public static void registerModules() {
        try {
            ViolaSDKEngine.registerModule("bridge", BridgeModule.class, false);
            ViolaSDKEngine.registerModule("cache", CacheModule.class, true);
            ViolaSDKEngine.registerModule("navigation", NavigationModule.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initSdk(Application app, InitConfig config, ViolaSDKEngine.InitCallback callback, String deviceInfo) {
        // The debug flag is set before initialize, so the engine starts with it.
        ViolaEnvironment.setDebugable(DeviceUtils2.isDebuggable());
        ViolaSDKEngine.initialize(app, config, callback, deviceInfo);
    }

    public static void init(final SdkInitListener sdkListener, final IReportDelegate reportDelegate) {
        initWithListener(sdkListener, reportDelegate, null);
    }

    /**
     * sdkListener must be non-null when the engine is already initialized, because it is called
     * there without a check. When given, pageTracker records the download and init stages. In the
     * already-initialized case it gets a start and an immediate successful finish, with no
     * download stage.
     */
    public static void initWithListener(final SdkInitListener sdkListener, final IReportDelegate reportDelegate, final ViolaPageCreateTracker pageTracker) {
        if (ViolaSDKEngine.isInitialized()) {
            sdkListener.onViolaSDKSucc();
            if (pageTracker != null) {
                pageTracker.startSdkInit();
                pageTracker.finishSdkInit(true, "sdk has initialized");
                return;
            }
            return;
        }
        if (pageTracker != null) {
            pageTracker.startDownloadSo();
        }
        ViolaSoManager.getInstance().checkConfig(new ViolaSoManager.SoListener() {
            @Override
            public void onResult(boolean success, ViolaRemoteConfig config) {
                LogUploader.logDebug("D_Res_Download", "downloadSo: " + success);
                ViolaPageCreateTracker violaPageCreateTracker = pageTracker;
                if (violaPageCreateTracker != null) {
                    violaPageCreateTracker.finishDownloadSo(success, "");
                }
                // Falls back to a default report delegate when none was given, so the failure
                // branch below always has one to report through.
                final IReportDelegate delegate = reportDelegate == null ? new ViolaReportDelegate() : reportDelegate;
                if (success) {
                    if (pageTracker != null) {
                        pageTracker.startSdkInit();
                    }
                    // The framework path points at the downloaded main script for the config's
                    // version. A websocket adapter is supplied only in debuggable builds.
                    ViolaManager.initSdk(AppGlobals.getApplication(), new InitConfig.Builder().setFrameworkLoaclPath(ViolaSoManager.getMainJsPath(config)).setComponentAdapter(new ViolaComponentAdapter()).setBusinessId(1).setReportDelegate(delegate).setHttpAdapter(new ViolaHttpAdapter()).setWebsocketAdapter(DeviceUtils2.isDebuggable() ? new ViolaWebSocketAdapter() : null).setLogAdapter(new ViolaLogAdapter()).build(), new ViolaSDKEngine.InitCallback() {
                        @Override
                        public void onFinish(int errCode, long duration, String situation) {
                            LogUploader.logDebug("D_Res_Download", "Version = 0.1.3.2, InitCallback: errCode=" + errCode + ", timeCost=" + duration + " " + situation);
                            // Code 0 is a fresh init. Modules and components are registered before
                            // the listener hears of success, so they exist by the time it runs.
                            if (errCode == 0) {
                                ViolaManager.registerModules();
                                ViolaManager.registerComponents();
                                SdkInitListener sdkInitListener = sdkListener;
                                if (sdkInitListener != null) {
                                    sdkInitListener.onViolaSDKSucc();
                                }
                                ViolaPageCreateTracker violaPageCreateTracker2 = pageTracker;
                                if (violaPageCreateTracker2 == null) {
                                    return;
                                }
                            } else if (errCode == 1 && ViolaSDKEngine.isInitialized()) {
                                // Code 1 from an engine that reports itself initialized counts as
                                // success, without registering again. The tracker still finishes
                                // with success below.
                                SdkInitListener sdkInitListener2 = sdkListener;
                                if (sdkInitListener2 != null) {
                                    sdkInitListener2.onViolaSDKSucc();
                                }
                                ViolaPageCreateTracker violaPageCreateTracker3 = pageTracker;
                                if (violaPageCreateTracker3 == null) {
                                    return;
                                }
                            } else {
                                // Any other code, or code 1 while the engine is uninitialized,
                                // becomes error 2 and is reported with the main script path. The
                                // tracker then finishes with failure.
                                SdkInitListener sdkInitListener3 = sdkListener;
                                if (sdkInitListener3 != null) {
                                    sdkInitListener3.onViolaSDKError(2);
                                    delegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS, ViolaEnvironment.PAGE_ERROR_MAIN_JS, ViolaSoManager.getMainJsPath(config));
                                }
                                ViolaPageCreateTracker violaPageCreateTracker4 = pageTracker;
                                if (violaPageCreateTracker4 != null) {
                                    violaPageCreateTracker4.finishSdkInit(false, "main js error");
                                }
                                return;
                            }
                            // Reached only from the two success branches, each of which has
                            // already returned when there is no tracker.
                            pageTracker.finishSdkInit(true, "");
                        }
                    }, buildDeviceInfo());
                    return;
                }
                // The download or native load failed, so the engine is never initialized and the
                // tracker's init stage is never started.
                SdkInitListener sdkInitListener = sdkListener;
                if (sdkInitListener != null) {
                    sdkInitListener.onViolaSDKError(1);
                }
            }
        });
    }

    /**
     * Asks the exchange endpoint for a page's current bundle file. The SDK version, app id, device
     * uuid and platform are appended to url with '&', so url is expected to carry a query already.
     * The whole result is then URL-encoded into a single originUrl parameter. The callback gets
     * exactly one of onSuccess or onFailure.
     */
    public static void exchangeBundleUrl(final String url, final UrlCallback callback) {
        String newUrl = "https://exchange.example/cgi-bin/bundle/exchange?from=android&originUrl=" + URLEncoder.encode(url + "&v_sdk=" + DeviceIdentities.getVersionName() + "&v_appid=2&v_uid=" + DeviceIdentities.getUuid() + "&v_platform=1");
        SignedRequest request = new SignedRequest();
        request.setUrl(newUrl);
        request.sort = "GET";
        // Malformed JSON becomes a null response, which onHttpRecvOK treats as a failure.
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String json) {
                try {
                    return new JSONObject(json);
                } catch (Exception ex) {
                    LogUploader.logError(ViolaManager.TAG, "exchangeUrl parser json error : " + ex.getMessage() + ",url:" + url);
                    return null;
                }
            }
        };
        ThreadPoolHelper.startHttpTask(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvError(SignedRequest request2, HttpCode errorCode, String errorDesc) {
                LogUploader.logError(ViolaManager.TAG, "exchangeUrl http  onHttpRecvError error : " + errorDesc + ",code:" + errorCode + ",url:" + url);
                callback.onFailure();
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest request2) {
                LogUploader.logError(ViolaManager.TAG, "exchangeUrl http  onHttpRecvCancelled ,url:" + url);
                callback.onFailure();
            }

            @Override
            public void onHttpRecvOK(SignedRequest request2, Object response) {
                String fileUrl;
                String newHash;
                try {
                    // Success needs a JSON object with retCode 0, retMsg "success" and a non-empty
                    // retObj.fileUrl. A missing retObj throws inside the try and ends in
                    // onFailure. The hash may be empty and is still cached and passed on.
                    if ((response instanceof JSONObject) && ((JSONObject) response).optInt("retCode", -1) == 0 && TextUtils.equals("success", ((JSONObject) response).optString("retMsg"))) {
                        fileUrl = ((JSONObject) response).optJSONObject("retObj").optString("fileUrl");
                        if (!TextUtils.isEmpty(fileUrl)) {
                            newHash = ((JSONObject) response).optJSONObject("retObj").optString("fileHash");
                            ViolaManager.cachePageUrls(url, fileUrl, newHash);
                            callback.onSuccess(fileUrl, newHash);
                            return;
                        }
                    }
                    callback.onFailure();
                } catch (Exception ex) {
                    LogUploader.logError(ViolaManager.TAG, "exchangeUrl http  onHttpRecvOK error : " + ex.getMessage() + ",url:" + url);
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Stores two entries. The first key is built from the cache directory path, the page name of
     * url and the user's uin, and maps to newUrl. That key plus the page name of newUrl maps to
     * the hash. Because the hash key depends on newUrl, a reader must fetch the URL first to find
     * the hash. apply writes asynchronously.
     */
    public static void cachePageUrls(String url, String newUrl, String newhash) {
        SharedPreferences sp = CacheModule.getSharePreference();
        String key = AppPaths.violaDir + ViolaUtils.getPageName(url) + UserInfoManager.getInstance().getUin();
        String key2 = key + ViolaUtils.getPageName(newUrl);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, newUrl);
        editor.putString(key2, newhash);
        editor.apply();
    }

    /**
     * Both markers only need to appear somewhere in the string, not necessarily as parameter
     * names.
     */
    public static boolean isViolaUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("v_tid") && url.contains("v_bundleName");
    }

    /**
     * Binds component classes to tag names, with the image component under three tags. The lottie
     * view creator is set inside the same try, and an exception skips every registration after it.
     */
    public static void registerComponents() {
        try {
            ViolaSDKEngine.registerComponent(VPullHeadLottieComponent.class, false, "lottie");
            ViolaSDKEngine.registerComponent(VFooterComponent.class, false, "kb-footer");
            ViolaSDKEngine.registerComponent(KbImageComponent.class, false, "image", "img", "gif");
            ViolaSDKEngine.registerComponent(KbVideoViewComponent.class, false, "video");
            ViolaSDKEngine.registerComponent(KbLottieComponent.class, false, "kb-lottie");
            VLottieView.Factory.setVLottieViewCreater(new CommonLottieViewCreater());
            ViolaSDKEngine.registerComponent(VKbRefresh.class, false, "kbrefresh");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url must be non-null, since contains runs before isViolaUrl checks for empty. The cache is
     * bypassed in debuggable builds and for URLs carrying v_debug_test=1. A hit needs both a
     * non-empty URL and a non-empty hash, so an exchange that cached an empty hash counts as a
     * miss.
     */
    public static void loadCachedUrl(String url, UrlCallback callback) {
        if (DeviceUtils2.isDebuggable() || url.contains("v_debug_test=1") || !isViolaUrl(url)) {
            callback.onFailure();
            return;
        }
        SharedPreferences sp = CacheModule.getSharePreference();
        String key = AppPaths.violaDir + ViolaUtils.getPageName(url) + UserInfoManager.getInstance().getUin();
        String newUrl = sp.getString(key, "");
        if (!TextUtils.isEmpty(newUrl)) {
            String newhash = sp.getString(key + ViolaUtils.getPageName(newUrl), "");
            if (!TextUtils.isEmpty(newhash)) {
                callback.onSuccess(newUrl, newhash);
                return;
            }
        }
        callback.onFailure();
    }
}
