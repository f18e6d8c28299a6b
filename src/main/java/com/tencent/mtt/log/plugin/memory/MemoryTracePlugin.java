/*
 * Samples the app's memory every 30 seconds while on and writes each sample as JSON to the SDK
 * log. start (or init) keeps the application context, subscribes to host state changes and turns
 * sampling on. turnOn and turnOff set a shared activated flag and schedule or cancel a repeating
 * message on a main-looper handler. Each handled message checks the flag and the persisted switch,
 * then passes the slow collection to MemoryDumpTask on the SDK executor. That task calls back into
 * getAppMemInfo, which fills and serializes a MemoryReport.
 */
package com.tencent.mtt.log.plugin.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mtt.log.api.LogSdk;
import com.tencent.mtt.log.api.LogSdkCallbacks;
import com.tencent.mtt.log.utils.PerfLog;
import com.tencent.mtt.log.internal.logging.LogFacade;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dump memory info periodically
 */
public
enum MemoryTracePlugin implements LogSdkCallbacks.HostStateListener, LogSdkCallbacks.LogPlugin {
    INSTANCE;

    /**
     * Handles only ACTION_DUMP_MEMORY_INFO. Because sendDelayed replaces a queued message,
     * repeated turnOn calls leave a single pending dump instead of parallel chains.
     */
    static class TraceHandler extends Handler {
        // Actions
        private static final int ACTION_DUMP_MEMORY_INFO = 1000;
        /**
         * 30000 ms between dumps; it is also the delay before the first dump.
         */
        static final long INTERVAL = 30000;

        TraceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each handled dump schedules the next one INTERVAL later, so the chain runs until turnOff
         * removes the pending message. A dump that is skipped because the plugin is inactive or
         * switched off still schedules the next one.
         */
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != ACTION_DUMP_MEMORY_INFO)
                return;

            // Dump memory info
            MemoryTracePlugin.dumpMemoryInfo();

