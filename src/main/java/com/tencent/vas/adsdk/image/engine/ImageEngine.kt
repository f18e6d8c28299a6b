/*
 * Contract for a pluggable image backend: it is set up with a disk cache size, a memory category
 * and a debug flag, then given each LoadRequest to carry out.
 */
package com.tencent.vas.adsdk.image.engine

import android.content.Context
import com.tencent.vas.adsdk.image.config.LoadRequest
import com.tencent.vas.adsdk.image.config.MemoryCategory

interface ImageEngine {

    fun initialize(
        application: Context,
        maxDiskCacheSize: Int,
        memoryCategory: MemoryCategory,
        isEnableDebug: Boolean
    )

    fun load(config: LoadRequest)
}
