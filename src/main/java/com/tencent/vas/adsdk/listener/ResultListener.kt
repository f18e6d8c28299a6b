/*
 * Extends ScrollSource with callbacks for a result string and finishing.
 */
package com.tencent.vas.adsdk.listener

import com.tencent.vas.adsdk.superadbackground.ScrollSource

interface ResultListener : ScrollSource {
    fun onResult(result: String)
    fun onFinish()
}
