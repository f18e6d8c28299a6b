/*
 * Runs SDK startup in two phases. coreInit records the context, host package, version, guid and
 * log root, checks that an SD card is available, then prepares the state store and the writer's
 * storage and sets the core flag. postInit runs only after that flag is set. It starts the log
 * writer, marks itself done, sets up the uploader and limiter, queues a delayed main-thread task
 * and starts stat reporting. After a phase succeeds, further calls to it just log a warning and
 * return.
 */
package com.tencent.mtt.log.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.log.internal.error.InitException;
import com.tencent.mtt.log.internal.limit.ReportLimiter;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.store.StateStore;
import com.tencent.mtt.log.internal.upload.ReportUploader;
import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.plugin.stat.StatReporter;
import com.tencent.mtt.log.util.FileUtils2;
import com.tencent.mtt.log.util.StorageConfig;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SdkLauncher 负责管理 SDK 的初始化工作。
 */
public class SdkLauncher {
    /**
     * Monitor used by coreInit; the empty array serves only as a lock object, while postInit is
     * synchronized on the class instead.
     */
    private static final Object lock = new int[0];
    private static final AtomicBoolean coreInited = new AtomicBoolean(false);
    private static final AtomicBoolean postInited = new AtomicBoolean(false);
    /**
     * Keeps its initial value until a failed core init stores the InitException code here, e.g.
     * 7004 when no SD card is found; a later success does not reset it.
     */
    private static final AtomicInteger initErrorCode = new AtomicInteger(7000);
    /**
     * Bound to the main looper when the class loads, so tasks posted through it run on the main
     * thread whichever thread calls postInit.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only after both flags are set; the post flag is set as soon as the writer starts,
     * before the uploader, limiter and stat reporter steps run.
     */
    public static boolean isReady() {
        return isCoreInited() && isPostInited();
    }

    /**
     * 在 core 初始化成功后执行后续初始化。
     */
    public static synchronized void postInit() {
        LogFacade.info("LOGSDK_SdkLauncher", "postInit +++++++");
        boolean coreInit = isCoreInited();
        if (!coreInit) {
            LogFacade.error("LOGSDK_SdkLauncher", "coreInit failed, return");
            return;
        }

        if (isPostInited()) {
            LogFacade.warn("LOGSDK_SdkLauncher", "postInit already success, return");
            return;
        }

        LogWriter.INSTANCE.start();
        postInited.set(true);

        ReportUploader.INSTANCE.init();

        ReportLimiter.init();

        // 5 秒后在主线程执行延迟任务
        postInitDelayed(5000);
        // The delayed task is only queued above, so stat reporting starts at least 5000 ms before
        // that task runs.
        StatReporter.getInstance().start();
        LogFacade.info("LOGSDK_SdkLauncher", "postInit -------");
    }

    private static void postInitDelayed(long delayMillis) {
        Runnable runnable = new DelayedInitTask();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * SDK 核心初始化入口，加锁避免并发重复初始化；失败时记录错误码。
     */
    public static void coreInit(Context context, String name, String version, String guid, String logRoot) {
        synchronized (lock) {
            LogFacade.info("LOGSDK_SdkLauncher", "coreInit +++++++, pkgName: " + name + ", version: " + version + ", guid: " + guid);
            try {
                // Only InitException is caught; any other exception leaves the synchronized block,
                // releasing the lock, and reaches the caller.
                doCoreInit(context, name, version, guid, logRoot);
            } catch (InitException e) {
                initErrorCode.set(e.getCode());
                LogFacade.error("LOGSDK_SdkLauncher", "coreInit failed ", e);
            }
            LogFacade.info("LOGSDK_SdkLauncher", "coreInit -------");
        }
    }

    private static void doCoreInit(Context context, String name, String version, String guid, String logRoot) throws InitException {
        boolean coreInit = isCoreInited();
        if (coreInit) {
            LogFacade.warn("LOGSDK_SdkLauncher", "coreInit already success, return");
            return;
        }

        // Context, host identity and log root are recorded before the storage check, so they stay
        // set even when init then fails with 7004.
        ContextProvider.setContext(context);

        HostStateListenerImpl.INSTANCE.setPackageName(name);
        HostStateListenerImpl.INSTANCE.setVersion(version);
        HostStateListenerImpl.INSTANCE.setGuid(guid);
        StorageConfig.setLogRoot(logRoot);

        if (!FileUtils2.isSdCardAvailable()) {
            throw new InitException(7004, "INIT_ERROR_NO_SDCARD");
        }

        StateStore.init(ContextProvider.getContext());
        LogWriter.prepareStorage();
        LogWriter.loadState();
        // Set last, so a throw anywhere above leaves it false and the next coreInit call reruns
        // every step.
        coreInited.set(true);
    }

    public static boolean isCoreInited() {
        return coreInited.get();
    }

    private static boolean isPostInited() {
        return postInited.get();
    }
}
