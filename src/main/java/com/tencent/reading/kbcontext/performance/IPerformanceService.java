package com.tencent.reading.kbcontext.performance;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.startup.boot.loader.BootLoader;

/**
 * Startup and memory diagnostics facade that gives BootLoader access and a memory dump.
 */
@Service
public interface IPerformanceService {
    BootLoader getLoader();

    void dumpMemoryInfo(Context context);
}
