package com.tencent.supplier;

import com.tencent.beacon.upload.InitHandleListener;
import com.tencent.beacon.upload.TunnelInfo;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Configuration the host supplies to Beacon statistics: the release and debug app keys, user and
 * channel ids, process role, upload executor, tunnel and init listener.
 */
public interface IStatisticsSupplier {
    /**
     * 返回应用版本
     * @return 应用版本
     */
    String getAppVersion();

    /**
     * 提供beacon appkey
     * @return Beacon 的 Appkey
     */
    String getAppKey();


    /**
     * 提供debug模式下的beacon appkey
     * @return Beacon 的 DebugModAppkey
     */
    String getRealTimeDebugV2AppKey();

    /**
     * 获取用户id
     * @return 用户id
     */
    String getUserId();

    /**
     * 获取渠道id
     */
    String getChannelId();

    /**
     * beacon额外参数
     */
    HashMap<String, String> getAdditionalInfo();

    /**
     * 是否debug模式
     * @return 是否debug模式
     */
    boolean isDebugable();

    /**
     * 判断是否是上传进程
     * @return 是否是上传进程
     */
    boolean isUploadProcess();

    /**
     *判断启动策略
     * @return 启动策略
     */
    boolean userSpecialStat();

    /***
     * 获取beacon初始化返回的监听
     */
    InitHandleListener getInitHandleListner();

    /***
     * 获取上传的线程池
     */
    ScheduledExecutorService getScheduledService();

    /***
     * 获取定义的特定tunnelInfo
     */
    TunnelInfo getTunnelInfo();

    /***
     * 判断是否开启beacon的直接上报模式
     * @return 是否开启直接上报模式
     */
    boolean isBeaconDirectUploadEnabled();
}
