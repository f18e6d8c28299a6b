/*
 * Chooses what, if anything, gets written to the disk cache.
 */
package com.tencent.vas.adsdk.image.config

enum class EncodeStrategy {
    /**
     * 将原始数据写入磁盘缓存
     */
    SOURCE,
    /**
     * 将转换后的数据写入磁盘缓存
     */
    TRANSFORMED,
    /**
     * 不写入磁盘缓存
     */
    NONE
}