            // Post next dump action
            sendDelayed(ACTION_DUMP_MEMORY_INFO, null, INTERVAL);
        }

        void cancelPending() {
            removeMessages(ACTION_DUMP_MEMORY_INFO);
        }

        void sendDelayed(int action, Object obj, long delayMillis) {
            if (hasMessages(action))
                removeMessages(action);
            Message msg = Message.obtain(this, action, obj);
            sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Static and bound to the main looper, so scheduling and the checks in dumpMemoryInfo run on
     * the main thread.
     */
    final private static TraceHandler traceHandler = new TraceHandler(Looper.getMainLooper());

    /**
     * Set by turnOn and cleared by turnOff. While it is false, dumpMemoryInfo drops each dump.
     */
    private final static AtomicBoolean activated = new AtomicBoolean(false);

    // Vars
    static WeakReference contextRef = new WeakReference(null);


    /**
     * Returns null when the process memory info can't be read, for instance with no
     * ActivityManager or a failing query; otherwise it returns the report JSON. The argument
     * serves only the Debug query, while fillMemoryInfo reads contextRef itself, which is the same
     * reference MemoryDumpTask passes from.
     */
    static String getAppMemInfo(Context context) {
        PerfLog.start("LOGSDK_MemoryTracePlugin_getAppMemInfo");

        // Get memory info
        Debug.MemoryInfo memoryInfo = MemoryUtil.getAppMemInfo(context);
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_getAppMemInfo", "total cost: ");
        if (null == memoryInfo)
            return null;

        PerfLog.start("LOGSDK_MemoryTracePlugin_fillMemoryInfo_total");
        MemoryReport memoryReport = new MemoryReport();
        fillMemoryInfo((Context) contextRef.get(), memoryInfo, memoryReport);
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo_total", "cost: ");

        PerfLog.start("LOGSDK_MemoryTracePlugin_toJsonString");
        String s = memoryReport.toJsonString();
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_toJsonString", "total cost: ");

        return s;
    }

    /**
     * Fills the report in place. Groups are gated by API level: getMemoryStat needs 23,
     * getTotalPrivateClean 19 and totalMem 16. Anything left unfilled keeps its "-1" default. A
     * PerfLog.logCost call follows each step.
     */
    private static void fillMemoryInfo(Context context, Debug.MemoryInfo memoryInfo,
                                       MemoryReport report) {
        PerfLog.start("LOGSDK_MemoryTracePlugin_fillMemoryInfo");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            report.javaHeap = memoryInfo.getMemoryStat("summary.java-heap");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, java-heap: ");
            report.nativeSummary = memoryInfo.getMemoryStat("summary.native-heap");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, native-heap: ");
            report.code = memoryInfo.getMemoryStat("summary.code");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, code: ");
            report.stack = memoryInfo.getMemoryStat("summary.stack");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, stack: ");
            report.graphics = memoryInfo.getMemoryStat("summary.graphics");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, graphics: ");
            report.privateOther = memoryInfo.getMemoryStat("summary.private-other");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, private-other: ");
            report.system = memoryInfo.getMemoryStat("summary.system");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, system: ");
            report.totalPss = memoryInfo.getMemoryStat("summary.total-pss");
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, total-pss: ");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            report.totalUss = String.valueOf(MemoryUtil.getTotalUss(memoryInfo));
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, total-uss: ");
        }

        // dalvikHeap is the used Java heap in KB. availableMemory is the free part of the heap the
        // runtime has reserved so far, not system memory.
        report.dalvikHeap = String.valueOf(MemoryUtil.getDalvikHeapUsed());
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, DalvikHeap: ");

        report.nativeHeap = String.valueOf(MemoryUtil.getNativeHeapUsed());
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, NativeHeap: ");

        report.availableMemory = String.valueOf(MemoryUtil.getDalvikHeapFree());
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, AvailMemory: ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            report.totalMemory = String.valueOf(MemoryUtil.getTotalMemory(context));
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, TotalMemory: ");
        }

        // Both values are in KB; MemoryUtil caches them after the first successful lookup.
        report.memoryClass = String.valueOf(MemoryUtil.getMemoryClass(context));
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, MemoryClass: ");

        report.lowMemThreshold = String.valueOf(MemoryUtil.getLowMemoryThreshold(context));
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, LowMemoryThreshold: ");

        report.vmSize = String.valueOf(MemoryUtil.getVmSize());
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, VmSize: ");

        // Queried fresh on every dump, unlike the cached copy MemoryUtil keeps for total memory
        // and threshold, so availMem is current. Example: 2147483648 bytes / 1024 gives 2097152
        // KB. When the query fails, memFree stays "-1" and isLowMemory stays false.
        ActivityManager.MemoryInfo systemMemInfo = MemoryUtil.getSystemMemInfo(context);
        if (null != systemMemInfo) {
            report.memFree = String.valueOf(systemMemInfo.availMem / 1024);
            report.isLowMemory = systemMemInfo.lowMemory;
        }
        PerfLog.logCost("LOGSDK_MemoryTracePlugin_fillMemoryInfo", "cost, MemFree, IsLowMemory: ");
    }

    /**
     * Schedules the first dump INTERVAL later, not at once. Calling it while a dump is pending
     * restarts the 30-second wait.
     */
    private static void turnOn() {
        LogFacade.debug("LOGSDK_MemoryTracePlugin_", "turnOn");
        // activate
        activated.set(true);

        // Schedule the first dump
        traceHandler.sendDelayed(TraceHandler.ACTION_DUMP_MEMORY_INFO, null, TraceHandler.INTERVAL);
    }

    /**
     * Removing the pending message ends the repeating chain. A MemoryDumpTask already handed to
     * the executor still runs.
     */
    private static void turnOff() {
        LogFacade.debug("LOGSDK_MemoryTracePlugin_", "turnOff");
        // De-activate
        activated.set(false);

        // Cancel pending check
        traceHandler.cancelPending();
    }

    /**
     * Runs on the main thread from the handler. Both the activated flag and the persisted switch
     * must be true, and collection moves to the executor so the main thread only does the checks.
     */
    private static void dumpMemoryInfo() {
        LogFacade.debug("LOGSDK_MemoryTracePlugin_", "dumpMemoryInfo");
        if (!activated.get()) {
            LogFacade.error("LOGSDK_MemoryTracePlugin_", "dumpMemoryInfo, not activated, return");
            return;
        }

        // Check plugin state
        if (!INSTANCE.isInUse()) {
            LogFacade.error("LOGSDK_MemoryTracePlugin_", "dumpMemoryInfo, not enabled, return");
            return;
        }

        // Invoke real job
        LogSdk.getExecutor().execute(new MemoryDumpTask());
    }

    // Public API for app
    public static void init(Context context) {
        // Same as calling start on the singleton.
        INSTANCE.start(context);
    }

    @Override
    public void addChildListener(LogSdkCallbacks.HostStateListener listener) {
    }

    @Override
    public void removeChildListener(LogSdkCallbacks.HostStateListener listener) {
    }

    /**
     * Only persists the switch. Sampling that is running keeps its schedule, but each dump returns
     * early while the switch is off. Turning the switch on does not start sampling.
     */
    @Override
    public void setInUse(boolean use) {
        LogSdk.getSettingsStore().setSettingBoolean("MemoryTracePlugin_Switch", use);
    }

    @Override
    public boolean isInUse() {
        // Defaults to true when the setting was never written.
        return LogSdk.getSettingsStore().getSettingBoolean("MemoryTracePlugin_Switch",
                true);
    }

    /**
     * A null context or a switch that is off returns before anything is registered or scheduled.
     * Only the application context is kept, weakly.
     */
    @Override
    public void start(Context context) {
        LogFacade.debug("LOGSDK_MemoryTracePlugin_", "start, context: " + context);
        // Check params
        if (null == context) {
            LogFacade.error("LOGSDK_MemoryTracePlugin_", "start, context is null");
            return;
        }

        // Check in use
        if (!isInUse()) {
            LogFacade.error("LOGSDK_MemoryTracePlugin_", "plugin switch is off!");
            return;
        }

        // Init vars
        contextRef = new WeakReference(context.getApplicationContext());

        // Register host state listener
        LogSdk.getHostStateListener().addChildListener(this);

        // Turn on plugin
        turnOn();
    }

    /**
     * Unregisters from host state changes before turning off, so a later state change does not
     * turn sampling back on through this listener.
     */
    @Override
    public void stop() {
        LogFacade.debug("LOGSDK_MemoryTracePlugin_", "stop");
        // Un-register host state listener
        LogSdk.getHostStateListener().removeChildListener(this);

        // Turn off plugin
        turnOff();
    }

    /**
     * State 1 or 2 turns sampling off and state 0 turns it on; other values are ignored. turnOn
     * here does not recheck the switch, but each dump still does.
     */
    @Override
    public void onHostStateChange(int state) {
        switch (state) {
            case 1:
            case 2:
                turnOff();
                break;
            case 0:
                turnOn();
                break;
        }
    }

    @Override
    public void onAction(Object... args) {

    }

    @Override
    public void setParams(List headers) {

    }

    public void addResultHandler(LogSdkCallbacks.PluginResultCallback callback) {

    }
}
