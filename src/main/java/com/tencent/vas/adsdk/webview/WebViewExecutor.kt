/*
 * Runs WebView tasks through AsyncHandler with a translated priority.
 */
package com.tencent.vas.adsdk.webview

import com.tencent.hybrid.view.RunnableScheduler
import com.tencent.vas.adsdk.util.executor.AsyncHandler

/**
 * AsyncHandler 适配WebView线程库
 */
class WebViewExecutor : RunnableScheduler {
    override fun schedule(r: Runnable?, priority: Int) {
        // A null runnable is ignored.
        r?.run {
            AsyncHandler.execute(this, mapPriority(priority), null, true)
        }
    }

    /**
     * Maps 1 to 8, 2 to 5 and 4 to 2; anything else, such as 3, gets 5.
     */
    private fun mapPriority(priority: Int): Int {
        return when (priority) {
            1 -> 8
            2 -> 5
            4 -> 2
            else -> 5
        }
    }
}
