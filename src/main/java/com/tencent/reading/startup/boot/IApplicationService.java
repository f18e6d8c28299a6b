/*
 * Service contract exposing startup timings, an online-time tracker and a hook for trimming
 * memory.
 */
package com.tencent.reading.startup.boot;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IApplicationService {

    OnlineTimeTracker getOnlineTimeTracker();

    //获取Multidex的时间
    long getDoMultidexTime();

    //获取Multidex之后application启动的时间
    long getAppStartTimeFromBootAfterMultiDex();

    void trimMemory();

}
