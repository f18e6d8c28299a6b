/*
 * Runs hybrid core tasks through HandlerUtil, translating each task priority into HandlerUtil's
 * priority scale.
 */
package com.tencent.vas.adsdk.webview

import com.tencent.hybrid.proxy.TaskExecutor
import com.tencent.vas.adsdk.util.a.HandlerUtil

class HybridExecutor : TaskExecutor {

    // Maps the hybrid task priority to the priority used by HandlerUtil.
    private fun toThreadPriority(executorPriority: Int): Int {
        // Only 1 and 4 are mapped specially: 1 becomes 8 and 4 becomes 2, while any other value,
        // such as 2 or 3, becomes 5.
        return when (executorPriority) {
            1 -> {
                8
            }
            4 -> {
                2
            }
            else -> {
                5
            }
        }
    }

    override fun post(runnable: Runnable?, priority: Int) {
        // A null runnable is dropped without notice; no completion callback is passed.
        if (runnable != null) {
            HandlerUtil.postWithCallback(runnable, toThreadPriority(priority), null, true)
        }
    }
}
