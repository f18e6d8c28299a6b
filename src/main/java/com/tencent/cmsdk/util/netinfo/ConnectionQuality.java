package com.tencent.cmsdk.util.netinfo;

/**
 * @description: 网络连接质量分为:    MODERATE 移动网络2G/3G ,GOOD 移动网络4G,    EXCELLENT wifi,    UNKNOWN 无网络及其他。
 */
public enum ConnectionQuality {

    /**
     * POOR: ~70 Kbps.
     */
    POOR,

    /**
     * MODERATE: ~400 Kbps.
     */
    MODERATE,

    /**
     * GOOD: ~2 Mbps.
     */
    GOOD,

    /**
     * EXCELLENT: ~10 Mbps.
     */
    EXCELLENT,

    /**
     * UNKNOWN.
     */
    UNKNOWN
}
