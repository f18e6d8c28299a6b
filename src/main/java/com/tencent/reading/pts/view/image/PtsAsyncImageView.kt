/*
 * A PTS image component. applyAttribute keeps the node's "src" string, and applyViewProperties
 * passes it to loadImage. loadImage resolves it to a URL, reads corner radii and padding from the
 * node style, and starts the load on the hosted ImageLoaderView with a rounded error drawable.
 * Only http and https sources are used as given; any other non-empty source maps to a file URL
 * under the bundled image assets for the current page.
 */
package com.tencent.reading.pts.view.image

import android.text.TextUtils
import android.widget.ImageView
import com.tencent.pts.ui.PTSNode
import com.tencent.pts.ui.component.PTSComponent
import com.tencent.pts.ui.view.IPTSView
import com.tencent.pts.util.PTSTrace
import com.tencent.reading.job.image.RoundedBitmapDrawable
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions
import com.tencent.thinker.imagelib.ScaleType
import com.tencent.thinker.imagelib.view.ImageLoaderView
import java.io.File

class PtsAsyncImageView protected constructor() : PTSComponent<PtsAsyncImageView.PtsAsyncImageViewImp>(null) {

    companion object

    private var src: String? = null

    private fun loadImage(src: String?) {
        // The trace section wraps the whole load, and endSection still runs when src is null
        // because only the let block is skipped.
        PTSTrace.beginSection("image-$src")

        src?.let { src ->
            val realSrc: String = resolveImageUrl(src)

            // All-zero radii and padding apply when there is no node or style, or when the style
            // returns null for either.
            var cornerRadius = floatArrayOf(0f, 0f, 0f, 0f)
            var pad = intArrayOf(0, 0, 0, 0)
            node?.style?.apply {
                cornerRadius = getBorderRadius() ?: cornerRadius
                pad = getPadding() ?: pad
            }

            // The error placeholder gets the same corner radii only when ThumbnailOptions returns
            // a RoundedBitmapDrawable; otherwise it is used unrounded.
            val drawable = ThumbnailOptions.createOptions(1)
            if (drawable is RoundedBitmapDrawable) {
                drawable.setRadii(cornerRadius[0], cornerRadius[1], cornerRadius[2], cornerRadius[3])
            }

            view?.apply {
                setPadding(pad[0], pad[1], pad[2], pad[3])
                // FIT_XY is set both on the view and on the load request, so the image is
                // stretched to the view's bounds either way.
                scaleType = ImageView.ScaleType.FIT_XY
                url(realSrc)
                    .error(drawable)
                    .corners(cornerRadius[0], cornerRadius[1], cornerRadius[2], cornerRadius[3])
                    .scaleType(ScaleType.FIT_XY)
                    .recycle()
            }
        }

        PTSTrace.endSection("image-$src")
    }

    // Relative sources are resolved against the page's bundled image assets
    private fun resolveImageUrl(src: String): String {
        val realSrc: String

        if (TextUtils.isEmpty(src)) {
            // An empty source resolves to an empty URL, which is still handed to the loader.
            realSrc = ""
        } else {
            if (src.startsWith("http://") || src.startsWith("https://")) {
                realSrc = src
            } else {
                var pageName = ""
                appInstance?.let { appInstance ->
                    val ptsItemData = appInstance.itemData
                    pageName = if (ptsItemData != null) ptsItemData.pageName else appInstance.pageName
                }
                realSrc = "file:///android_asset/image_asset" + File.separator + pageName + File.separator + src
            }
        }

        return realSrc
    }

    override fun applyViewProperties() {
        super.applyViewProperties()

        loadImage(src)
    }

    override fun applyAttribute(key: String?, value: Any?): Boolean {
        var appliedAttribute = super.applyAttribute(key, value)

        if (!appliedAttribute) {
            when(key) {
                "src" -> {
                    if (value is String) {
                        src = value
                    }
                    // The attribute counts as handled even when the value is not a String, in
                    // which case src keeps its earlier value.
                    appliedAttribute = true
                }
            }
        }

        return appliedAttribute
    }

    class PtsAsyncImageViewImp protected constructor() : ImageLoaderView(null), IPTSView {
        /**
         * Empty on purpose: loading is driven from the component, not from the bound node.
         */
        override fun bindNode(node: PTSNode?) {
        }

    }
}
