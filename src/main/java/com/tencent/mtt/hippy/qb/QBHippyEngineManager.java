/*
 * Keeps one process-wide manager that sets up the engine host and connects Hippy engines to the
 * app's lifecycle. Construction creates the host, asks the update manager and JS runtime helper to
 * check local bundles, subscribes to foreground and background changes, and records the install
 * time and version. Events and pause/resume go to every engine in QBHippyWindow.mEngines, plus the
 * host's feeds and info-content engines when the map has no entry under their key. Other methods
 * find module files on disk, supply launch extras from preferences, and create QBHippyWindow
 * instances from ModuleParams.
 */
package com.tencent.mtt.hippy.qb;

import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.hippy.HippyEngine;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.qb.update.HippyFileUtils;
import com.tencent.mtt.hippy.qb.update.HippyJsRuntimeHelper;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;
import com.tencent.mtt.hippy.qb.update.HippyUpdateManager;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.supplier.application.ApplicationStateMonitor;
import com.tencent.supplier.application.OnApplicationStateListener;

import java.io.File;
import java.util.Map;

public class QBHippyEngineManager implements OnApplicationStateListener {

    /**
     * Read once when the singleton is built, so a later change to this preference is not seen by
     * loadModule for the rest of the process.
     */
    String mHippyDebugModule = PrefsHelper.getInstance().getString2("HIPPY_DEBUG_MODULE", "");
    private QBHippyEngineHost mHost;
    /**
     * Volatile so the double-checked locking in getInstance does not hand another thread a
     * reference to a half-built instance.
     */
    private static volatile QBHippyEngineManager sIntance;

