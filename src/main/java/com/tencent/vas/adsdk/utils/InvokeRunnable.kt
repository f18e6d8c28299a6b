/*
 * Adapts a Kotlin lambda to Runnable, invoking it on each run() call.
 */
package com.tencent.vas.adsdk.utils

internal class InvokeRunnable(
        private val block: () -> Unit
) : Runnable {
    override fun run() = block.invoke()
}
