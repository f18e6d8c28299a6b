/*
 * Takes one memory snapshot off the main thread: it builds the JSON report through
 * MemoryTracePlugin.getAppMemInfo from the shared context reference and writes it to the SDK log.
 * Any throwable during collection is logged, and the log call still runs, then with a null
 * payload.
 */
package com.tencent.mtt.log.plugin.memory;

import android.content.Context;

import com.tencent.mtt.log.api.LogSdk;
import com.tencent.mtt.log.utils.PerfLog;
import com.tencent.mtt.log.internal.logging.LogFacade;

final class MemoryDumpTask implements Runnable {
    @Override
    public void run() {
        String appMemInfo = null;
        try {
            PerfLog.start("LOGSDK_MemoryTracePlugin_dumpMemoryInfo");
            appMemInfo = MemoryTracePlugin.getAppMemInfo((Context) MemoryTracePlugin.contextRef.get());
            PerfLog.logCost("LOGSDK_MemoryTracePlugin_dumpMemoryInfo", "total cost: ");
        } catch (Throwable th) {
            LogFacade.error("LOGSDK_MemoryTracePlugin_", "dumpMemoryInfo error, ", th);
        }

        // Dump memory info
        LogSdk.logDebug("MemoryTrace", "#MEMORYTRACE", appMemInfo);
    }
}
