/*
 * Contract for an owner that exposes its scrolling view and adds or removes scroll listeners.
 */
package com.tencent.vas.adsdk.superadbackground

import android.view.View

interface ScrollListenerOwner {
    fun getScrollView(): View
    fun addScrollListener(listener: AbsListScrollListener)
    fun removeScrollListener(listener: AbsListScrollListener)
}
