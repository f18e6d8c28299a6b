/*
 * Prepares and renders one script page: it resolves the bundle URL and MD5 set by setBundleData,
 * makes sure the script file is downloaded, initializes the SDK, then builds a KbViolaInstance
 * that renders from the cached file or from in-memory source. getBundleJs and checkEngineInit each
 * return an io.reactivex source whose subscribe logic ends in onComplete or onError on the emitter
 * it receives, so callers can chain them before calling initViolaInstance. The bundle URL may be
 * replaced while it is resolved, and the create listener hears of each change. A watcher, when
 * set, is told of each resolution step and its result.
 */
package com.tencent.reading.viola;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.bizmodule.viola.adapters.ViolaReportDelegate;
import com.tencent.reading.viola.module.CacheModule;
import com.tencent.reading.viola.report.ViolaPageWatcher;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.viola.commons.IReportDelegate;
import com.tencent.viola.core.ViolaEnvironment;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaRenderContainer;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.utils.ViolaUtils;

import io.reactivex.a_2;
import io.reactivex.b_2;
import io.reactivex.d;

import java.io.File;
import java.lang.ref.WeakReference;

public class ViolaInstanceMgr {
    private static final String TAG = "ViolaInstanceMgr";
    private ViolaInstance.ViolaPageListener pageListener;
    private Context mContext;
    private String mBundleUrl;
    private String mBundleMd5;
    private String mCacheJsSource;
    private ViolaInstanceCreateListener violaInstanceCreateListener;
    public IReportDelegate mIReportDelegate;
    /**
     * The instance this manager currently owns; initViolaInstance destroys it before building a
     * new one.
     */
    private KbViolaInstance mViolaInstance;
    /**
     * True only when the exchange-URL cache supplied the bundle URL in getBundleJs;
     * checkUpdateJsCache refreshes the mapping in the background only in that case.
     */
    private boolean mIsPageOpenFromCache = false;
    private ViolaPageWatcher violaPageWatcher;
    /**
     * Address the page was opened with; unlike mBundleUrl it is never rewritten, so it names the
     * instance and keys the refresh throttle.
     */
    private String mOriginalJsUrl;
    /**
     * Set by setBundleData and copied into the instance as its page start time; stays 0 if
     * setBundleData is never called.
     */
    private long mStartTimeStamp;
    private UnifiedResDownloader.JsBundleTask mViolaJsSpecific;

    /**
     * Sets up the SDK-wide report delegate at once, so mIReportDelegate is ready before any load
     * step reports an error.
     */
    public ViolaInstanceMgr(Context context, String originalJsUrl) {
        mContext = context;
        mOriginalJsUrl = originalJsUrl;
        initViolaReportDelegate();
    }

    public void setBundleData(String bundleUrl, String bundleMd5) {
        this.mBundleUrl = bundleUrl;
        this.mBundleMd5 = bundleMd5;
        this.mStartTimeStamp = System.currentTimeMillis();
        UploadLogManager.info(TAG, "setBundleData mBundleUrl = " + mBundleUrl + ", mBundleMd5 = " + mBundleMd5);
    }

    public void setViolaInstanceCreateListener(ViolaInstanceCreateListener listener) {
        violaInstanceCreateListener = listener;
    }

