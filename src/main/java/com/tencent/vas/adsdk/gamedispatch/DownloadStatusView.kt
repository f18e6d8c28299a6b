/*
 * Lets callers set a numeric state with optional text and a progress value, and read the state
 * back through getState.
 */
package com.tencent.vas.adsdk.gamedispatch

/*
    用于控制下载状态UI的改变
 */
interface DownloadStatusView {
    fun setStatus(state: Int, stateText:String = "")
    /**
     * The text parameter has a default but comes before process, so skipping it requires naming
     * process.
     */
    fun setProgressText(text: String = "", process: Float)
    fun setText(text:String)
    fun getState():Int
}
