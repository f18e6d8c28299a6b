/*
 * Stores the values that the BaseAdCard contract asks for and hands them back unchanged. The ad
 * listener is nullable, while sdkInfo, context and the scroll listener are lateinit and must be
 * assigned before they are read.
 */
package com.tencent.vas.adsdk.base

import android.app.Activity
import com.tencent.vas.adsdk.callback.AdListener
import com.tencent.vas.adsdk.superadbackground.ScrollListener

class TestView : BaseAdCard() {
    /**
     * Reading sdkInfo or context before assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var sdkInfo: String
    override lateinit var context: Activity
    private var adListener: AdListener? = null
    override fun getAdListener(): AdListener? {
        return adListener
    }

    override fun setAdListener(adListener: AdListener?) {
        this.adListener = adListener
    }

    private lateinit var scrollListener: ScrollListener
    /**
     * Unlike getAdListener, which returns null when unset, this throws
     * UninitializedPropertyAccessException if setScrollListener has not run first.
     */
    override fun getScrollListener(): ScrollListener {
        return scrollListener
    }

    override fun setScrollListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    /**
     * Calls the superclass only; the stored listeners are kept, not cleared.
     */
    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
    }

}
