/*
 * Carries out LoadRequests on the thinker image library. load copies the request's flags onto a
 * library builder bound to the request's target view, then loads the URL with a listener that
 * passes the drawable back to the request's own listener. initialize does nothing, so the only
 * state this engine keeps is one gray placeholder shared by all loads.
 */
package com.tencent.vas.adsdk.image.engine

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.tencent.thinker.imagelib.ImageLoadListener
import com.tencent.thinker.imagelib.ScaleType
import com.tencent.thinker.imagelib.ThreadPoolManager
import com.tencent.vas.adsdk.image.config.LoadRequest
import com.tencent.vas.adsdk.image.config.MemoryCategory

class ThinkerImageEngine : ImageEngine {

    /**
     * Gray placeholder set on every builder; a request's own placeholder replaces it further down.
     */
    private val placeholder = ColorDrawable(Color.GRAY)

    override fun initialize(
        application: Context,
        maxDiskCacheSize: Int,
        memoryCategory: MemoryCategory,
        isEnableDebug: Boolean
    ) {

    }

    override fun load(config: LoadRequest) {
        // A target that is not an ImageView becomes null through the safe cast before it reaches
        // into.
        val builder =
            com.tencent.thinker.imagelib.ThreadPoolManager.getInstance()
                .createImageLoader(config.context)
                .setPlaceholderDrawable(placeholder)
                .into(config.target as? ImageView)

        // A transformValue of 0 leaves the radius unset; any other value is passed on as the
        // radius, for example 8 becomes 8f.
        if (config.transformValue != 0) {
            builder?.setRadius(config.transformValue.toFloat())
        }
        if (config.useMemoryCache) {
            builder?.scaleType(ScaleType.FIT_XY)
            builder.setSize(config.cropType, config.errorColor)
            builder.start()
        }
        if (config.isGif) {
            builder?.setAnimated(config.isGif)
        }
        // diskCache turns on disk caching and also GIF handling, even when isGif is false.
        if (config.diskCache) {
            builder?.cacheable(true)
            builder?.setAnimated(true)
        }
        if (config.placeholder != null) {
            builder?.setPlaceholderDrawable(config.placeholder)
        }
        // The builder's circle flag reaches the request as fromDisk (see LoadRequest's copy).
        if (config.fromDisk) {
            builder?.setCircle(config.fromDisk)
        }

        // The success callback reaches config.listener only when the result is a Drawable and
        // useMemoryCache is set. Failures are only logged and never reach the listener, and
        // progress updates are ignored.
        builder?.load(config.url)
            ?.listener(object : ImageLoadListener() {
                override fun onLoadSuccess(
                    resource: Any,
                    width: Int,
                    height: Int,
                    dataSource: String
                ) {
                    if (resource is Drawable) {
                        if (config.useMemoryCache) {
                            config.listener?.onResourceReady(resource)
                        }
                    }
                }

                override fun onLoadFail(exception: Exception) {
                    Log.e("KuaibaoLoader", "onLoadFail")
                }

                override fun onProgressUpdate(
                    progress: Float,
                    dataSize: Int,
                    processSize: Int
                ) {

                }
            })
            ?.start()

    }

    companion object
}