    public void setPageListener(ViolaInstance.ViolaPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setViolaPageWatcher(ViolaPageWatcher violaPageWatcher) {
        this.violaPageWatcher = violaPageWatcher;
    }

    public KbViolaInstance initViolaInstance(String jsonInitData, ViolaRenderContainer renderContainer) {
        // Only one live instance is kept per manager: a previous one that is not yet destroyed is
        // destroyed before being replaced.
        if (mViolaInstance != null && !mViolaInstance.isDestroy()) {
            mViolaInstance.destroy();
        }
        // The page URL given to the instance prefers the original address, so an exchange that
        // rewrote mBundleUrl does not change how the page is identified.
        mViolaInstance = new KbViolaInstance(AppGlobals.getApplication(), new WeakReference<Context>(mContext), null, null,
                System.currentTimeMillis(), !TextUtils.isEmpty(mOriginalJsUrl) ? mOriginalJsUrl : mBundleUrl);
        if (mContext instanceof Activity) {
            mViolaInstance.setBizActivity((Activity) mContext);
        }
        if (renderContainer != null) {
            mViolaInstance.setRenderContainer(renderContainer);
        }
        // Runs after the activity and container are attached but before the page listener is set
        // and before rendering, so the hook can configure the instance first.
        if (violaInstanceCreateListener != null) {
            violaInstanceCreateListener.beforeRender(mViolaInstance);
        }
        if (pageListener != null) {
            mViolaInstance.setViolaPageListener(pageListener);
        }
        mViolaInstance.mPageStartTime = mStartTimeStamp;
        File cacheFile = new File(UnifiedResDownloader.getCachePath(mBundleUrl, 2));
        UploadLogManager.debug("D_Res_Download", "initViolaView: " + cacheFile.exists() + " " + cacheFile.getAbsolutePath());
        // With no in-memory source the instance renders from the file cached for the current
        // mBundleUrl, which getBundleJs should already have downloaded; otherwise the source
        // string is rendered directly.
        if (TextUtils.isEmpty(mCacheJsSource)) {
            mViolaInstance.render(UnifiedResDownloader.getCachePath(mBundleUrl, 2), jsonInitData);
        } else {
            mViolaInstance.renderJSSource(mCacheJsSource, jsonInitData, "");
        }
        return mViolaInstance;
    }

    /**
     * Resolves which URL to load and downloads it: a cached exchange mapping is used straight
     * away; without one, a URL that ViolaManager treats as a new exchange URL is exchanged first,
     * and any other URL is downloaded as it is. The emitter completes once a file is present and
     * errors if the download yields none.
     */
    public a_2 getBundleJs() {
        return a_2.ʻ(new d() {
            @Override
            public void subscribe(b_2 emitter) {
                UploadLogManager.debug(TAG, "getBundleJs task begin");
                if (violaPageWatcher != null) {
                    violaPageWatcher.checkCanUseExchangeUrlCache();
                }
                ViolaManager.checkCanUseExchangeUrlCache(mBundleUrl, new ViolaManager.OnExchangeViolaUrlListener() {

                    @Override
                    public void onSucc(String url, String urlMD5) {
                        if (violaPageWatcher != null) {
                            violaPageWatcher.checkCanUseExchangeUrlCacheResult(true, "has exchangeUrl cache, start download.");
                        }
                        // Adopting the cached URL here means the download and the later render
                        // both use it, and the exchange request is skipped.
                        updateBundleUrl(url, urlMD5);
                        mIsPageOpenFromCache = true;
                        downloadJssource(emitter);
                    }

                    @Override
                    public void onFail() {
                        if (violaPageWatcher != null) {
                            violaPageWatcher.checkCanUseExchangeUrlCacheResult(false, "no exchangeUrl cache, start exchange check.");
                        }
                        mIsPageOpenFromCache = false;
                        doExchangeOrDownload(emitter);
                    }
                });
            }
        });
    }

    /**
     * Completes when ViolaManager reports the SDK initialized and errors otherwise; error type 1
     * is reported as PAGE_ERROR_SO and type 2 as PAGE_ERROR_MAIN_JS, while any other type is only
     * logged before the error is emitted.
     */
    public a_2 checkEngineInit() {
        return a_2.ʻ(new d() {
            @Override
            public void subscribe(b_2 emitter) throws Exception {
                UploadLogManager.debug(TAG, "checkEngineInit task begin");
                ViolaManager.initialize(new ViolaManager.SDKInitCallback() {
                    @Override
                    public void onViolaSDKSucc() {
                        UploadLogManager.info(TAG, "sdk init success");
                        emitter.onComplete();
                    }

                    @Override
                    public void onViolaSDKError(int errorType) {
                        if (mIReportDelegate != null) {
                            switch (errorType) {
                                case 1:
                                    //so信息错误
                                    mIReportDelegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS,
                                            ViolaEnvironment.PAGE_ERROR_SO, mBundleUrl);
                                    break;
                                case 2:
                                    //主js信息错误
                                    mIReportDelegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS,
                                            ViolaEnvironment.PAGE_ERROR_MAIN_JS, mBundleUrl);
                                    break;
                            }

                        }
                        UploadLogManager.error(TAG, "sdk init error");
                        emitter.onError(new Throwable("sdk init error"));
                    }
                }, mIReportDelegate, violaPageWatcher);
            }
        });
    }

    //设置上报通道
    private void initViolaReportDelegate() {
        // The delegate lives in ViolaSDKManager: the first manager installs a default one, and
        // later managers reuse whatever is already registered.
        if (ViolaSDKManager.getInstance().getReportDelegate() == null) {
            ViolaSDKManager.getInstance().setReportDelegate(new ViolaReportDelegate());
        }
        mIReportDelegate = ViolaSDKManager.getInstance().getReportDelegate();
    }

    private void updateBundleUrl(String bundleUrl, String bundleMd5) {
        mBundleUrl = bundleUrl;
        mBundleMd5 = bundleMd5;
        // Lets the owner follow URL and MD5 changes, since the render cache path is derived from
        // the URL in use.
        if (violaInstanceCreateListener != null) {
            violaInstanceCreateListener.onBundleUrlChanged(mBundleUrl, mBundleMd5);
        }
    }

    private void downloadJssource(final b_2 emitter) {
        if (violaPageWatcher != null) {
            violaPageWatcher.downloadJsSource();
        }
        // The task is built from mBundleUrl and mBundleMd5 as they are at this moment, so
        // updateBundleUrl has to run before this call.
        mViolaJsSpecific = new UnifiedResDownloader.JsBundleTask(mBundleUrl, mBundleMd5, null) {
            @Override
            public void onResult(File file) {
                //下载完成
                UploadLogManager.info("D_Res_Download", "getBundleJs: " + file + " " + mBundleUrl);
                // A null file means the download failed; the emitter errors, and the failure goes
                // to the custom event, the watcher and the report delegate.
                if (file != null) {
                    if (null != emitter) {
                        emitter.onComplete();
                    }
                    if (violaPageWatcher != null) {
                        violaPageWatcher.downloadJsSourceResult(true, mBundleUrl);
                    }
                } else {
                    if (null != emitter) {
                        emitter.onError(new Throwable("download error"));
                    }
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("jsUrl", mBundleUrl);
                    properties.put("errorMsg", "js download error");
                    BossReporter.trackCustomEventWithProps(mContext, "boss_viola_js_md5_error", properties);

                    if (violaPageWatcher != null) {
                        violaPageWatcher.downloadJsSourceResult(false, "bundle js download error");
                    }
                    //UnifiedDownload库下载失败
                    if (mIReportDelegate != null) {
                        mIReportDelegate.reportPageProcess(ViolaEnvironment.KEY_PAGE_PROCESS,
                                ViolaEnvironment.PAGE_ERROR_BIZ_JS, mBundleUrl);
                    }
                }
            }
        };
        UnifiedResDownloader.getInstance().download(mViolaJsSpecific);
    }

    private void doExchangeOrDownload(b_2 emitter) {
        if (ViolaManager.isNewExchangeUrl(mBundleUrl)) {
            exchangeUrl(mBundleUrl, emitter);
        } else {
            downloadJssource(emitter);
        }
    }

    /**
     * Success and failure both go on to download; on failure mBundleUrl keeps its previous value,
     * so the unexchanged URL is fetched.
     */
    private void exchangeUrl(String bundleUrl, final b_2 emitter) {
        if (violaPageWatcher != null) {
            violaPageWatcher.exchangeUrl();
        }
        ViolaManager.exchangeViolaUrl(bundleUrl, new ViolaManager.OnExchangeViolaUrlListener() {
            @Override
            public void onSucc(String url, String urlMD5) {
                if (violaPageWatcher != null) {
                    violaPageWatcher.exchangeUrlResult(true, "exchange url success, " + url + ", " + urlMD5);
                }
                updateBundleUrl(url, urlMD5);
                downloadJssource(emitter);
            }

            @Override
            public void onFail() {
                if (violaPageWatcher != null) {
                    violaPageWatcher.exchangeUrlResult(false, "exchange url failed.");
                }
                downloadJssource(emitter);
            }
        });
    }

    /**
     * Refreshes the exchange mapping for the original URL in the background, throttled per page
     * and per signed-in account because the stored key joins the page name with the current uin.
     */
    public void checkUpdateJsCache() {
        if (ViolaManager.isNewExchangeUrl(mOriginalJsUrl)) {
            ViolaSDKManager.getInstance().postOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = CacheModule.getSharePreference();
                    // A missing key reads as 0, so the first check always passes the time test.
                    long lastCheckTime = sp.getLong(ViolaUtils.getPageName(mOriginalJsUrl) + UserInfoManager.getInstance().getCurrentUin(), 0);
                    // 7200000 ms is 2 × 60 × 60 × 1000. Example: last check at t, now t +
                    // 7,300,000 and opened from cache, so the refresh runs; at t + 7,000,000 it is
                    // skipped.
                    if (System.currentTimeMillis() - lastCheckTime > 7200000 && mIsPageOpenFromCache) {  //距离上次请求后台已过去2小时或者未进行过请求(首次进未进入页面)
                        // The result is only logged; it does not change mBundleUrl for the page
                        // already open.
                        ViolaManager.exchangeViolaUrl(mOriginalJsUrl, new ViolaManager.OnExchangeViolaUrlListener() {
                            @Override
                            public void onSucc(String url, String urlMD5) {
                                UploadLogManager.info("D_Res_Download", "checkUpdateJsCache success,"
                                        + "original url: " + mOriginalJsUrl + ",url:" + url);
                            }

                            @Override
                            public void onFail() {
                                UploadLogManager.info("D_Res_Download", "checkUpdateJsCache fail,"
                                        + "original url: " + mOriginalJsUrl);
                            }
                        });
                        // The timestamp is stored as soon as the request starts, not when it
                        // answers, so a failed request still holds off the next try for two hours.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong(ViolaUtils.getPageName(mOriginalJsUrl) + UserInfoManager.getInstance().getCurrentUin(), System.currentTimeMillis());
                        editor.apply();
                    }
                }
            });
        }
    }

    /**
     * Hooks for the owner: beforeRender runs on each new instance before it renders,
     * onBundleUrlChanged after the bundle URL is replaced during resolution.
     */
    public interface ViolaInstanceCreateListener {
        void beforeRender(KbViolaInstance violaInstance);

        void onBundleUrlChanged(String bundleUrl, String bundleMd5);
    }
}
