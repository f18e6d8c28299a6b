package com.tencent.adtracking.tracking;

/**
 * 保存视频某个时间点，视频曝光区域监测上报状态
 */

public enum AbilityStatus {
    /**
     * 归零，重新计算
     */
    EXPLORERING,

    /**
     * 时间点已上报
     */
    UPLOADED,

    /**
     * 时间点上报不合法
     */
    INVALID,
}
