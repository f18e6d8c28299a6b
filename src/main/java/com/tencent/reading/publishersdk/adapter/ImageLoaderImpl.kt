/*
 * Maps the plugin's image options onto a new host image loader for each call, then starts loading
 * url into imageView.
 */
package com.tencent.reading.publishersdk.adapter

import android.content.Context
import android.widget.ImageView
import com.tencent.thinker.imagelib.ThreadPoolManager
import com.tencent.tkd.topicsdk.interfaces.IImageLoader

class ImageLoaderImpl: IImageLoader {
    override fun load(context: Context, url: String, imageView: ImageView?, option: IImageLoader.ImageLoaderOption) {
        ThreadPoolManager.getInstance().createImageLoader(context).let { loader ->
            option.let {
                if (it.loading != null) {
                    loader.setPlaceholderDrawable(it.loading)
                }
                if (it.error != null) {
                    loader.setErrorDrawable(it.error)
                }
                // Size is set only when both sides are positive; 100x0 leaves the loader's own
                // sizing.
                if (it.width > 0 && it.height > 0) {
                    loader.setSize(it.width, it.height)
                }
                // A radius of -1 asks for a circle and a positive one such as 8 gives
                // setRadius(8f); 0 and other negative values leave the corners unchanged.
                if (it.radius == -1) {
                    loader.setCircle(true)
                } else if (it.radius > 0) {
                    loader.setRadius(it.radius.toFloat())
                }
            }
            loader.setUrl(url)
            loader.into(imageView)
            loader.submit()
        }
    }
}
