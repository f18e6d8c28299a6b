package com.tencent.reading.rss.special2;

/**
 * 数据来源标识
 */
public enum DataSource {
    /**
     * 来自网络
     */
    NETWORK,
    /**
     * 来自缓存
     */
    CACHE,
    /**
     * 来自缓存和网络
     */
    CACHE_AND_NETWORK
}
