/*
 * Hosts one Hippy module inside a FrameLayout. Windows opened for the same module name share one
 * engine, which is tracked in static maps with a reference count per engine id. After the engine
 * reports it is initialised, the window finds the module's JS bundle and loads it into a
 * HippyRootView. The bundle can be a dev file, an installed versioned file, a bundled asset that
 * is unzipped on demand, or a file fetched by an online update. If anything fails, the window
 * falls back to a custom view or a WebView showing the demotion URL. State changes are posted
 * through a Handler, events sent before the engine is ready are queued, and destroy releases the
 * engine reference.
 */
package com.tencent.mtt.hippy.qb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.UrlUtils;
import com.tencent.common.wup.RequestPolicy;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;
import com.tencent.mtt.hippy.common.HippyJsException;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.qb.adapter.font.QBFontScaleAdapter;
import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;
import com.tencent.mtt.hippy.qb.progress.ProgressBarView;
import com.tencent.mtt.hippy.qb.progress.ProgressCalculator;
import com.tencent.mtt.hippy.qb.stat.QBHippyStatManager;
import com.tencent.mtt.hippy.qb.update.HippyFileUtils;
import com.tencent.mtt.hippy.qb.update.HippyJsRuntimeHelper;
import com.tencent.mtt.hippy.qb.update.HippyUpdateCallback;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;
import com.tencent.mtt.hippy.qb.update.HippyUpdateProcess;
import com.tencent.mtt.hippy.qb.views.common.HippyQBSkinHandler;
import com.tencent.mtt.hippy.utils.ArgumentUtils;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class QBHippyWindow extends FrameLayout implements Handler.Callback, HippyEngine.EngineListener,
        HippyUpdateCallback {
    /**
     * Engines keyed by module name and shared by every window opened for that module. Entries are
     * added in initEngine and removed in destroy.
     */
    static Map<String, HippyEngine> mEngines = new ConcurrentHashMap<>();
    /**
     * Number of windows holding each engine, keyed by engine id. initEngine starts it at 1 or
     * increments it, and destroy decrements it.
     */
    static Map<Integer, Integer> mEngineRefCounts = new ConcurrentHashMap<>();
    /**
     * One proxy per engine id, created together with the engine and looked up statically through
     * getEngineProxyById.
     */
    static Map<Integer, QBHippyEngineProxy> mEngineProxys = new ConcurrentHashMap<>();
    WebView mWebView;
    public ModuleParams mModuleParams;
    /**
     * Message codes handled in handleMessage. Posting them moves each transition onto the
     * handler's thread.
     */
    final int MSG_DO_DEMOTION = 1;
    final int MSG_DO_RUN_APPLICATION = 2;
    final int MSG_ONLINE_LOAD_SUCCESS = 3;
    final int MSG_ONLINE_LOAD_FAIL = 4;
    final int MSG_NOTIFY_LOAD_SUCCESS = 5;
    public HippyRootView mRootView;
    public HippyEngine mEngine;
    ProgressBarView mProcessBar;
    /**
     * Shared by the loading bar and the WebView bar. This class calls enterStatus with 0 when
     * loading starts, 1 when a bar is removed or a page finishes, and 2 once update progress
     * reaches 100.
     */
    ProgressCalculator mProgressCalculator = new ProgressCalculator();
    /**
     * Handler(this) binds to the looper of the thread that constructs the window and routes every
     * message to handleMessage.
     */
    Handler mHandler = new Handler(this);
    /**
     * Becomes true only for status 0 in onInitialized while the hippy_engine_on pref is not off.
     * Until then, sendEvent queues events instead of sending them.
     */
    private boolean mEngineInited = false;
    /**
     * Holds events sent before the engine was ready. notifyPendingMessage sends them and then
     * clears the list.
     */
    private List<EventHolder> mPendingMessages = new ArrayList<EventHolder>();
    private QBHippyEngineProxy mEngineProxy;
    private int mStatusBarColor = 0;
    /**
     * Set first thing in destroy. The load, demotion and onInitialized paths check it so they do
     * nothing after teardown.
     */
    private boolean mIsDestroyed = false;
    /**
     * Holds the elapsedRealtime value taken when a module load starts. It is reset to 0 when the
     * app returns to the foreground, which keeps destroy from sending its slow-load report.
     */
    public long mStartLoadTime;
    /**
     * Ensures doModuleLoadReport reports at most once per window.
     */
    private boolean mIsDoModuleReport = false;

    /**
     * Windows waiting on an online update, keyed by module. The first window for a module sends
     * the request, and later ones only join the list until removeSuccessOrFail empties it.
     */
    static HashMap<String, ArrayList<HippyUpdateCallback>> mUpdateCallbacks = new HashMap<String, ArrayList<HippyUpdateCallback>>();
    private IHippyNotifier mIHippyNotifier = new IHippyNotifier() {
        @Override
        public void notifyFontSizeChanged(float value) {
            // The font scale is set on the adapter first. The root node is then forced to update
            // on the DOM thread so the new scale takes effect.
            if (mEngine != null) {
                ((QBFontScaleAdapter)mEngine.getEngineContext().getGlobalConfigs()
                        .getFontScaleAdapter()).setFontScale(value);
                mEngine.getEngineContext().getThreadExecutor().postOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fields are re-read inside the runnable because destroy may null them
                        // before the DOM thread runs it.
                        HippyRootView rootView = mRootView;
                        HippyEngine engine = mEngine;
                        if (rootView == null || engine == null) {
                            return;
                        }
                        engine.getEngineContext().getDomManager().forceUpdateNode(rootView.getId());
                    }
                });
            }
        }

        @Override
        public void notifyAppforgoundChange(boolean isforground) {
            // Returning to the foreground cancels the pending timeout and zeroes the start time. A
            // load that spanned background time is therefore reported neither as a timeout ("4")
            // nor by destroy ("8").
            if (isforground) {
                mStartLoadTime = 0;
                mHandler.removeMessages(MSG_MODULE_LOAD_TIMEOUT);
            }
        }

        @Override
        public void notifySkinChanged() {
            // Walks the views under the current root view with the given traversal type.
            HippyQBSkinHandler.traverseChildView(mRootView,
                    TraverseType.SWITCH_SKIN_CHANGE);
        }

        @Override
        public void notifyNoPicMode() {
            HippyQBSkinHandler.traverseChildView(mRootView,
                    TraverseType.NO_PIC_MODE_CHANGE);
        }
    };
    public IHippyAdapter mIHippyAdapter;
    /**
     * doLoadResourceFromLocal schedules this message 30 seconds (30 * 1000 ms) after starting a
     * load. If the load has not completed by then, it produces report "4".
     */
    private static final int MSG_MODULE_LOAD_TIMEOUT = 100;
    private static final int MODULE_LOAD_TIMEOUT = 30 * 1000;
    public IHippyRootViewInitFinished mIHippyRootViewInitFinished = null;

    /**
     * initEngine runs before the callback is stored. The callback is read later, inside the
     * load-complete listener.
     */
    public QBHippyWindow(Context context, ModuleParams moduleParams,
            IHippyRootViewInitFinished callback) {
        super(context);
        mModuleParams = moduleParams;
        initEngine();
        mIHippyRootViewInitFinished = callback;
    }

    /**
     * Adds fixed version and QUA strings, a qbConfig map and the extra launch params to the
     * caller's props. A fresh map is used when none is given, so jsParams is never null.
     */
    private HippyMap buildHippyInitProps(HippyMap map) {
        if (map == null) {
            map = new HippyMap();
        }
        map.pushString("sdkVersion", "3.8");
        map.pushString("qbVersion", ParamsFacade.getVersionInfo().version);
        map.pushString("qua2", ParamsFacade.getQuaString());
        map.pushString("qua", ParamsFacade.getQuaString());

        HippyMap configMap = new HippyMap();
        configMap.pushBoolean("isFullScreen", isFullScreen());//hipy页面是否满屏
        configMap.pushInt("orientation", 1);//屏幕方向:1竖屏
        map.pushMap("qbConfig", configMap);

        //透传额外启动参数
        HippyMap qbExtrapmMap = QBHippyEngineManager.getInstance().getQBHippyExtraLaunchParam();
        map.pushMap("qbExtraLaunchParams", qbExtrapmMap);
        return map;
    }

    /**
     * A dev module stays valid for 24 hours from its stored start time, and -1 means none is
     * stored. For example, if registered at T, then at T+25h the difference exceeds 86,400,000 ms,
     * the entry is cleared and false is returned.
     */
    private static boolean canLoadDevResource(String module) {
        HippyUpdateConfig updateConfig = HippyUpdateConfig.getInstance();
        long startTime = updateConfig.getDevModule(module, -1);
        if (startTime != -1) {
            if (System.currentTimeMillis() - startTime > 24 * 1000 * 60 * 60) {
                updateConfig.clearDevModule(module);
            } else {
                return true;
            }
        }

        return false;
    }

    public HippyRootView getHippyRootView() {
        return mRootView;
    }

    /**
     * Builds the load parameters and asks the shared engine to load the module. In debug mode,
     * runApplication passes a null moduleFile.
     */
    private void doLoadResourceFromLocal(String moduleFile) {
        if (mIsDestroyed) {
            return;
        }

        // Native-side parameters: the optional custom view creator and the skin-support flag,
        // under the keys the engine side reads.
        Map<String, Object> nativeMap = new HashMap<String, Object>();
        if (mModuleParams.mCustomViewCreator != null) {
            nativeMap.put("CustomViewCreator", mModuleParams.mCustomViewCreator);
        }
        nativeMap.put("SurppotSkin", mModuleParams.mSupportSkin);

        HippyEngine.ModuleLoadParams loadParams = new HippyEngine.ModuleLoadParams();
        loadParams.context = mModuleParams.mActivity;
        loadParams.componentName = mModuleParams.mComponentName;
        loadParams.jsFilePath = moduleFile;
        // The module name doubles as the code cache tag, so each module keeps its own cache.
        loadParams.codeCacheTag = mModuleParams.mModule;
        loadParams.hippyContext = mModuleParams.mHippyInstanceContext;
        HippyMap jsProps = null;
        if (mModuleParams.mProps != null) {
            jsProps = ArgumentUtils.fromBundle(mModuleParams.mProps);
        }
        loadParams.jsParams = buildHippyInitProps(jsProps);
        loadParams.nativeParams = nativeMap;

        // The timer and timeout start before loadModule, so the measured load time includes the
        // engine's own work.
        mStartLoadTime = SystemClock.elapsedRealtime();
        mHandler.sendEmptyMessageDelayed(MSG_MODULE_LOAD_TIMEOUT, MODULE_LOAD_TIMEOUT);
        mRootView = (HippyRootView) mEngine.loadModule(loadParams,
                new HippyEngine.ModuleListener() {
                    @Override
                    public void onInitialized(int statusCode, String msg,
                            HippyRootView hippyRootView) {
                        // Status -150 from the engine triggers fallback through the handler rather
                        // than directly inside the callback.
                        if (statusCode == -150) {
                            mHandler.sendEmptyMessage(MSG_DO_DEMOTION);
                        }
                    }

                    @Override
                    public boolean onJsException(HippyJsException exception) {
                        if (exception != null) {
                            String message = exception.getMessage();
                            // Only the feeds module with this registration error is demoted.
                            // Returning true marks that exception as handled, and any other
                            // exception returns false.
                            if (!TextUtils.isEmpty(message)
                                    && message.contains("FeedsHomePage is not regist") && TextUtils
                                    .equals(mModuleParams.mModule, "feeds")) {
                                mHandler.sendEmptyMessage(MSG_DO_DEMOTION);
                                return true;
                            }
                        }
                        return false;
                    }
                });

        mRootView.setOnLoadCompleteListener(new HippyRootView.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(int statusCode,
                    List<HippyEngineMonitorEvent> list) {

                // On load complete, the init callback gets errorCode 0, the timeout is cancelled
                // and report "10" is sent. Because reports are sent once, a later timeout or
                // destroy report is ignored.
                if (mIHippyRootViewInitFinished != null) {
                    mIHippyRootViewInitFinished.hippyRootViewFinished(0);
                }
                mHandler.removeMessages(MSG_MODULE_LOAD_TIMEOUT);
                doModuleLoadReport("10");
            }
        });

        LayoutParams rootLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The root view fills the whole window.
        addView(mRootView, rootLp);
        // The load-success listener is notified through the handler right after the root view is
        // attached, before load complete is reported.
        mHandler.sendEmptyMessage(MSG_NOTIFY_LOAD_SUCCESS);
    }

    /**
     * Shows the loading bar and adds this window to the module's waiting list.
     */
    private void doLoadResourceOnLine() {
        showLoadingView();
        final String module = mModuleParams.mModule;
        ArrayList<HippyUpdateCallback> callbacks = mUpdateCallbacks.get(module);
        if (callbacks == null) {
            callbacks = new ArrayList<HippyUpdateCallback>();
            mUpdateCallbacks.put(module, callbacks);
        }
        callbacks.add(this);
        // Only the first waiter sends the update request. Every response fans out through
        // removeSuccessOrFail, with type 1 for success, 2 for failure and 3 for progress.
        if (callbacks.size() == 1) {
            HippyUpdateProcess hippyUpdateProcess = new HippyUpdateProcess();
            WUPRequestBase request = hippyUpdateProcess
                    .buildUpdateRequest(module, new HippyUpdateCallback() {
                        @Override
                        public void onUpdateSuccess() {
                            // Each response is posted to this window's handler, so
                            // removeSuccessOrFail runs on that thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeSuccessOrFail(module, 1, 0);
                                }
                            });
                        }

                        @Override
                        public void onUpdateFail() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeSuccessOrFail(module, 2, 0);
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int value) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    removeSuccessOrFail(module, 3, value);
                                }
                            });
                        }
                    });
            request.setRequestPolicy(RequestPolicy.FAST_MODE_POLICY);
            WUPTaskProxy.send(request);
        }
    }

    /**
     * Paints mStatusBarColor into the top padding strip. With a top padding of 0, the clip is
     * empty and nothing is drawn.
     */
    private void drawStatusColor(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getMeasuredWidth(), getPaddingTop());
        canvas.drawColor(mStatusBarColor);
        canvas.restore();
    }

    public static QBHippyEngineProxy getEngineProxyById(int id) {
        return mEngineProxys.get(id);
    }

    /**
     * Reuses the module's engine if one exists, otherwise creates one. Debug modules always get
     * createEnine(true), feeds and infocontent use their own creators, and others get
     * createEnine(false). A new engine starts with ref count 1 and a new proxy, and a reused one
     * increments its count and reuses its proxy.
     */
    private synchronized void initEngine() {
        mEngine = null;
        if (!mEngines.containsKey(mModuleParams.mModule)) {
            if (mModuleParams.mDebug) {
                mEngine = QBHippyEngineManager.getInstance().getEngineHost().createEnine(true);
            } else if (TextUtils.equals(mModuleParams.mModule, "feeds")) {
                mEngine = QBHippyEngineManager.getInstance().getEngineHost()
                        .createFeedsEngineIfNotExist();
            } else if (TextUtils.equals(mModuleParams.mModule, "infocontent")) {
                mEngine = QBHippyEngineManager.getInstance().getEngineHost()
                        .createInfoContentEngineIfNotExist();
            } else {
                mEngine = QBHippyEngineManager.getInstance().getEngineHost().createEnine(false);
            }

            if (mEngine != null) {
                mEngineRefCounts.put(mEngine.getId(), 1);
                mEngineProxy = new QBHippyEngineProxy(mEngine);
                mEngineProxys.put(mEngine.getId(), mEngineProxy);
                mEngines.put(mModuleParams.mModule, mEngine);
            }
        } else {
            mEngine = mEngines.get(mModuleParams.mModule);
            // For example, a second window for a module already open moves the count from 1 to 2.
            int count = mEngineRefCounts.get(mEngine.getId());
            mEngineRefCounts.put(mEngine.getId(), ++count);
            mEngineProxy = mEngineProxys.get(mEngine.getId());
        }
        if (mEngine != null) {
            // The engine reports back through this window's onInitialized. If no engine could be
            // created, onInitialized(-1) runs directly, which leads to demotion.
            mEngine.initEngine(this);
        } else {
            onInitialized(-1, "mEngine null");
        }
    }

    /**
     * Chooses the bundle source and returns state 1 with a path, 2 to fetch online, or -1 to
     * demote. A valid dev module wins. A stored version of -1 means nothing is installed, so the
     * bundled asset is unpacked if local JS is allowed, otherwise state 2. A version of -2 also
     * gives state 2, and any other version loads the installed file.
     */
    public static ResourceState loadResourceState(String module) {
        if (canLoadDevResource(module)) {
            String file = HippyFileUtils.getDevModuleIndexJsFile(module).getAbsolutePath();
            return new ResourceState(file, 1);
        }

        HippyUpdateConfig updateConfig = HippyUpdateConfig.getInstance();
        int version = updateConfig.getModuleVersion(module, -1);
        if (version == -1) {
            HippyJsRuntimeHelper helper = HippyJsRuntimeHelper.getInstance();
            if (helper.canLoadLocalJs(module)) {
                if (prepareModule(module, module)) {
                    testResourceIsRelease(module);
                    // The version is re-read because prepareModule has just stored the one from
                    // the zip config.
                    int version1 = updateConfig.getModuleVersion(module, -1);
                    String file = HippyFileUtils.getModuleIndexJsFile(module, version1)
                            .getAbsolutePath();
                    return new ResourceState(file, 1);
                } else {
                    return new ResourceState(null, -1);
                }
            } else {
                return new ResourceState(null, 2);
            }
        } else if (version == -2) {
            return new ResourceState(null, 2);
        } else {
            testResourceIsRelease(module);
            int version1 = updateConfig.getModuleVersion(module, -1);
            String file = HippyFileUtils.getModuleIndexJsFile(module, version1).getAbsolutePath();
            return new ResourceState(file, 1);
        }
    }

    /**
     * Listeners are found as AppManifest extensions, and null entries are skipped. A throw from
     * one listener is swallowed so the rest are still called.
     */
    private void notifyInstanceLoadStateListeners(InstanceState state) {
        HippyEngineLoadState[] stateListeners = AppManifest.getInstance().queryExtensions(HippyEngineLoadState.class);

        if (stateListeners != null && stateListeners.length > 0) {
            for (int i = 0; i < stateListeners.length; i++) {
                HippyEngineLoadState loadState = stateListeners[i];
                if (loadState == null) {
                    continue;
                }
                try {
                    switch (state) {
                        case READY:
                            loadState.onLoadSuccess(mModuleParams.mModule, mEngineProxy);
                            break;
                        case FAIL:
                            loadState.onLoadFail(mModuleParams.mModule, mEngineProxy);
                            break;
                        case DESTROY:
                            loadState.onDestroy(mModuleParams.mModule, mEngineProxy);
                            break;
                    }
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Copies assets/bundles/<module>.zip to moduel1's versioned zip file and unzips it into the
     * versioned module dir. It then stores the config's version and versionname. For example, a
     * config version of 12 leads to getModuleZipFile(moduel1, 12), getModuleDir(moduel1, 12) and a
     * stored version of 12. It returns true only if every step succeeds, and any exception gives
     * false.
     */
    public static boolean prepareModule(String module, String moduel1) {
        try {
            InputStream inputStream = FileUtils
                    .getLocalAssetsInput("bundles/" + module + ".zip");
            String config = HippyFileUtils.getZipConfig(inputStream);
            if (config == null) {
                return false;
            }

            JSONObject object = new JSONObject(config);
            int ver = object.getInt("version");
            if (FileUtils.copyAssetsFileTo(ContextHolder.getAppContext(),
                    "bundles/" + module + ".zip", HippyFileUtils.getModuleZipFile(moduel1, ver))) {
                if (HippyFileUtils
                        .unZipFile(HippyFileUtils.getModuleZipFile(moduel1, ver).getAbsolutePath(),
                                HippyFileUtils.getModuleDir(moduel1, ver).getAbsolutePath())
                        .mResultCode == 0) {
                    String verName = object.getString("versionname");
                    HippyUpdateConfig.getInstance().setModuleVersion(moduel1, ver);
                    HippyUpdateConfig.getInstance().setModuleVersionName(moduel1, verName);
                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * The null check makes repeated calls harmless. The bar field is cleared so showLoadingView
     * can create a new one.
     */
    private void removeLoadingView() {
        if (mProcessBar != null) {
            mProgressCalculator.enterStatus((byte) 1);
            removeView(mProcessBar);
            mProcessBar = null;
        }
    }

    /**
     * Debug modules skip resource resolution and load with a null path.
     */
    private void runApplication() {
        if (mIsDestroyed) {
            return;
        }

        int state = 1;
        String path = null;
        if (!mModuleParams.mDebug) {
            ResourceState resourceState = loadResourceState(mModuleParams.mModule);
            state = resourceState.state;
            // State -1 demotes and state 2 starts the online update. Any other state besides 1
            // stops without loading anything.
            if (state == -1) {
                doDemotion();
                return;
            } else if (state == 2) {
                doLoadResourceOnLine();
                return;
            } else if (state != 1) {
                return;
            }
            // Records the version about to be loaded with the runtime helper before loading
            // starts.
            HippyJsRuntimeHelper.getInstance().putVersion(mModuleParams.mModule,
                    HippyUpdateConfig.getInstance().getModuleVersion(mModuleParams.mModule, -1));
            path = resourceState.path;
        }

        doLoadResourceFromLocal(path);
    }

    /**
     * The WebView and its bar are created once and reused. The parent checks below keep repeated
     * demotion from adding them twice.
     */
    private void startWebView(String url) {
        if (mIsDestroyed) {
            return;
        }

        if (mWebView == null) {
            mWebView = new WebView(getContext());
        }

        if (mProcessBar == null) {
            mProcessBar = new ProgressBarView(getContext(), true);
            mProcessBar.setProcessBarCalculator(mProgressCalculator);
        }

        LayoutParams wlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressCalculator.enterStatus((byte) 1);
                removeView(mProcessBar);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The injector sees the page before the base class handles the start.
                JsInjector.getInstance().onPageStarted(view);
                super.onPageStarted(view, url, favicon);
                mProgressCalculator.enterStatus((byte) 0);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截处理非http协议的url
                if (!UrlUtils.isHttpUrl(url) && !UrlUtils.isHttpsUrl(url)) {
                    mIHippyAdapter.loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        if (mWebView.getParent() == null) {
            addView(mWebView, wlp);
        }

        if (mProcessBar.getParent() == null) {
            LayoutParams plp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    mProcessBar.getProcessHeight());
            addView(mProcessBar, plp);
        }
        mProgressCalculator.enterStatus((byte) 0);
        mWebView.loadUrl(url);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DO_DEMOTION:
                removeLoadingView();
                doDemotion();
                break;
            case MSG_DO_RUN_APPLICATION:
                runApplication();
                break;
            // Removes the bar before demotion so the fallback view is not covered by it.
            case MSG_ONLINE_LOAD_FAIL:
                removeLoadingView();
                doDemotion();
                break;
            case MSG_ONLINE_LOAD_SUCCESS:
                removeLoadingView();
                runApplication();
                break;
            case MSG_NOTIFY_LOAD_SUCCESS:
                // mModuleParams is checked because destroy nulls it while this message may still
                // be queued.
                if (mModuleParams != null && mModuleParams.mInstanceLoadSuccessListener != null) {
                    mModuleParams.mInstanceLoadSuccessListener.loadSuccess();
                }
                break;
            case MSG_MODULE_LOAD_TIMEOUT:
                doModuleLoadReport("4");
                break;
            default:
                break;
        }
        return false;
    }

    static void testResourceIsRelease(String module) {
        String config = HippyFileUtils.getConfig(module);
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has("debugBundle")) {
                jsonObject.getInt("debugBundle");
            }
        } catch (Throwable th) {
        }
    }

    /**
     * The order matters. The flag is set, the module is destroyed, the listeners receive DESTROY,
     * and then the reference is released. The engine is destroyed only when this was its last
     * holder and the module is not feeds or infocontent.
     */
    public void destroy() {
        mIsDestroyed = true;

        if (mEngine != null) {
            mEngine.destroyModule(mRootView);
            int count = mEngineRefCounts.get(mEngine.getId());
            notifyInstanceLoadStateListeners(InstanceState.DESTROY);
            // Feeds and infocontent engines are kept even at count 1. For example, feeds at 1
            // drops to 0 but stays in mEngines, and the next feeds window raises it back to 1.
            if (count == 1 && !TextUtils.equals(mModuleParams.mModule, "feeds")
                    && !TextUtils.equals(mModuleParams.mModule, "infocontent")) {
                mEngine.destroyEngine();
                mEngineProxys.remove(mEngine.getId());
                mEngines.remove(mModuleParams.mModule);
            } else {
                mEngineRefCounts.put(mEngine.getId(), --count);
            }
        }

        mEngine = null;
        removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

        // Reports "8" when the timeout is still pending and the load started more than 10 seconds
        // ago. This has to run before removeMessages, because the check relies on hasMessages.
        if (mHandler.hasMessages(MSG_MODULE_LOAD_TIMEOUT) && getStartLoadTime() > 0
                && SystemClock.elapsedRealtime() - getStartLoadTime() > 10 * 1000) {
            doModuleLoadReport("8");
        }
        mHandler.removeMessages(MSG_MODULE_LOAD_TIMEOUT);

        // Clears the listener so a late load complete cannot call back into this torn-down window.
        if (mRootView != null) {
            mRootView.setOnLoadCompleteListener(null);
        }
        mRootView = null;
        mEngineProxy = null;
        mModuleParams = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the status colour sits on top of them.
        drawStatusColor(canvas);
    }

    boolean isFullScreen() {
        return false;
    }

    /**
     * Prefers the custom demotion view and detaches it from any previous parent first. If the
     * callback exists but returns null, nothing is shown. Without a callback, the WebView loads
     * mDemotionUrl.
     */
    void doDemotion() {
        if (mIsDestroyed) {
            return;
        }

        if (mModuleParams.mCusTomDemotionCallBack != null) {
            View demotionView = mModuleParams.mCusTomDemotionCallBack.getCusTomDemotionView();
            if (demotionView != null) {
                if (demotionView.getParent() != null) {
                    ((ViewGroup) demotionView.getParent()).removeView(demotionView);
                }

                LayoutParams wlp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(demotionView, wlp);
            }
        } else {
            startWebView(mModuleParams.mDemotionUrl);
        }
    }

    /**
     * Creates and attaches the bar only if none exists, and sets progress status 0.
     */
    public void showLoadingView() {
        if (mProcessBar == null) {
            mProcessBar = new ProgressBarView(getContext(), true);
            LayoutParams plp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    mProcessBar.getProcessHeight());
            addView(mProcessBar, plp);
            mProcessBar.setProcessBarCalculator(mProgressCalculator);
            mProgressCalculator.enterStatus((byte) 0);
        }
    }

    @Override
    public void onInitialized(int statusCode, String msg) {
        // The guard lets only the first callback take effect, and none after destroy.
        if (mIsDestroyed || mEngineInited) {
            return;
        }
        mEngineInited = (statusCode == 0);
        // When hippy_engine_on is false, the failure path is forced even for status 0.
        boolean closeHippy = !PrefsHelper.getInstance().getBoolean2("hippy_engine_on", true);
        if (closeHippy) {
            mEngineInited = false;
        }

        // A window whose engine could not be created holds none and notifies no listener.
        int count = mEngine == null ? 0 : mEngineRefCounts.get(mEngine.getId());
        // Only when this window is the engine's sole holder are load-state listeners notified. A
        // window that reused an already initialised engine skips that.
        if (count == 1) {
            notifyInstanceLoadStateListeners(
                    mEngineInited ? InstanceState.READY : InstanceState.FAIL);
        }

        if (!mEngineInited) {
            mHandler.sendEmptyMessage(MSG_DO_DEMOTION);
        } else {
            runApplication();
            // notify pending events;
            notifyPendingMessage();
        }
    }

    @Override
    public void onUpdateSuccess() {
        mHandler.sendEmptyMessage(MSG_ONLINE_LOAD_SUCCESS);
    }

    @Override
    public void onUpdateFail() {
        mHandler.sendEmptyMessage(MSG_DO_DEMOTION);
    }

    @Override
    public void onProgress(int value) {
        // Only progress of 100 or more affects the calculator. Lower values are ignored.
        if (value >= 100) {
            mProgressCalculator.enterStatus((byte) 2);
        }
    }

    public void sendEvent(String name, Bundle bundle) {
        // A null bundle is dropped, and conversion or send errors are swallowed.
        if (bundle == null) {
            return;
        }
        try {
            HippyMap map = ArgumentUtils.fromBundle(bundle);
            sendEvent(name, map);
        } catch (Throwable e) {
        }
    }

    /**
     * Both this method and notifyPendingMessage lock this window. mEngineInited is set before the
     * flush, so a queued event is either flushed or, after init, sent directly.
     */
    public synchronized void sendEvent(String name, HippyMap map) {
        if (mEngine == null || !mEngineInited) {
            mPendingMessages.add(new EventHolder(name, map));
        } else {
            mEngine.sendEvent(name, map);
        }
    }

    public String getBusinessTag() {
        // Returns an empty string when the params are gone after destroy or the tag is empty.
        return (mModuleParams != null && !TextUtils.isEmpty(mModuleParams.mBusinessTag))
                ? mModuleParams.mBusinessTag : "";
    }

    public String getModuleName() {
        return (mModuleParams != null && !TextUtils.isEmpty(mModuleParams.mModule))
                ? mModuleParams.mModule : "";
    }

    public long getStartLoadTime() {
        return mStartLoadTime;
    }

    public void doModuleLoadReport(String retCode) {
        // Always cancels the timeout, then reports at most once. Nothing is reported after destroy
        // has nulled mModuleParams, or for debug modules. Codes used in this class are "10" (load
        // complete), "4" (timeout) and "8" (destroyed after 10 seconds).
        mHandler.removeMessages(MSG_MODULE_LOAD_TIMEOUT);
        if (mIsDoModuleReport || mModuleParams == null) {
            return;
        }
        if (mModuleParams.mDebug) {
            return;
        }
        mIsDoModuleReport = true;
        QBHippyStatManager.doModuleLoadReport(this, retCode);
    }

    synchronized void notifyPendingMessage() {
        // Events are delivered in queue order, but only while the engine is ready. The list is
        // cleared either way.
        for (EventHolder holder : mPendingMessages) {
            if (mEngine != null && mEngineInited) {
                mEngine.sendEvent(holder.eventName, holder.params);
            }
        }
        mPendingMessages.clear();
    }

    /**
     * Types 1 and 2 notify live windows and remove every entry, destroyed ones included. Type 3
     * notifies without removing. Once the list is empty, the next doLoadResourceOnLine for the
     * module sees size 1 and sends a new request.
     */
    void removeSuccessOrFail(String module, int type, int value) {
        ArrayList<HippyUpdateCallback> callbacks = mUpdateCallbacks.get(module);
        if (callbacks != null) {
            Iterator<HippyUpdateCallback> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                QBHippyWindow callback = (QBHippyWindow) iterator.next();
                if (callback.mIsDestroyed == false) {
                    if (type == 1) {
                        callback.onUpdateSuccess();
                    } else if (type == 2) {
                        callback.onUpdateFail();
                    } else if (type == 3) {
                        callback.onProgress(value);
                    }
                }
                if (type != 3) {
                    iterator.remove();
                }
            }
        }
    }

    public void registNativeMethod(String cmdId, String metodName, HippyJsCallBack callBack) {
        // Does nothing when the window has no engine proxy.
        if (mEngineProxy != null) {
            mEngineProxy.registNativeMethod(cmdId, metodName, callBack);
        }
    }

    public void unRegistNativeMethod(String cmdId, String metodName) {
        if (mEngineProxy != null) {
            mEngineProxy.unRegistNativeMethod(cmdId, metodName);
        }
    }

    public void setStatusBarColor(int color) {
        // invalidate triggers dispatchDraw, which repaints the strip.
        mStatusBarColor = color;
        invalidate();
    }

    public void reload() {
        // Only an initialised engine gets the event, so it is sent straight away rather than
        // queued. The first "hippy" is removed from the module name, so "hippyfoo" becomes "foo".
        if (mEngineInited && mEngine != null) {
            Bundle bundle = new Bundle(9);
            String moduleName = new String(mModuleParams.mModule)
                    .replaceFirst("hippy", "");
            bundle.putString("module", moduleName);
            sendEvent("reload", bundle);
        }
    }

    /**
     * Result of loadResourceState: a bundle path (null unless the state is 1) and a state code.
     */
    static class ResourceState {

        public String path;
        public int state;

        public ResourceState(String path, int state) {
            this.path = path;
            this.state = state;
        }
    }

    /**
     * Selects which listener method notifyInstanceLoadStateListeners calls.
     */
    enum InstanceState {
        READY,
        FAIL,
        DESTROY
    }

    /**
     * Called with errorCode 0 when the root view reports load complete.
     */
    public interface IHippyRootViewInitFinished {

        void hippyRootViewFinished(int errorCode);
    }

    /**
     * Passed to HippyQBSkinHandler when skin or no-picture mode changes.
     */
    public enum TraverseType {
        SWITCH_SKIN_CHANGE,
        NO_PIC_MODE_CHANGE,
    }

    /**
     * Invoked through MSG_NOTIFY_LOAD_SUCCESS once the root view is attached.
     */
    public interface HippyInstanceLoadSuccessListener {
        void loadSuccess();
    }

    /**
     * An event name and its params, kept until the engine can receive them.
     */
    class EventHolder {

        public EventHolder(String n, HippyMap p) {
            eventName = n;
            params = p;
        }

        String eventName;
        HippyMap params;
    }
}
