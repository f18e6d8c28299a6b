/*
 * Adapts the image loader view so a virtual-view layout engine can drive it through
 * MeasurableLayout. measureView and layoutView pass straight to the platform measure and layout
 * calls, and measureImage and layoutImage route through them. The getComMeasured getters read the
 * results back, so they hold current sizes only after a measure pass has run.
 */
package com.tencent.reading.pts.view.image

import android.content.Context
import android.util.AttributeSet
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base.MeasurableLayout
import com.tencent.thinker.imagelib.view.ImageLoaderView

class PtsAsyncImageViewImp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageLoaderView(context, attrs, defStyleAttr), MeasurableLayout {

    override fun measureView(width: Int, height: Int) {
        measure(width, height)
    }

    override fun layoutView(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layout(left, top, right, bottom)
    }

    fun getComMeasuredWidth(): Int {
        return measuredWidth
    }

    fun getComMeasuredHeight(): Int {
        return measuredHeight
    }

    fun measureImage(width: Int, height: Int) {
        measureView(width, height)
    }

    /**
     * Always passes true for changed, which layoutView ignores, so the given bounds are applied on
     * every call.
     */
    fun layoutImage(left: Int, top: Int, right: Int, bottom: Int) {
        layoutView(true, left, top, right, bottom)
    }
}
