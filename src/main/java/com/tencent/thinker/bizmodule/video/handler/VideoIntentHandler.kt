/*
 * Handles a finish-only route that carries an origin intent. It builds a video Item from the
 * intent's vid and url parameters and attaches it to the request, then passes control on with
 * next(). Non-debuggable builds end the route with an error instead, and so does an intent that
 * has neither parameter.
 */
package com.tencent.thinker.bizmodule.video.handler

import android.os.Parcelable
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.VideoCdnInfo
import com.tencent.reading.model.pojo.VideoFormatSize
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.UriParamUtils
import com.tencent.thinker.bizservice.router.impl.NewsIntentHandler
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder
import com.tencent.thinker.bizservice.router.intercept.RouteCallback

class VideoIntentHandler : NewsIntentHandler() {

    override fun handleIntent(request: RouteBuilder) {
        // Any other request goes straight to next() unchanged.
        if (request.isFinishOnly && null != mOriginIntent) {
            if (!AppGlobals.isDebuggable()) {
                // Ends with 403 and returns without calling next().
                end(403, RouteCallback.sErrorMsg[403])
                return
            }
            val vid = UriParamUtils.getIntentParam(mOriginIntent, "vid")
            val url = UriParamUtils.getIntentParam(mOriginIntent, "url")
            if (url.isNullOrBlank() && vid.isNullOrBlank()) {
                end(400, RouteCallback.sErrorMsg[400])
                return
            }
            val item = Item().apply {
                video_channel.getVideo().vid = vid
                if (!url.isNullOrBlank()) {
                    // When a url is given, the item is set to use a CDN url and gets one
                    // VideoFormatSize whose cdp_info lists just that url. When only vid is given,
                    // no formats are set.
                    video_channel.video.useCdnUrl = 1
                    video_channel.getVideo().videoFormats = ArrayList<VideoFormatSize>().apply {
                        this.add(VideoFormatSize().apply {
                            this.cdp_info = VideoCdnInfo().apply {
                                this.urls = ArrayList<String>().apply {
                                    this.add(url)
                                }
                            }
                        })
                    }
                }
            }
            // An existing detail argument is kept, so the built item is added only when none is
            // present.
            if (null == request.arguments.get("com.tencent.reading.detail")) {
                request.putExtraParcelable("com.tencent.reading.detail", item as Parcelable)
            }
        }
        next()
    }
}
