/*
 * Service contract that dumps memory information for a given Context and supplies a BootLoadable
 * loader.
 */
package com.tencent.reading.kkcontext.performance;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.startup.boot.callback.BootLoadable;

/**
 * 内存优化、监控相关服务
 */
@Service
public interface IPerformanceService {

    void dumpMemoryInfo(Context context);

    BootLoadable getLoader();
}
