/*
 * Lists where loaded image data can come from: the device, remote, the disk cache as raw or
 * decoded data, and the memory cache.
 */
package com.tencent.vas.adsdk.image.config

enum class DataSource {
    /**
     * 从设备本地检索到的数据
     */
    LOCAL,
    /**
     * 从远端检索数据
     */
    REMOTE,
    /**
     * 从磁盘缓存中检索到的原始数据
     */
    DATA_DISK_CACHE,
    /**
     * 从磁盘缓存中检索到的解码数据
     */
    RESOURCE_DISK_CACHE,
    /**
     * 从内存缓存中检索到的数据
     */
    MEMORY_CACHE
}
