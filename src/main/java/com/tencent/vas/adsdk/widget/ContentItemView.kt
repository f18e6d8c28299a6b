/*
 * Contract for a view that shows one content item's data and handles its exposure state.
 */
package com.tencent.vas.adsdk.widget

import android.view.View

interface ContentItemView {
    fun getView(): View

    fun setData(data: String?, needReportExp: Boolean, contentId: String?, contentTag: Array<String>)

    fun isExposed(): Boolean

    fun onExposed()
}
