/*
 * Converts dp values and dimension resources to pixels using the context's display density.
 */
package com.tencent.vas.adsdk.util

import android.content.Context

object DensityUtil {

    fun dpToPx(context: Context, dpVal: Float): Float {
        return dpVal * context.resources.displayMetrics.density + 0.5F
    }

    fun dpToPxInt(context: Context, dpVal: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.25 gives 13.
        return (dpVal * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun dimenResToPx(context: Context, resId: Int): Int {
        // Returns 0 when resources is null.
        return context.resources?.getDimensionPixelSize(resId) ?: 0
    }
}
