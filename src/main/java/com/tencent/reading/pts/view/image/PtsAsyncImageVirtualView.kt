/*
 * A virtual image node that owns one real PtsAsyncImageViewImp and gives it the node's measuring,
 * layout and size queries. Attribute strings are stored first, and applyAlpha later pushes the
 * stored values into the real view and refreshes it. The Factory class lets the engine build a
 * fresh node, and with it a fresh real view, for each use.
 */
package com.tencent.reading.pts.view.image

import android.view.View
import android.widget.ImageView
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base.ViewBase
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.base.ViewContext
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.view.image.ImageVirtualView
import com.tencent.reading.job.image.RoundedDrawable
import com.tencent.reading.rss.channels.adapters.binder.LogoOptionsProvider
import com.tencent.thinker.imagelib.util.RoundingParamsFactory

class PtsAsyncImageVirtualView(context: ViewContext) : ImageVirtualView(context) {

    companion object

    private var viewContext: ViewContext = context
    private var imageView: PtsAsyncImageViewImp = PtsAsyncImageViewImp(viewContext.context)

    override fun applyStringAttribute(key: Int, value: String?): Boolean {
        return when {
            super.applyStringAttribute(key, value) -> true
            // Key 1003 is checked only after the parent class declines the key; its value is
            // stored and later used as the placeholder in applyAlpha.
            key == 1003 -> {
                borderColor = value
                true
            }
            else -> false
        }
    }

    override fun getView(): View = imageView

    override fun applyAlpha() {
        super.applyAlpha()

        // The nullable cast lets a null result pass through, so setRadii is skipped and a null
        // placeholder drawable is set.
        val roundingDrawable = LogoOptionsProvider.createLogoOptions(1) as RoundedDrawable?
        roundingDrawable?.setRadii(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // The node's margins become the real view's padding, while its padding values are used as
        // corner radii for the placeholder and the image.
        imageView.setPadding(marginLeft, marginTop, marginRight, marginBottom)
        // The same scale-type lookup is repeated for the rounding params below, so the crop mode
        // and the rounding always agree.
        imageView.setScaleType(scaleTypes[scaleTypeKey, ImageView.ScaleType.CENTER_CROP])
        imageView.setPlaceholder(borderColor)
                .setPlaceholderDrawable(roundingDrawable)
                .setRadii(paddingLeft, paddingTop, paddingRight, paddingBottom)
                .setRoundingParams(RoundingParamsFactory.toRoundingParams(scaleTypes[scaleTypeKey, ImageView.ScaleType.CENTER_CROP]))
                .release()
        refresh()
    }

    override fun measureView(width: Int, height: Int) {
        imageView.measureImage(width, height)
    }

    override fun layoutView(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        imageView.layoutImage(left, top, right, bottom)
    }

    override fun hasView() = true

    /**
     * Both sizes come from the real view, so they are only valid after measureView has run.
     */
    override fun getMeasuredWidth2(): Int {
        return imageView.getComMeasuredWidth()
    }

    override fun getMeasuredHeight2(): Int {
        return imageView.getComMeasuredHeight()
    }

    class Factory : ViewBase.ViewBaseFactory {

        override fun create(context: ViewContext): ViewBase {
            return PtsAsyncImageVirtualView(context)
        }
    }
}
