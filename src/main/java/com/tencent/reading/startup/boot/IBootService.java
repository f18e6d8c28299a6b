package com.tencent.reading.startup.boot;

import com.tencent.common.manifest.annotation.Service;

/**
 * Obtained through AppManifest.queryService. OnlineTimeTracker subtracts
 * getAppStartTimeFromBootAfterMultiDex from SystemClock.elapsedRealtime, so that value must come
 * from the same clock.
 */
@Service
public interface IBootService {
    /**
     * 是否是第一次启动(覆盖安装之后启动也算第一次启动)
     */
    boolean isFirstBoot();

    /**
     * 是否是安装后第1次启动
     */
    boolean isNewInstall();

    boolean needLoginPerDay();

    /**
     * Feeds Window Show To User
     *
     */
    void onFeedsWindowShowToUser();

    void trackDeviceScreenInfo();

    void initStatus();

    /**
     * 获取APP onCreate阶段结束的时间戳
     * @return ms
     */
    long getAppOnCreateEndTimeStamp();

    /**
     * 获取APP开始启动的时间戳
     * @return ms
     */
    long getAppStartTimeStamp();

    /**
     * 获取APP开始启动的时候的系统时间
     * @return ms
     */
    long getAppStartTime();

    /**
     * 获取APP multiDex后的开始启动的系统时间
     * @return ms
     */
    long getAppStartTimeFromBootAfterMultiDex();
}