    private QBHippyEngineManager() {
        // The host must exist before anything else here, since the event and lifecycle fan-out
        // methods dereference mHost.
        mHost = new QBHippyEngineHost(ContextHolder.getAppContext());
        HippyUpdateManager.getInstance().canUseLocalBundles();
        HippyUpdateManager.getInstance().canUseNewModuleVersion();
        // Only the JS runtime check is moved to the IO pool; the two update-manager calls above
        // run on whatever thread first calls getInstance.
        BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                HippyJsRuntimeHelper.getInstance().canLoadLocalJs(null);
            }
        });
        ApplicationStateMonitor.getInstance().addStateListener(this);
        checkFirstStart();
    }

    /**
     * Resets the stored install time to now when no time is stored, no version is stored, or the
     * current full version differs from the stored one. For example, stored "1.0" with current
     * "1.1" rewrites both values, so the time really marks the first launch of this version.
     */
    private void checkFirstStart() {
        long installTime = PrefsHelper.getInstance().getLong2("HIPPY_LAST_INSTALL_TIME", 0);
        String lastInstalVer = PrefsHelper.getInstance().getString2("HIPPY_LAST_INSTALL_VERSION", "");
        String curVerName = AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_VERSION_FULLNAME);
        if (installTime <= 0 || TextUtils.isEmpty(lastInstalVer) || !StringUtils.isStringEqual(curVerName, lastInstalVer)) {
            PrefsHelper.getInstance().putLong("HIPPY_LAST_INSTALL_TIME", System.currentTimeMillis());
            PrefsHelper.getInstance().putString("HIPPY_LAST_INSTALL_VERSION", curVerName);
        }
    }

    /**
     * A null map value is skipped. The feeds and info-content engines get the event here only when
     * the map has no "feeds" or "infocontent" key; if the key exists, the loop covers that entry
     * instead.
     */
    private void doSendEventToAllEngines(String eventName, Object arg) {
        HippyEngine engine;
        Map<String, HippyEngine> engines = QBHippyWindow.mEngines;
        for (Object o : engines.keySet()) {
            engine = engines.get(o);
            if (engine != null) {
                engine.sendEvent(eventName, arg);
            }
        }
        if (mHost.getFeedsEngine() != null && !engines.containsKey("feeds")) {
            mHost.getFeedsEngine().sendEvent(eventName, arg);
        }
    //判断引擎是否包含infocontent,不包含直接发送事件
        if(mHost.getInfoContentEngine()!=null&&!engines.containsKey("infocontent"))
        {
            mHost.getInfoContentEngine().sendEvent(eventName, arg);
        }
    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second stops two threads that both passed the first check from each building one.
     */
    public static QBHippyEngineManager getInstance() {
        if (sIntance == null) {
            synchronized (QBHippyEngineManager.class) {
                if (sIntance == null) {
                    sIntance = new QBHippyEngineManager();
                }
            }
        }
        return sIntance;
    }

    /**
     * Only "clearCache" is acted on; any other type, null included, is ignored. The millisecond
     * time is sent to engines as a string and also saved, so getQBHippyExtraLaunchParam can report
     * it later.
     */
    public void broadcastQBNativeEvent(String type) {
        if (StringUtils.isStringEqual(type, "clearCache")) {
            HippyMap arg = new HippyMap();
            long curTime = System.currentTimeMillis();
            arg.pushString("time", curTime +"");
            PrefsHelper.getInstance().putLong("HIPPY_LAST_USER_CLEAR_CACHE_TIME", curTime);
            doSendEventToAllEngines("@common:clearCache", arg);
        }
    }

    /**
     * Accepts null and then does nothing.
     */
    public void destroyModule(QBHippyWindow hippyEngine) {
        if (hippyEngine != null) {
            hippyEngine.destroy();
        }
    }

    public QBHippyEngineHost getEngineHost() {
        return mHost;
    }

    public QBHippyEngineProxy getEngineProxyById(int codeCacheTag) {
        return QBHippyWindow.getEngineProxyById(codeCacheTag);
    }

    /**
     * When a dev entry exists (any value but -1), only the dev directory is searched. Otherwise
     * the plain module directory is tried first, then the directory for the stored version.
     * Example: with no dev entry and no file at getModuleDir("x")/fileName, the lookup moves to
     * getModuleDir("x", storedVersion)/fileName. Returns null when neither file exists.
     */
    public File getModuleFile(String moduleName, String fileName) {
        long debugValue = HippyUpdateConfig.getInstance().getDevModule(moduleName, -1);
        File dir;
        File file;
        if (debugValue != -1) {
            dir = HippyFileUtils.getDevModuleFileDir(moduleName);
        } else {
            dir = HippyFileUtils.getModuleDir(moduleName);
            file = new File(dir, fileName);
            if (file.exists()) {
                return file;
            }
            dir = HippyFileUtils.getModuleDir(moduleName, HippyUpdateConfig.getInstance().getModuleVersion(moduleName, -1));
        }
        file = new File(dir, fileName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public String getModuleVersionName(String name) {
        return HippyUpdateConfig.getInstance().getModuleVersionName(name, "");
    }

    /**
     * Both times are sent as decimal strings; a value never stored comes out as "0".
     */
    public HippyMap getQBHippyExtraLaunchParam() {
        HippyMap extra = new HippyMap();
        long installTime = PrefsHelper.getInstance().getLong2("HIPPY_LAST_INSTALL_TIME", 0);
        extra.pushString("qbInstallTime", (installTime + ""));

        long clearCacheTime = PrefsHelper.getInstance().getLong2("HIPPY_LAST_USER_CLEAR_CACHE_TIME", 0);
        extra.pushString("clearCacheTime", (clearCacheTime + ""));
        return extra;
    }

    public String getRuntimeModuleVersionName(String name) {
        return getModuleVersionName(name);
    }

    /**
     * 加载hippy bundle
     */
    public QBHippyWindow loadModule(ModuleParams params) {


        // Changes the caller's params object itself, so the debug flag stays set on it after this
        // call.
        if (TextUtils.equals(params.mModule, mHippyDebugModule)) {
            params.mDebug = true;
        }
        // No root-view-init callback is passed in this overload.
        QBHippyWindow engine = new QBHippyWindow(params.mActivity, params, null);
        return engine;
    }


    public QBHippyWindow loadModule(ModuleParams params, QBHippyWindow.IHippyRootViewInitFinished iHippyRootViewInitFinished) {

        if (TextUtils.equals(params.mModule, mHippyDebugModule)) {
            params.mDebug = true;
        }
        QBHippyWindow engine = new QBHippyWindow(params.mActivity, params, iHippyRootViewInitFinished);
        return engine;
    }

    /**
     * Background pauses and foreground resumes every engine, following the same rule as
     * doSendEventToAllEngines for the feeds and info-content engines; any other state does
     * nothing.
     */
    @Override
    public void onApplicationState(State state) {
        HippyEngine engine;
        if (state == OnApplicationStateListener.State.background) {
            Map<String, HippyEngine> engines = QBHippyWindow.mEngines;
            for (Object o : engines.keySet()) {
                engine = engines.get(o);
                if (engine != null) {
                    engine.onEnginePause();
                }
            }

            if (mHost.getFeedsEngine() != null && !engines.containsKey("feeds")) {
                mHost.getFeedsEngine().onEnginePause();
            }
            if(mHost.getInfoContentEngine()!=null&&!engines.containsKey("infocontent"))
            {
                mHost.getInfoContentEngine().onEnginePause();
            }
        } else if (state == OnApplicationStateListener.State.foreground) {
            Map<String, HippyEngine> engines = QBHippyWindow.mEngines;
            for (Object o : engines.keySet()) {
                engine = engines.get(o);
                if (engine != null) {
                    engine.onEngineResume();
                }
            }

            if (mHost.getFeedsEngine() != null && !engines.containsKey("feeds")) {
                mHost.getFeedsEngine().onEngineResume();
            }
            if(mHost.getInfoContentEngine()!=null&&!engines.containsKey("infocontent"))
            {
                mHost.getInfoContentEngine().onEngineResume();
            }
        }
    }

    /**
     * Just hands off to the host, which owns the preloaded feeds engine returned later by
     * getFeedsEngine.
     */
    public void preloadFeedsEngineByBoot() {
        mHost.preloadFeedsEngine();
    }


    /**
     * 信息流内容页Hippy引擎的预加载
     */
    public void preloadInfoContentEngineByBoot(){
        mHost.preloadInfoContentEngine();
    }


}
