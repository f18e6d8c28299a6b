/*
 * Lazily created singleton that acts both as the performance service and as its own boot loader.
 * During boot, load reads the remote config and emits a "MemoryCanary" event for listeners to
 * start monitoring only when memory canary is enabled; a missing config counts as disabled.
 * dumpMemoryInfo hands the context to MemoryReporter for a brief memory log.
 */
package com.tencent.reading.stabilization.inhost;

import android.content.Context;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.performance.IPerformanceService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.startup.boot.callback.BootLoadable;
import com.tencent.reading.stabilization.memory.MemoryReporter;

public class KBPerformanceService implements IPerformanceService, BootLoadable {

    private static KBPerformanceService instance;

    private KBPerformanceService() {
    }

    public static KBPerformanceService getInstance() {
        if (instance == null) {
            instance = new KBPerformanceService();
        }
        return instance;
    }

    @Override
    public BootLoadable getLoader() {
        // Returning itself means the boot framework calls load on this same singleton.
        return this;
    }

    @Override
    public void load() {  // 内存加载启动
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        boolean enable = remoteConfigV2 != null && remoteConfigV2.isMemoryCanaryEnabled();
        LogUploader.logInfo("KBPerformanceService", "MemoryCanary:开关已经" + (enable ? "打开" : "关闭"));
        if (enable) {
            // 发送事件通知启动 memory-canary
            EventEmiter.getDefault().emit(new EventMessage("MemoryCanary"));
        }
    }

    @Override
    public void dumpMemoryInfo(Context context) {
        MemoryReporter.logMemoryBrief(context);
    }
}
