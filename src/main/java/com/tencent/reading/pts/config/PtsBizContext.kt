/*
 * Looks up style paths in the template loaded for one biz name; before ensureLoaded runs, or if no
 * template was found, hasFunction gives false and evaluate gives an empty string.
 */
package com.tencent.reading.pts.config

import com.tencent.reading.pts.StylePathMap
import com.tencent.reading.pts.loader.PtsResourceManager
import java.util.concurrent.atomic.AtomicBoolean

class PtsBizContext(private val bizName: String) {

    private var ptsEngine: StylePathMap? = null
    private val loaded = AtomicBoolean(false)

    /**
     * 按名称求值，未找到时返回空字符串
     *
     * 需要提前通过ensureLoaded加载
     */
    fun evaluate(data: String): String {
        val result = ptsEngine?.getPath(data)
        if (result != null) {
            return result
        }

        return ""
    }

    fun ensureLoaded() {
        // Only the first call loads; later calls return at once, even if that load returned null.
        if (loaded.compareAndSet(false, true)) {
            ptsEngine = PtsResourceManager.getInstance().getTemplate(bizName)
        }
    }

    fun hasFunction(name: String): Boolean {
        return ptsEngine?.hasPath(name) ?: false
    }

}
