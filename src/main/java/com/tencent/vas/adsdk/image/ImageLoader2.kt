/*
 * Gives callers one-line image loads: every method starts a fresh request from the engine's
 * with(context), sets the URL and any options, and ends with into(imageView), so no two calls
 * share state. The engine class has the same simple name, so it is imported under the alias
 * ImageLoader to keep the two apart.
 */
package com.tencent.vas.adsdk.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.tencent.vas.adsdk.image.config.LoadRequest
import com.tencent.vas.adsdk.image.engine.ImageLoader2 as ImageLoader

object ImageLoader2 {
    fun load(context: Context, url: String, imageView: ImageView) {
        ImageLoader.with(context).setUrl(url).into(imageView)
    }


    fun loadWithPlaceholder(context: Context, url: String, imageView: ImageView, placeholderResId: Int) {
        ImageLoader.with(context).setUrl(url).apply { this.placeholderResId = placeholderResId }.into(imageView)
    }

    /**
     * Forces the decoded size to width by height. setImgSrc runs only when the listener gets a
     * non-null drawable, and a null result calls nothing.
     */
    fun loadWithCallback(context: Context, url: String, imageView: ImageView, width: Int, height: Int, setImgSrc: ((Drawable) -> Unit)) {
        ImageLoader.with(context).setUrl(url).setOverrideSize(true, width, height).setListener(object : LoadRequest.Listener {
            override fun onResourceReady(resource: Drawable?) {
                if (resource != null) {
                    setImgSrc(resource)
                }
            }
        }).into(imageView)
    }

    fun loadWithPlaceholder(context: Context, url: String, imageView: ImageView?, placeholder: Drawable?) {
        ImageLoader.with(context).setUrl(url).setPlaceholder(placeholder).into(imageView)
    }

    /**
     * isCircle is set on the builder from with before the url is given.
     */
    fun loadCircle(context: Context, url: String, imageView: ImageView) {
        ImageLoader.with(context).apply { isCircle = true }.setUrl(url).into(imageView)
    }

}
