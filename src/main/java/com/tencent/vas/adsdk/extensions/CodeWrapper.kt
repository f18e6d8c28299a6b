/*
 * Wraps a lambda as a function object whose invocation just runs it.
 */
package com.tencent.vas.adsdk.extensions

internal class CodeWrapper(private val code: () -> Unit) : () -> Unit {
    override fun invoke() {
        code()
    }
}
