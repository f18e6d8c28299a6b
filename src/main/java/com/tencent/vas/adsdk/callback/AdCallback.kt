/*
 * Callback contract with two onEvent overloads, one carrying a string argument.
 */
package com.tencent.vas.adsdk.callback

interface AdCallback {
    fun onEvent()
    fun onEvent(args: String)
}
