/*
 * Contract for an info view that takes a tip, a question and detail strings, and reports whether
 * it is selected.
 */
package com.tencent.vas.adsdk.widget

import android.view.View

interface InfoWidget {
    fun getView(): View

    fun setData(tip: String, isVisible: Boolean, question: String, details: Array<String>)

    fun isSelected(): Boolean

    fun refresh()
}
