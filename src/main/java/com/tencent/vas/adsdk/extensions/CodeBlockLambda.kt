/*
 * Wraps a no-argument block as a function object whose invoke runs it.
 */
package com.tencent.vas.adsdk.extensions

internal class CodeBlockLambda(private val code: () -> Unit) : () -> Unit {
    override fun invoke() = code()
}
