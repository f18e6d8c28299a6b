/*
 * Maps the SDK's image options onto a single ImageManager request, loads the url into the target
 * view and then releases the request.
 */
package com.tencent.reading.publishersdk.host

import android.content.Context
import android.widget.ImageView
import com.tencent.thinker.imagelib.ImageManager
import com.tencent.tkd.topicsdk.interfaces.IImageLoader

class ImageLoaderImpl : IImageLoader {
    override fun load(context: Context, url: String, view: ImageView?, option: IImageLoader.ImageLoaderOption) {
        val request = ImageManager.getInstance().createRequest(context)
        val loadingDraw = option.loading
        if(loadingDraw != null) {
            request.setPlaceholderDrawable(loadingDraw)
        }
        val errDraw = option.error
        if(errDraw != null) {
            request.setErrorDrawable(errDraw)
        }
        // The size is set only when both width and height are positive, so a 0 on either side
        // leaves the size unset.
        if(option.width > 0 && option.height > 0){
            request.setSize(option.width, option.height)
        }
        // A radius of -1 turns on dithering instead of rounding. A radius of 8 rounds the corners
        // by 8f. A radius of 0 or any other negative value sets neither.
        if (option.radius == -1) {
            request.setDither(true)
        } else if (option.radius > 0) {
            request.setRadius(option.radius.toFloat())
        }
        request.setUrl2(url)
        request.into(view)
        request.release()
    }
}
