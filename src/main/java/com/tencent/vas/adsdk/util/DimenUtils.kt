/*
 * Converts dp to pixels using the display density, adding 0.5 so the Int form rounds. For example,
 * 10 dp at density 2.75 gives 28.
 */
package com.tencent.vas.adsdk.util

import android.content.Context

object DimenUtils {

    fun dpToPx(context: Context, f: Float): Float {
        return f * context.resources.displayMetrics.density + 0.5f
    }

    fun dpToPxInt(context: Context, f: Float): Int {
        return (f * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun getDimenPixelSize(context: Context, i: Int): Int {
        return context.resources?.getDimensionPixelSize(i) ?: 0
    }
}
