/*
 * Supplies a view, which may be null, and lets ScrollListener callbacks be added or removed.
 */
package com.tencent.vas.adsdk.superadbackground

import android.view.View

interface ScrollSource {

    fun getView(): View?

    fun addScrollListener(listener: ScrollListener)

    fun removeScrollListener(listener: ScrollListener)

}
