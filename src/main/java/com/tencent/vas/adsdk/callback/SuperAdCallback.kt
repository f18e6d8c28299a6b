/*
 * Adds event, detail-page-open and ad-button-click notifications on top of scroll-listener
 * ownership.
 */
package com.tencent.vas.adsdk.callback

import com.tencent.vas.adsdk.superadbackground.ScrollListenerOwner

interface SuperAdCallback: ScrollListenerOwner {
    fun onEvent()
    fun onEvent(args: String)
    fun onDetailPageOpen()
    fun onAdButtonClick(url: String)
}
