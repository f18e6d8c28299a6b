/*
 * Drives one Viola page from its bundle address to a rendered instance. setBundleData supplies the
 * bundle URL, MD5 and start time. checkEngineInit and prepareBundleJs are lazy Completables: the
 * first waits for the SDK to initialize, the second makes the bundle JS available locally, and
 * createInstance then renders from the local file. Bundle preparation first looks for a cached
 * exchanged address; otherwise it exchanges a Viola-style URL or downloads a plain one directly,
 * and every path ends in downloadBundleJs, which completes or fails the emitter.
 * checkUpdateBundleJs refreshes the exchanged address in the background, throttled per page and
 * user.
 */
package com.tencent.thinker.bizmodule.viola;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.lua.LuaResDownloader;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaReportDelegate;
import com.tencent.thinker.bizmodule.viola.c.ViolaPageCreateTracker;
import com.tencent.thinker.bizmodule.viola.module.CacheModule;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.viola.commons.IReportDelegate;
import com.tencent.viola.core.ViolaEnvironment;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaRenderContainer;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.utils.ViolaUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.io.File;
import java.lang.ref.WeakReference;

public class ViolaInstanceManager {

    public Context context;
    /**
     * 页面原始url
     */
    public String pageUrl;

    /**
     * 兑换后的bundle地址
     */
    public String bundleUrl;
    /**
     * 兑换后的地址的md5，从协议或缓存获取
     */
    private String bundleMd5;

    private String jsSource;
    /**
     * bundleUrl 是否在缓存中，即是否兑换过
     */
    public boolean bundleCached;
    /**
     * Told when an instance is created and whenever the bundle URL and MD5 are replaced.
     */
    public InstanceListener listener;
    public ViolaInstance.ViolaPageListener pageListener;

    private LuaResDownloader downloadTask;
    /**
     * At most one live instance per manager; createInstance destroys the previous one before
     * replacing it.
     */
    private DelegatingViolaInstance instance;
    /**
     * Set by setBundleData and copied onto each new instance; stays 0 if setBundleData was never
     * called.
     */
    private long pageStartTime;

    public IReportDelegate reportDelegate;
    public ViolaPageCreateTracker statusListener;

    public ViolaInstanceManager(Context context, String pageUrl) {
        this.context = context;
        this.pageUrl = pageUrl;
        // Done in the constructor so that engine-init and download failures can be reported from
        // the first call on.
        initReportDelegate();
    }

