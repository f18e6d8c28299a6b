/*
 * Creates and caches script engines for the host app. A general engine is kept warm:
 * createHippyEngine hands out the preloaded engine if one exists and schedules a new preload five
 * seconds later on the main thread, where handleMessage builds and initializes it. Two named
 * engines, feeds and infocontent, are created once on demand and, when their module resources are
 * ready, preload their bundle after initialization. Every engine uses the adapter set and API
 * providers built by getParams and getAPIProviders.
 */
package com.tencent.mtt.hippy.qb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyFileBundleLoader;
import com.tencent.mtt.hippy.qb.adapter.device.QBDeviceAdapter;
import com.tencent.mtt.hippy.qb.adapter.exception.QBHippyExceptionHandler;
import com.tencent.mtt.hippy.qb.adapter.executor.ExecutorSupplierAdapter;
import com.tencent.mtt.hippy.qb.adapter.font.QBFontScaleAdapter;
import com.tencent.mtt.hippy.qb.adapter.http.QBHippyHttpAdapter;
import com.tencent.mtt.hippy.qb.adapter.image.ImageLoaderAdapter;
import com.tencent.mtt.hippy.qb.adapter.monitor.QBHippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.qb.adapter.soloader.QBHippySoLoaderAdapter;
import com.tencent.mtt.hippy.qb.adapter.storage.QBHippyStorageAdapter;
import com.tencent.mtt.hippy.qb.update.HippyJsRuntimeHelper;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;
import com.tencent.mtt.params.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QBHippyEngineHost implements Handler.Callback{
    private Context mContext;
    public HippyEngine mFeedsEngine;
    public HippyEngine mInfoContentEngine;
    private HippyEngine mPreloadEngine;
    private Handler mHandler;
    /**
     * Guards handing out mPreloadEngine against creating it in handleMessage.
     */
    protected Object mPreloadEngineLock = new Object();

    public QBHippyEngineHost(Context context){
        mContext = context;
        // Bound to the main looper, so preload messages, and with them preloaded engine creation,
        // run on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Builds a fresh parameter set with new adapter instances for each engine. Outside debug mode
     * the core bundle comes from assets; when the hippy_common_from_assets preference is false and
     * the external hippy_common.jsbundle file exists, that file path is set as well. Debug mode
     * sets neither path, and codeCacheTag stays unset.
     */
    private HippyEngine.EngineInitParams getParams(boolean debugMode) {
        HippyEngine.EngineInitParams initParams = new HippyEngine.EngineInitParams();
        initParams.context = mContext;
        initParams.imageLoader = new ImageLoaderAdapter(mContext);
        initParams.executorSupplier = new ExecutorSupplierAdapter();
        initParams.exceptionHandler = new QBHippyExceptionHandler();
        initParams.storageAdapter = new QBHippyStorageAdapter();
        initParams.engineMonitor = new QBHippyEngineMonitorAdapter();
        initParams.fontScaleAdapter = new QBFontScaleAdapter();
        initParams.httpAdapter = new QBHippyHttpAdapter();
        initParams.soLoader = new QBHippySoLoaderAdapter();
        initParams.deviceAdapter = new QBDeviceAdapter();
        initParams.enableLog = false;
        initParams.providers = getAPIProviders();
        initParams.engineMode = (HippyEngine.EngineMode.NORMAL);
        initParams.enableBuffer = (true);
        initParams.debugMode = debugMode;

        if(!initParams.debugMode) {
            boolean jsbundleFromAssets = PrefsHelper.getInstance().getBoolean2("hippy_common_from_assets", true);
            if (!jsbundleFromAssets) {
                String path = FileUtils.getExternalFilesDir(ContextHolder.getAppContext(), null) + File.separator + "hippy_common.jsbundle";
                if (new File(path).exists()) {
                    initParams.coreJSFilePath = FileUtils.getExternalFilesDir(ContextHolder.getAppContext(), null) + File.separator + "hippy_common.jsbundle";
                    initParams.codeCacheTag = "common";
                }
            }
            initParams.coreJSAssetsPath = "bundles/common/hippy_common.jsbundle";
            initParams.codeCacheTag = "common";
        }
        return initParams;
    }

    private void preloadHippyEngine() {
        // Removing first coalesces repeated calls, so only one preload is pending and it fires
        // 5000 ms after the latest call.
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, 5000);
    }

    public HippyEngine createEnine(boolean debugMode){
        return HippyEngine.create(getParams(debugMode));
    }

    /**
     * Returns the cached feeds engine, creating and initializing it on the first call; later calls
     * return the same instance.
     */
    public HippyEngine createFeedsEngineIfNotExist() {
        preloadFeedsEngine();
        return mFeedsEngine;
    }

    public HippyEngine createHippyEngine() {
        HippyEngine engine;
        // The preloaded engine has already had initEngine called, while one from the else branch
        // has not.
        if (mPreloadEngine != null) {
            synchronized (mPreloadEngineLock) {
                engine = mPreloadEngine;
                mPreloadEngine = null;
            }
        } else {
            engine = createEnine(false);
        }
        // Scheduled on both paths so a replacement is being prepared for the next caller.
        preloadHippyEngine();
        return engine;

    }

    public HippyEngine createInfoContentEngineIfNotExist() {
        preloadInfoContentEngine();
        return mInfoContentEngine;
    }

    /**
     * The built-in provider comes first, then each extension's provider in query order. Null
     * providers and any provider equal to one already in the list are skipped.
     */
    protected List<HippyAPIProvider> getAPIProviders() {
        List<HippyAPIProvider> providers = new ArrayList<>();
        providers.add(new QBHippyPackageProvider());
        IHippyPackageExt[] packageExts = AppManifest.getInstance().queryExtensions(IHippyPackageExt.class);
        for (IHippyPackageExt ext: packageExts) {
            HippyAPIProvider provider = ext.getAPIProvider();
            if (provider != null && !providers.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    public HippyEngine getFeedsEngine() {
        return mFeedsEngine;
    }

    public HippyEngine getInfoContentEngine() {
        return mInfoContentEngine;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            if (mPreloadEngine == null) {
                synchronized (mPreloadEngineLock) {
                    // Rechecked inside the lock so an existing engine is not replaced. The new
                    // engine is initialized without a listener.
                    if (mPreloadEngine == null) {
                        mPreloadEngine = createEnine(false);
                        mPreloadEngine.initEngine(null);
                    }
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public void preloadFeedsEngine() {
        if(mFeedsEngine == null) {
            mFeedsEngine = createEnine(false); // 保证mFeedsEngine实例化,不判空会一直重复创建
            if (mFeedsEngine != null) {
                // Only state 1 leads to preloading the bundle from state.path. In that case the
                // module's stored version (or -1) is recorded first, and the bundle loads only
                // once initialization reports status 0. Any other state initializes the engine
                // without a bundle.
                QBHippyWindow.ResourceState state = QBHippyWindow.loadResourceState("feeds");
                if (state.state == 1) {
                    HippyJsRuntimeHelper.getInstance().putVersion("feeds", HippyUpdateConfig.getInstance().getModuleVersion("feeds", -1));
                    mFeedsEngine.initEngine(new HippyEngine.EngineListener() {
                        @Override
                        public void onInitialized(int statusCode, String msg) {
                            if(statusCode == 0) {
                                mFeedsEngine.preloadModule(new HippyFileBundleLoader(state.path, true, "feeds"));
                            }
                        }
                    });
                } else {
                    mFeedsEngine.initEngine(null);
                }
            }
        }

    }

    public void preloadInfoContentEngine() {
        if(mInfoContentEngine == null) {
            // Double-checked on this host object, so concurrent callers create and initialize at
            // most one infocontent engine. The rest of the flow matches preloadFeedsEngine.
            synchronized (this) {
                if(mInfoContentEngine == null) {
                    mInfoContentEngine = createEnine(false); // 保证mInfoContentEngine实例化,不判空会一直重复创建
                    if (mInfoContentEngine != null) {
                        QBHippyWindow.ResourceState state = QBHippyWindow.loadResourceState("infocontent");
                        if (state.state == 1) {
                            HippyJsRuntimeHelper.getInstance().putVersion("infocontent", HippyUpdateConfig.getInstance().getModuleVersion("infocontent", -1));
                            mInfoContentEngine.initEngine(new HippyEngine.EngineListener() {
                                @Override
                                public void onInitialized(int statusCode, String msg) {
                                    if(statusCode == 0) {
                                        mInfoContentEngine.preloadModule(new HippyFileBundleLoader(state.path, true, "infocontent"));
                                    }
                                }
                            });
                        } else {
                            mInfoContentEngine.initEngine(null);
                        }
                    }
                }
            }
        }
    }
}
