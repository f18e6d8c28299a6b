/*
 * Process-wide Android Application that splits startup by process and hands the app's real setup
 * to services looked up through AppManifest. attachBaseContext resolves which process is running
 * and, outside the init process, installs multidex, the crash handler and key-value storage. It
 * then either returns early or calls the IApplicationProxy service's initApplication. onCreate,
 * onLowMemory, onTrimMemory and onConfigurationChanged forward to that proxy and to the
 * IRepluginService. It also records start timestamps that KBootService reads back, pins the font
 * scale, and offers helpers for main-thread posting and the soft keyboard.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;

import androidx.multidex.MultiDex;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginService;
import com.tencent.reading.module.applifecycle.monitor.CrashMonitor;
import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

public class Application extends android.app.Application {

    /**
     * Set in the constructor, which the platform calls before attachBaseContext, so it is already
     * non-null in every later callback of this class.
     */
    private static Application instance;

    public Application() {
        super();
        instance = this;
        ContextHolder.initAppContext(this);
    }

    /**
     * Wall-clock ms; field initializers run during construction, before attachBaseContext.
     */
    private final long appStartTime = System.currentTimeMillis();//本次启动时间戳
    private long doMultidexTime = 0L;//multidex 的时间
    /**
     * elapsedRealtime taken in initApplicationProxy; stays 0 when attachBaseContext returns before
     * reaching that call.
     */
    private long bootAfterMultiDexTime;
    /**
     * Monotonic ms since device boot, captured at construction; unlike appStartTime it is not
     * moved by wall-clock changes.
     */
    private long appStartTimeStamp = SystemClock.elapsedRealtime();
    /**
     * Set only after the proxy's onCreate finishes, so it stays 0 in processes that skip that
     * branch of onCreate.
     */
    private long appOnCreateEndTimeStamp;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 获取进程名.
        InitAppUtils.resolveProcessName(base);
        // 如果是 init 进程.
        if (InitAppUtils.isInitProcess()) {
            // The init process stops here: no multidex, crash handler, storage or proxy init;
            // onCreate may register storage for it later.
            return;
        }
        // 安装 Multidex.
        MultiDex.install(this);

        // 支持定制 UncaughtException
        CrashMonitor.replaceSysDefaultCrashHandler();
        // 注册 Persistent.
        registerPersistentCallback();

        AppManifest.getInstance().queryService(IRepluginService.class).attachBaseContextForReplugin(this);

        // 检测启动过程是否可用.
        if (InitAppUtils.needsInitCheck(base)) {
            // Only main and mini-app processes launch the separate check activity, but every
            // process that needs the check is disabled next.
            if (InitAppUtils.isMainProcess() || InitAppUtils.isMiniAppProcess()){
                // 如果是主进程, 则拉起独立进程检查初始化可用性.
                InitAppUtils.launchInitActivity(this);
            }
            // 主进程 / 小程序进程暂时禁用 app;
            InitAppUtils.disable();

            // Outside the push process this returns, skipping the priority raise and the proxy
            // initialisation; the push process carries on.
            if (!checkBootloaderInit(base)) return;
        }

        // 如果是主进程, 提升线程优先级.
        if (InitAppUtils.isMainProcess()) {
            InitAppUtils.raiseThreadPriority();
        }
        initApplicationProxy();
    }

    private void initApplicationProxy() {
        bootAfterMultiDexTime = SystemClock.elapsedRealtime();
        AppManifest.getInstance().queryService(IApplicationProxy.class).initApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The whole body is skipped when InitAppUtils reports disabled and this is not the push
        // process, e.g. a main process stopped by the init check in attachBaseContext.
        if (InitAppUtils.isEnabled() || checkBootloaderInit(getBaseContext())) {
            // init process
            if (InitAppUtils.isInitProcess()) {
                // The init process returned before registerPersistentCallback in
                // attachBaseContext, so it registers storage here and does nothing else.
                registerPersistentCallback();
                return;
            }
            // main-process onCreate
            if (InitAppUtils.isMainProcess()) {
                // Plugin onCreate runs only in the main process, and before the proxy's onCreate.
                AppManifest.getInstance().queryService(IRepluginService.class).onCreate();
            }
            AppManifest.getInstance().queryService(IApplicationProxy.class).onCreate(this);
            appOnCreateEndTimeStamp = SystemClock.elapsedRealtime();
        }
    }

    private boolean checkBootloaderInit(Context base) {
        // True only in the push process.
        return InitAppUtils.isPushProcess();
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public long getDoMultidexTime() {
        return doMultidexTime;
    }

    public long getAppStartTimeFromBootAfterMultiDex() {
        return bootAfterMultiDexTime;
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        // The init process never initialised the proxy, so only other processes tell it; the
        // plugin service is told in every process.
        if (!InitAppUtils.isInitProcess()) {
            AppManifest.getInstance().queryService(IApplicationProxy.class).onLowMemory();
        }

        AppManifest.getInstance().queryService(IRepluginService.class).onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        AppManifest.getInstance().queryService(IApplicationProxy.class).onTrimMemory(level);
        AppManifest.getInstance().queryService(IRepluginService.class).onTrimMemory(level);
        super.onTrimMemory(level);
    }


    @Deprecated
    public boolean isAppInitSuccess() {
        return InitAppUtils.isEnabled();
    }

    @Override
    public Resources getResources() {
        Resources res =  super.getResources();
        // Forces fontScale back to 1.0 so the system font-size setting does not enlarge text. With
        // a user scale of 1.3, the configuration is rewritten to 1.0 and pushed through
        // updateConfiguration; once it reads 1.0, later calls skip the update.
        if (res != null && res.getConfiguration() != null && res.getConfiguration().fontScale != 1.0f) {
            res.getConfiguration().fontScale = 1.0f;
            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // The plugin service hears of the change before the framework handles it, and the proxy
        // hears of it after.
        AppManifest.getInstance().queryService(IRepluginService.class).onConfigurationChanged(config);

        super.onConfigurationChanged(config);
        AppManifest.getInstance().queryService(IApplicationProxy.class).onConfigurationChanged(config);
    }

    /**
     * Posts r to the main thread's queue.
     */
    public void runOnUIThread(Runnable r) {
        MainThreadHandler.getInstance().post(r);
    }

    public void runOnUIThreadDelay(Runnable r, long delayMillis) {
        // Posts to the same main-thread handler as runOnUIThread, so cancelRunnableOnUIThread can
        // still remove the runnable before delayMillis ms pass.
        MainThreadHandler.getInstance().postDelayed(r, delayMillis);
    }

    /**
     * Drops r if it is still waiting in the main thread's queue.
     */
    public void cancelRunnableOnUIThread(Runnable r) {
        MainThreadHandler.getInstance().removeCallbacks(r);
    }

    /**
     * Hides the soft keyboard of the window that owns the token.
     */
    public void hideSoftInputFromWindow(IBinder windowToken) {
        AppGlobals.hideSoftInputMethod(windowToken);
    }

    public void showSoftInput(View view) {
        AppGlobals.showSoftInput(view);
    }

    public long getAppStartTimeStamp() {
        return appStartTimeStamp;
    }

    public long getAppOnCreateEndTimeStamp() {
        return appOnCreateEndTimeStamp;
    }

    private void registerPersistentCallback() {
        try {
            // The callback answers per process: needsMigration is true only in the main process,
            // and isMmkvEnabled only in the init process.
            MmkvPreferences.getInstance().init(new MmkvPreferences.MigrationCallback() {

                @Override
                public boolean needsMigration() {
                    return InitAppUtils.isMainProcess();
                }

                @Override
                public boolean isMmkvEnabled() {
                    return InitAppUtils.isInitProcess();
                }
            }, this);
        } catch (Exception e) {
            // Any exception from storage init is printed and swallowed, so attachBaseContext and
            // onCreate go on.
            e.printStackTrace();
        }
    }
}