    /**
     * Nothing runs until subscription, and bundleUrl must already be set through setBundleData
     * because it is the cache lookup key.
     */
    public Completable prepareBundleJs() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) {
                LogUploader.logDebug("ViolaInstanceMgr", "getBundleJs task begin");
                if (statusListener != null) {
                    statusListener.startCheckCache();
                }
                //先检查是否有缓存，有缓存直接下载；没有缓存时，文件格式先做exchangeUrl，获得url后再下载；http格式直接下载
                ViolaManager.loadCachedUrl(bundleUrl, new ViolaManager.UrlCallback(){
                    @Override
                    public void onSuccess(String url, String md5) {
                        if (statusListener != null) {
                            statusListener.finishCheckCache(true, "has exchangeUrl cache, start download.");
                        }
                        // On a cache hit, bundleUrl and bundleMd5 are replaced with the cached
                        // exchanged values and the listener is notified before the download
                        // starts.
                        updateBundleUrl(url, md5);
                        // This flag is what later allows checkUpdateBundleJs to refresh the
                        // exchange.
                        bundleCached = true;
                        downloadBundleJs(emitter);
                    }

                    @Override
                    public void onFailure() {
                        if (statusListener != null) {
                            statusListener.finishCheckCache(false, "no exchangeUrl cache, start exchange check.");
                        }
                        // On a miss the flag stays false, so checkUpdateBundleJs will not refresh
                        // this page.
                        bundleCached = false;
                        loadBundleJs(emitter);
                    }
                });

            }
        });
    }

    public void checkUpdateBundleJs() {
        //原始url为文件且兑换地址有缓存时才请求兑换地址
        if (ViolaManager.isViolaUrl(pageUrl)) {
            // Runs on the SDK thread pool because it reads shared preferences and may start an
            // exchange.
            ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = CacheModule.getSharePreference();
                    // The throttle key joins the page name with the current user's uin, so each
                    // page and user pair is throttled separately; a missing entry reads as 0.
                    long time = sp.getLong(ViolaUtils.getPageName(pageUrl) + UserInfoManager.getInstance().getUin(), 0L);
                    long now = System.currentTimeMillis();
                    // Example: a last check at 10,000 ms and now at 7,300,000 ms give a duration
                    // of 7,290,000, which is above 7,200,000, so the exchange runs if the bundle
                    // came from the cache.
                    long duration = now - time;
                    // 距上次检查超过两小时才重新兑换
                    if (duration > 7200000L && bundleCached) {
                        // The result is only logged here; this manager's bundleUrl is not changed
                        // by the refresh.
                        ViolaManager.exchangeBundleUrl(pageUrl, new ViolaManager.UrlCallback() {
                            @Override
                            public void onSuccess(String url, String md5) {
                                LogUploader.logInfo("D_Res_Download", "checkUpdateJsCache success,"
                                        + "original url: " + pageUrl
                                        + ",url:" + url);
                            }

                            @Override
                            public void onFailure() {
                                LogUploader.logInfo("D_Res_Download", "checkUpdateJsCache fail,"
                                        + "original url: " + pageUrl);
                            }
                        });

                        // The timestamp is written as soon as the request is issued, without
                        // waiting for its result.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putLong(ViolaUtils.getPageName(pageUrl) + UserInfoManager.getInstance().getUin(),
                                System.currentTimeMillis());
                        edit.apply();

                    }
                }

            });
        }
    }

    private void exchangeAndLoad(String url, final CompletableEmitter emitter) {
        if (statusListener != null) {
            statusListener.startExchangeUrl();
        }
        ViolaManager.exchangeBundleUrl(url, new ViolaManager.UrlCallback() {
            @Override
            public void onSuccess(String url, String md5) {
                if (statusListener != null) {
                    statusListener.finishExchangeUrl(true, "exchange url success, " + url + ", " + md5);
                }
                updateBundleUrl(url, md5);
                downloadBundleJs(emitter);
            }

            @Override
            public void onFailure() {
                if (statusListener != null) {
                    statusListener.finishExchangeUrl(false, "exchange url failed.");
                }
                // On exchange failure the download is still attempted with the unchanged bundleUrl
                // and MD5.
                downloadBundleJs(emitter);
            }
        });
    }

    public void downloadBundleJs(final CompletableEmitter emitter) {
        if (statusListener != null) {
            statusListener.startDownloadJs();
        }
        // Uses whatever URL and MD5 the last setBundleData or updateBundleUrl call stored.
        downloadTask = new LuaResDownloader(bundleUrl, bundleMd5, null) {
            @Override
            public void onResult(File file) {
                LogUploader.logInfo("D_Res_Download", "getBundleJs: " + file + " " + bundleUrl);
                // A null file means the download failed. The emitter may be null, in which case
                // only the tracker and the reports are updated.
                if (file != null) {
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                    if (statusListener != null) {
                        statusListener.finishDownloadJs(true, bundleUrl);

                    }
                } else {
                    if (emitter != null) {
                        emitter.onError(new Throwable("download error"));
                    }
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("jsUrl", bundleUrl);
                    properties.put("errorMsg", "js download error");
                    // A failure is also tracked as an analytics event that carries the JS URL.
                    BossReporter.trackEventWithProperties(context, "boss_viola_js_md5_error", properties);
                    if (statusListener != null) {
                        statusListener.finishDownloadJs(false, "bundle js download error");
                    }

                    if (reportDelegate != null) {
                        reportDelegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS, ViolaEnvironment.PAGE_ERROR_BIZ_JS, bundleUrl);
                    }
                }

            }
        };
        // The task is kept in downloadTask and queued on the shared downloader; the result arrives
        // later through onResult.
        UnifiedResDownloader.getInstance().enqueue(downloadTask);
    }

    /**
     * 设置bundle相关参数
     */
    public void setBundleData(String bundleUrl, String bundleMd5) {
        this.bundleUrl = bundleUrl;
        this.bundleMd5 = bundleMd5;
        // Marks the page start time that createInstance copies onto each new instance.
        pageStartTime = System.currentTimeMillis();
        LogUploader.logInfo("ViolaInstanceMgr", "setBundleData mBundleUrl = " + this.bundleUrl
                + ", mBundleMd5 = " + this.bundleMd5);
    }

    public Completable checkEngineInit() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter emitter) throws Exception {
                LogUploader.logDebug("ViolaInstanceMgr", "checkEngineInit task begin");
                ViolaManager.initWithListener(new ViolaManager.SdkInitListener() {
                    @Override
                    public void onViolaSDKSucc() {
                        LogUploader.logInfo("ViolaInstanceMgr", "sdk init success");
                        emitter.onComplete();
                    }

                    @Override
                    public void onViolaSDKError(int errorType) {
                        if (reportDelegate != null) {
                            // Type 1 is reported as PAGE_ERROR_SO and type 2 as
                            // PAGE_ERROR_MAIN_JS; any other value is only logged before the
                            // emitter fails.
                            switch (errorType) {
                            case 1:
                                reportDelegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS, ViolaEnvironment.PAGE_ERROR_SO, bundleUrl);
                                break;
                            case 2:
                                reportDelegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS, ViolaEnvironment.PAGE_ERROR_MAIN_JS, bundleUrl);
                                break;
                            }
                        }
                        LogUploader.logError("ViolaInstanceMgr", "sdk init error");
                        emitter.onError(new Throwable("sdk init error"));
                    }
                }, reportDelegate, statusListener);
            }
        });
    }

    /**
     * Viola-style URLs are exchanged for a downloadable address first; any other URL is downloaded
     * as given.
     */
    public void loadBundleJs(final CompletableEmitter emitter) {
        //判断url是否为文件
        if (ViolaManager.isViolaUrl(bundleUrl)) {
            exchangeAndLoad(bundleUrl, emitter);
        } else {
            downloadBundleJs(emitter);
        }
    }

    public void updateBundleUrl(String url, String md5) {
        this.bundleUrl = url;
        this.bundleMd5 = md5;
        // Keeps the listener in step with every address change, whether it comes from a cache hit
        // or an exchange.
        if (listener != null) {
            listener.onBundleUpdated(url, md5);
        }
    }


    private void initReportDelegate(){
        // The SDK holds one report delegate shared by all managers; a default is installed only if
        // none exists, and this manager uses whichever one the SDK then has.
        if (ViolaSDKManager.getInstance().getReportDelegate() == null) {
            ViolaSDKManager.getInstance().setReportDelegate(new ViolaReportDelegate());
        }
        reportDelegate = ViolaSDKManager.getInstance().getReportDelegate();
    }

    /**
     * 每次都新建实例并渲染，并销毁老实例。
     */
    public DelegatingViolaInstance createInstance(String param, ViolaRenderContainer container) {
        // An instance that is already destroyed is not destroyed again.
        if (instance != null && !instance.isDestroy()) {
            instance.destroy();//销毁老的实例
        }
        // The instance receives the original page URL, falling back to bundleUrl when pageUrl is
        // empty.
        instance = new DelegatingViolaInstance(AppGlobals.getApplication(), new WeakReference<>((Context) context),
                null, null, System.currentTimeMillis(), !TextUtils.isEmpty(pageUrl) ? pageUrl : bundleUrl);

        if (context instanceof Activity) {
            instance.setBizActivity((Activity) context);
        }

        if (container != null) {
            instance.setRenderContainer(container);
        }

        // Both listeners are attached before render is called.
        if (listener != null) {
            listener.onInstanceCreated(instance);
        }

        if (pageListener != null) {
            instance.setViolaPageListener(pageListener);
        }

        instance.mPageStartTime = this.pageStartTime;
        // The file check is only logged; render is attempted whether or not the file exists.
        File file = new File(UnifiedResDownloader.resolveFilePath(bundleUrl, 2));
        LogUploader.logDebug("D_Res_Download", "initViolaView: " + file.exists() + " " + file.getAbsolutePath());
        // Without in-memory source, the page renders from the local file path resolved for the
        // current bundleUrl.
        if (TextUtils.isEmpty(jsSource)) {
            instance.render(UnifiedResDownloader.resolveFilePath(bundleUrl, 2), param);
        } else {
            instance.renderJSSource(jsSource, param,"");
        }
        return instance;
    }


    /**
     * Callbacks for the owner: instance creation from createInstance and address changes from
     * updateBundleUrl.
     */
    public interface InstanceListener {
        void onInstanceCreated(DelegatingViolaInstance instance);

        void onBundleUpdated(String bundleUrl, String bundleMd5);
    }

}
