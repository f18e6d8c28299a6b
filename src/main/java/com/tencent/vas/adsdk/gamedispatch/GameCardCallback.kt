/*
 * Lets code drive a download card's state, label, status text and progress display.
 */
package com.tencent.vas.adsdk.gamedispatch

interface GameCardCallback {
    val state: Int
    fun setText(text: String)
    fun setStatus(state: Int, text: String = "")
    fun setProgressText(text: String = "", progress: Float)
}
