package com.tencent.reading.kbcontext.performance;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.startup.boot.callback.BootLoadable;

/**
 * Startup and memory diagnostics facade that gives BootLoadable access and a memory dump.
 */
@Service
public interface IPerformanceService {
    BootLoadable getLoader();

    void dumpMemoryInfo(Context context);
}
